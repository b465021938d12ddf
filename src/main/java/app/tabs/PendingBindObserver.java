package app.tabs;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.sap.sports.scoutone.application.fragment.TagBoardPagerAdapter;

/**
 * Binds a page fragment that could not be added while the fragment manager's state was saved, as
 * soon as the owner's lifecycle moves on.
 */
public final class PendingBindObserver implements LifecycleEventObserver {
    public final TagBoardPagerAdapter adapter;
    public final TabViewHolder holder;

    public PendingBindObserver(TagBoardPagerAdapter adapter, TabViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (adapter.fragmentManager.isStateSaved()) {
            return;
        }
        source.getLifecycle().removeObserver(this);
        if (holder.itemView.isAttachedToWindow()) {
            adapter.bindFragment(holder);
        }
    }
}
