package com.sap.sports.scoutone.application.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.collection.s_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.L;
import androidx.fragment.app.a_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.o_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.event.ui.BaseAdapter;
import app.event.ui.MediatorAdapterObserver;
import app.event.ui.RecyclerViewHolderBase;
import app.lifecycle.IndexedObserver;
import app.tabs.FrameLayoutChangeListener;
import app.tabs.PageChangeCallback;
import app.tabs.TabMediator;
import app.tabs.TabViewHolder;
import app.tagging.TagSelectionViewModel;
import app.work.ChapterBinding;

import com.sap.sports.scoutone.tagging.TagBoard;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ViewPager2 adapter that keeps one TagBoardFragment per page. Item ids equal positions, so the
 * fragment map and the saved-state map are both keyed by page position.
 */
public final class TagBoardPagerAdapter extends BaseAdapter {

    public final TabbedDialogFragment fragment;
    public final FragmentManager fragmentManager;
    public final o_2 lifecycle;

    public final SparseArray<TagBoardFragment> fragmentsByPosition;

    public final s_2<Fragment> fragments = new s_2<>(null);
    public final s_2<Fragment.SavedState> savedStates = new s_2<>(null);
    public final s_2<Integer> itemIdByHolder = new s_2<>(null); // binds view id to item id

    public TabMediator mediator;
    public boolean inSaveState = false;
    public boolean hasStaleFragments = false;

    public TagBoardPagerAdapter(final TabbedDialogFragment fragment) {
        this.fragment = fragment;
        this.fragmentManager = fragment.getChildFragmentManager();
        this.lifecycle = fragment.getLifecycle();

        // Stable ids are the positions themselves (see getItemId), which lets the position-keyed
        // maps double as item-id maps.
        setHasStableIds(true);
        fragmentsByPosition = new SparseArray<>();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only one mediator per adapter. Attaching again without detaching first throws.
        if (mediator != null) {
            throw new IllegalArgumentException();
        }
        mediator = new TabMediator(this);
        // register the mediator's page, data and lifecycle callbacks
        final ViewPager2 viewPager = mediator.viewPager = TabMediator.findViewPager(recyclerView);
        final PageChangeCallback pageChangeCallback = mediator.pageChangeCallback = new PageChangeCallback(0, mediator);
        ((ArrayList) viewPager.g.b).add(pageChangeCallback);
        final MediatorAdapterObserver dataObserver = mediator.dataObserver = new MediatorAdapterObserver(1, mediator);
        dataObservable.registerObserver(dataObserver);
        final IndexedObserver lifecycleObserver = mediator.lifecycleObserver = new IndexedObserver(4, mediator);
        lifecycle.a(lifecycleObserver);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Undoes the three registrations made in onAttachedToRecyclerView, so a later attach
        // starts with a null mediator.
        final ViewPager2 viewPager = TabMediator.findViewPager(recyclerView);
        ((ArrayList) viewPager.g.b).remove(mediator.pageChangeCallback);
        mediator.adapter.dataObservable.unregisterObserver(mediator.dataObserver);
        mediator.adapter.lifecycle.b(mediator.lifecycleObserver);
        mediator.viewPager = null;
        mediator = null;
    }

    @Override
    public final RecyclerViewHolderBase onCreateViewHolder(
        final ViewGroup parent, final int viewType) {
        final View container = new FrameLayout(parent.getContext());
        // -1 is MATCH_PARENT, so each page container fills the pager.
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // Each container gets its own id, because itemIdByHolder tells containers apart by view
        // id.
        container.setId(View.generateViewId());
        // The container saves no view state of its own. Page state is kept in savedStates instead.
        container.setSaveEnabled(false);
        return new TabViewHolder(container);
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolderBase holder, final int position) {
        final TabViewHolder tabViewHolder = (TabViewHolder) holder;
        final long itemId = tabViewHolder.itemId;
        final int viewId = ((FrameLayout) tabViewHolder.itemView).getId();
        {
            final Long boundItemId = findItemIdByViewId(viewId);
            // If this container still shows another item, that item's fragment is removed before
            // the container is rebound, keeping one item per container.
            if (boundItemId != null && boundItemId != itemId) {
                removeFragment(boundItemId);
                itemIdByHolder.j(boundItemId);
            }
            itemIdByHolder.i(itemId, viewId);
        }
        final long positionId = position;
        if (fragments.f(positionId) < 0) {
            // A fragment is built only for a position that has none yet. Its initial saved state
            // is whatever was stored for this position when a fragment there was last removed.
            final Bundle args = new Bundle();
            final String tagBoardId =
                    ((TagBoard) this.fragment.viewModel.items.get(position)).tagBoardId;
            args.putString("tagBoardId", tagBoardId);
            TagBoardFragment f = new TagBoardFragment();
            f.setArguments(args);
            fragmentsByPosition.put(position, f);
            f.setInitialSavedState(savedStates.d(positionId));
            fragments.i(positionId, f);
        }
        final var tabLayout = (FrameLayout) tabViewHolder.itemView;
        if (tabLayout.isAttachedToWindow()) {
            if (tabLayout.getParent() != null) {
                throw new IllegalStateException("Design assumption violated.");
            }

            tabLayout.addOnLayoutChangeListener(
                    new FrameLayoutChangeListener(
                            this, tabLayout, tabViewHolder));
        }

        // Sweeps fragments left over from deferred removals.
        updateFragments();
    }

    public static void attachView(final View view, final FrameLayout tabLayout) {
        // A container holds at most one fragment view.
        if (tabLayout.getChildCount() > 1) {
            throw new IllegalStateException("Design assumption violated.");
        }
        if (view.getParent() == tabLayout) {
            return;
        }
        if (tabLayout.getChildCount() > 0) {
            tabLayout.removeAllViews();
        }

        // addView rejects a view that still has a parent, so the view is taken out of its old
        // parent first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        tabLayout.addView(view);
    }

    @Override
    public final boolean onFailedToRecycleView(RecyclerViewHolderBase holder) {
        final TabViewHolder tabViewHolder = (TabViewHolder) holder;

        return true;
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerViewHolderBase holder) {
        final TabViewHolder tabViewHolder = (TabViewHolder) holder;

        bindFragment(tabViewHolder);

        updateFragments();
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerViewHolderBase holder) {
        final TabViewHolder tabViewHolder = (TabViewHolder) holder;
        final int viewId = ((FrameLayout) tabViewHolder.itemView).getId();
        final Long boundItemId = findItemIdByViewId(viewId);
        // The fragment goes with its container, so no fragment stays bound to a detached page.
        if (boundItemId != null) {
            removeFragment(boundItemId);
            itemIdByHolder.j(boundItemId);
        }
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Valid ids run from 0 to count - 1. With 3 items, ids 0, 1 and 2 are kept and 3 is stale.
     */
    public final boolean containsItemId(final long itemId) {
        return itemId >= 0 && itemId < getItemCount();
    }

    public final void updateFragments() {
        // Does nothing unless removeFragment deferred a removal. It also waits while
        // fragmentManager.L() holds, the same condition that made removeFragment defer.
        if (!hasStaleFragments || fragmentManager.L()) {
            return;
        }
        final var toRemove = new androidx.collection.g_2(0);
        // First pass: fragments whose position is past the end of the item list.
        for (int index = 0; index < fragments.k(); index++) {
            final long key = fragments.h(index);
            if (!containsItemId(key)) {
                toRemove.add(key);
                itemIdByHolder.j(key);
            }
        }
        // While inSaveState is set, hasStaleFragments stays true so a later call sweeps again.
        if (!inSaveState) {
            hasStaleFragments = false;
            for (int index = 0; index < fragments.k(); index++) {
                final long key = fragments.h(index);
                if (itemIdByHolder.f(key) < 0) {
                    Fragment f = fragments.d(key);
                    // Second pass: fragments with no bound container whose view is not shown
                    // anywhere.
                    if (f == null || f.getView() == null || f.getView().getParent() == null) {
                        toRemove.add(key);
                    }
                }
            }
        }
        // Removal waits until both index-based scans are done, because removeFragment works on the
        // same fragments map.
        final var iterator = new androidx.collection.b_2(toRemove);
        while (iterator.hasNext()) {
            removeFragment((Long) iterator.next());
        }
    }

    /**
     * Returns null when no item is bound to this container. Throws if two items claim the same
     * container.
     */
    public final Long findItemIdByViewId(final int viewId) {
        Long boundItemId = null;
        for (int index = 0; index < itemIdByHolder.k(); index++) {
            if (itemIdByHolder.l(index) == viewId) {
                if (boundItemId != null) {
                    throw new IllegalStateException(
                        "Design assumption violated: a ViewHolder can only "
                            + "be bound to one item at a time.");
                }
                boundItemId = itemIdByHolder.h(index);
            }
        }
        return boundItemId;
    }

    public final void bindFragment(final TabViewHolder tabViewHolder) {
        final long itemId = tabViewHolder.itemId;

        // onBindViewHolder always creates the fragment before the view is attached, so a missing
        // one breaks that order.
        final Fragment fragment = fragments.d(itemId);
        if (fragment == null) {
            throw new IllegalStateException("Design assumption violated.");
        }
        final var tabLayout = (FrameLayout) tabViewHolder.itemView;
        final View fragmentView = fragment.getView();

        if (!fragment.isAdded() && fragmentView != null) {
            throw new IllegalStateException("Design assumption violated.");
        }

        // Added but without a view yet: only a ChapterBinding for this fragment and container is
        // registered here.
        if (fragment.isAdded() && fragmentView == null) {
            final ChapterBinding chapterBinding =
                    new ChapterBinding(this, fragment, tabLayout);
            ((CopyOnWriteArrayList) fragmentManager.l.c).add(new L(chapterBinding));

            return;
        }

        if (fragment.isAdded() && fragmentView.getParent() != null) {
            if (fragmentView.getParent() != tabLayout) {
                attachView(fragmentView, tabLayout);
            }
            return;
        }

        if (fragment.isAdded()) {
            attachView(fragmentView, tabLayout);
            return;
        }

        // While fragmentManager.L() holds, no transaction is started. If G is also set, nothing
        // happens; otherwise binding is retried through a lifecycle observer for this holder.
        if (fragmentManager.L()) {
            if (fragmentManager.G) {
                return;
            }
            final var lifecycleObserver =
                    new androidx.lifecycle.g_2(this, tabViewHolder);
            lifecycle.a(lifecycleObserver);
            return;
        }

        // The ChapterBinding is registered before the add transaction runs.
        final var callback =
                new ChapterBinding(this, fragment, tabLayout);
        ((CopyOnWriteArrayList) fragmentManager.l.c).add(new L(callback));

        final var tx = new a_2(fragmentManager);
        // The tag is "f" plus the item id, e.g. "f2" for item 2.
        tx.f(0, fragment, "f" + tabViewHolder.itemId, 1);

        tx.h(fragment, Lifecycle.State.STARTED);

        tx.e();
        tx.q.z(tx, false);
        mediator.refresh(false);
    }

    public final void removeFragment(final long itemId) {
        final Fragment fragmentToRemove = fragments.d(itemId);
        if (fragmentToRemove == null) {
            return;
        }

        if (fragmentToRemove.getView() != null) {
            final ViewParent viewParent = fragmentToRemove.getView().getParent();
            if (viewParent != null) {
                final var container = (FrameLayout) viewParent;
                container.removeAllViews();
            }
        }

        // A position past the end of the list will not come back, so its saved state is dropped.
        if (!containsItemId(itemId)) {
            savedStates.j(itemId);
        }

        if (!fragmentToRemove.isAdded()) {
            fragments.j(itemId);
            return;
        }

        // The removal is postponed, and hasStaleFragments makes updateFragments retry it.
        if (fragmentManager.L()) {
            hasStaleFragments = true;
            return;
        }

        // State is captured before the remove transaction, so a fragment recreated at this
        // position starts from it.
        if (fragmentToRemove.isAdded() && containsItemId(itemId)) {
            savedStates.i(itemId, fragmentManager.W(fragmentToRemove));
        }

        final var tx = new a_2(fragmentManager);
        tx.l(fragmentToRemove);

        if (tx.g) {
            throw new IllegalStateException("This transaction is already being added to the back stack");
        }
        tx.h = false;

        tx.q.z(tx, false);
        fragments.j(itemId);
    }

    @Override
    public final int getItemCount() {
        TagSelectionViewModel vm = fragment.viewModel;
        // A missing view model or item list shows no pages.
        return vm == null
                || vm.items == null
                ? 0 : vm.items.size();
    }
}
