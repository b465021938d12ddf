/*
 * Forwards every data change of an adapter to TabMediator.refresh(true). Each range callback
 * ignores its positions, counts and payload and calls onChanged, so every change triggers one
 * refresh.
 */
package app.event.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.tabs.TabMediator;

/**
 * Data observer. Kind 1: any change of a TagBoardPagerAdapter's data refreshes the page
 * fragments of its TabMediator.
 */
public final class MediatorAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final Object owner;

    public MediatorAdapterObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * owner is cast on each call, so an owner that is not a TabMediator fails here at the first
     * change, not at construction.
     */
    @Override
    public void onChanged() {
        ((TabMediator) owner).refresh(true);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }
}
