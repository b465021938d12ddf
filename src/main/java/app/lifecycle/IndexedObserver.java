package app.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.tabs.TabMediator;

/**
 * Lifecycle observer. Kind 4: every lifecycle event of the pager's owner refreshes the page
 * fragments of a TabMediator.
 */
public final class IndexedObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object owner;

    public IndexedObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        ((TabMediator) owner).refresh(false);
    }
}
