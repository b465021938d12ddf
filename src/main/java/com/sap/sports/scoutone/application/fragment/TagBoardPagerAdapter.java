/*
 * Hosts one TagBoardFragment per tag board of the dialog fragment's view model as pages of a
 * ViewPager2, using the adapter position as the stable item id. Each page is an empty FrameLayout.
 * onBindViewHolder creates the page's fragment with its tagBoardId and any saved state, and
 * onViewAttachedToWindow lets bindFragment add it to the child fragment manager or move its view
 * into the container. fragments, savedStates and itemIdByHolder are shared per item id across
 * these calls. Removals that fall while the manager's state is saved are postponed through
 * hasStaleFragments until updateFragments can run them.
 */
package com.sap.sports.scoutone.application.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.collection.ArraySet;
import app.event.ui.MediatorAdapterObserver;
import app.lifecycle.IndexedObserver;
import app.tabs.FrameLayoutChangeListener;
import app.tabs.PageChangeCallback;
import app.tabs.TabMediator;
import app.tabs.TabViewHolder;
import app.tagging.TagSelectionViewModel;
import app.tabs.FragmentViewAttacher;
import app.tabs.PendingBindObserver;

import com.sap.sports.scoutone.tagging.TagBoard;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TagBoardPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final TabbedDialogFragment fragment;
    public final FragmentManager fragmentManager;
    public final Lifecycle lifecycle;

    /**
     * Records each fragment created in onBindViewHolder under its position; entries are only ever
     * added here in onBindViewHolder.
     */
    public final SparseArray<TagBoardFragment> fragmentsByPosition;

    /**
     * Maps item id to fragment. An entry lives from its creation in onBindViewHolder until
     * removeFragment drops it, and bindFragment requires the entry to exist.
     */
    public final LongSparseArray<Fragment> fragments = new LongSparseArray<>();
    /**
     * Maps item id to the state saved when an in-range page's fragment is removed. The state is
     * handed back through setInitialSavedState when that page's fragment is recreated, and dropped
     * once the id falls outside the item count.
     */
    public final LongSparseArray<Fragment.SavedState> savedStates = new LongSparseArray<>();
    /**
     * Keyed by item id with the container view id as value, so findItemIdByViewId has to scan it
     * for the reverse lookup.
     */
    public final LongSparseArray<Integer> itemIdByHolder = new LongSparseArray<>(); // binds view id to item id

    public TabMediator mediator;
    /**
     * While set, updateFragments removes only out-of-range fragments and leaves hasStaleFragments
     * set.
     */
    public boolean inSaveState = false;
    /**
     * Set by removeFragment when the fragment manager's state is saved, and cleared by
     * updateFragments once it can run its full pass.
     */
    public boolean hasStaleFragments = false;

    public TagBoardPagerAdapter(final TabbedDialogFragment fragment) {
        this.fragment = fragment;
        this.fragmentManager = fragment.getChildFragmentManager();
        this.lifecycle = fragment.getLifecycle();

        // Holder item ids are only defined with stable ids, and onBindViewHolder and bindFragment
        // use them as keys into fragments.
        setHasStableIds(true);
        fragmentsByPosition = new SparseArray<>();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // One mediator is allowed per adapter, so attaching to a second RecyclerView before
        // detaching fails.
        if (mediator != null) {
            throw new IllegalArgumentException();
        }
        mediator = new TabMediator(this);
        // register the mediator's page, data and lifecycle callbacks
        final ViewPager2 viewPager = mediator.viewPager = TabMediator.findViewPager(recyclerView);
        final PageChangeCallback pageChangeCallback = mediator.pageChangeCallback = new PageChangeCallback(0, mediator);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        final MediatorAdapterObserver dataObserver = mediator.dataObserver = new MediatorAdapterObserver(1, mediator);
        registerAdapterDataObserver(dataObserver);
        final IndexedObserver lifecycleObserver = mediator.lifecycleObserver = new IndexedObserver(4, mediator);
        lifecycle.addObserver(lifecycleObserver);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Undoes each registration made in onAttachedToRecyclerView and clears mediator, so a
        // later attach passes its check.
        final ViewPager2 viewPager = TabMediator.findViewPager(recyclerView);
        viewPager.unregisterOnPageChangeCallback(mediator.pageChangeCallback);
        mediator.adapter.unregisterAdapterDataObserver(mediator.dataObserver);
        mediator.adapter.lifecycle.removeObserver(mediator.lifecycleObserver);
        mediator.viewPager = null;
        mediator = null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
        final ViewGroup parent, final int viewType) {
        final View container = new FrameLayout(parent.getContext());
        // Both dimensions are MATCH_PARENT (-1), so each page container fills the pager.
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // A unique id lets itemIdByHolder tie an item to this container. Saving is turned off
        // because fragment state is kept in savedStates instead.
        container.setId(View.generateViewId());
        container.setSaveEnabled(false);
        return new TabViewHolder((FrameLayout) container);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TabViewHolder tabViewHolder = (TabViewHolder) holder;
        final long itemId = tabViewHolder.getItemId();
        final int viewId = ((FrameLayout) tabViewHolder.itemView).getId();
        {
            // If this container last showed another item, that item's fragment is removed before
            // the container is claimed for the new one.
            final Long boundItemId = findItemIdByViewId(viewId);
            if (boundItemId != null && boundItemId != itemId) {
                removeFragment(boundItemId);
                itemIdByHolder.remove(boundItemId);
            }
            itemIdByHolder.put(itemId, viewId);
        }
        final long positionId = position;
        // Since getItemId returns the position, the position doubles as item id. A fragment is
        // created only the first time a position is bound, reusing any state saved when it was
        // last removed.
        if (fragments.indexOfKey(positionId) < 0) {
            final Bundle args = new Bundle();
            final String tagBoardId =
                    ((TagBoard) this.fragment.viewModel.items.get(position)).tagBoardId;
            args.putString("tagBoardId", tagBoardId);
            TagBoardFragment f = new TagBoardFragment();
            f.setArguments(args);
            fragmentsByPosition.put(position, f);
            f.setInitialSavedState(savedStates.get(positionId));
            fragments.put(positionId, f);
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

        // Gives postponed removals a chance to run now that the bindings have changed.
        updateFragments();
    }

    /**
     * Makes a fragment's view the only child of a page container. Nothing happens if the view is
     * already there; otherwise the container is emptied and the view is first detached from its
     * old parent, since an Android view can have only one parent.
     */
    public static void attachView(final View view, final FrameLayout tabLayout) {
        if (tabLayout.getChildCount() > 1) {
            throw new IllegalStateException("Design assumption violated.");
        }
        if (view.getParent() == tabLayout) {
            return;
        }
        if (tabLayout.getChildCount() > 0) {
            tabLayout.removeAllViews();
        }

        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        tabLayout.addView(view);
    }

    @Override
    public final boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        final TabViewHolder tabViewHolder = (TabViewHolder) holder;

        // Returning true lets RecyclerView recycle the holder anyway, which leads to
        // onViewRecycled removing its fragment.
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        final TabViewHolder tabViewHolder = (TabViewHolder) holder;

        // onBindViewHolder has already created the fragment by the time the view is attached, and
        // bindFragment requires it.
        bindFragment(tabViewHolder);

        updateFragments();
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        final TabViewHolder tabViewHolder = (TabViewHolder) holder;
        final int viewId = ((FrameLayout) tabViewHolder.itemView).getId();
        // Frees the fragment and mapping of the item this container showed; removeFragment keeps
        // its state if the item is still in range.
        final Long boundItemId = findItemIdByViewId(viewId);
        if (boundItemId != null) {
            removeFragment(boundItemId);
            itemIdByHolder.remove(boundItemId);
        }
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Valid ids run from 0 to the count minus 1. With 3 tag boards, ids 0 to 2 pass, and a
     * fragment still held for id 3 after the list shrank is stale.
     */
    public final boolean containsItemId(final long itemId) {
        return itemId >= 0 && itemId < getItemCount();
    }

    public final void updateFragments() {
        // Does nothing unless removeFragment deferred a removal. It also waits while
        // fragmentManager.isStateSaved() holds, the same condition that made removeFragment defer.
        if (!hasStaleFragments || fragmentManager.isStateSaved()) {
            return;
        }
        // Keys are collected first and removed afterwards, because removeFragment deletes from
        // fragments and would shift the indices being iterated.
        final var toRemove = new ArraySet<Long>();
        for (int index = 0; index < fragments.size(); index++) {
            final long key = fragments.keyAt(index);
            // First pass takes fragments for ids beyond the current item count, for example ids 2
            // and 3 after the list shrinks from 4 items to 2.
            if (!containsItemId(key)) {
                toRemove.add(key);
                itemIdByHolder.remove(key);
            }
        }
        if (!inSaveState) {
            hasStaleFragments = false;
            // Second pass takes fragments that no holder is bound to and whose view is missing or
            // not in any container.
            for (int index = 0; index < fragments.size(); index++) {
                final long key = fragments.keyAt(index);
                if (itemIdByHolder.indexOfKey(key) < 0) {
                    Fragment f = fragments.get(key);
                    if (f == null || f.getView() == null || f.getView().getParent() == null) {
                        toRemove.add(key);
                    }
                }
            }
        }
        final var iterator = toRemove.iterator();
        while (iterator.hasNext()) {
            removeFragment((Long) iterator.next());
        }
    }

    /**
     * Returns the item id whose container id equals viewId, or null if none; two items sharing one
     * container is treated as an error.
     */
    public final Long findItemIdByViewId(final int viewId) {
        Long boundItemId = null;
        for (int index = 0; index < itemIdByHolder.size(); index++) {
            if (itemIdByHolder.valueAt(index) == viewId) {
                if (boundItemId != null) {
                    throw new IllegalStateException(
                        "Design assumption violated: a ViewHolder can only "
                            + "be bound to one item at a time.");
                }
                boundItemId = itemIdByHolder.keyAt(index);
            }
        }
        return boundItemId;
    }

    public final void bindFragment(final TabViewHolder tabViewHolder) {
        final long itemId = tabViewHolder.getItemId();

        final Fragment fragment = fragments.get(itemId);
        // The fragment must already exist, created in onBindViewHolder.
        if (fragment == null) {
            throw new IllegalStateException("Design assumption violated.");
        }
        final var tabLayout = (FrameLayout) tabViewHolder.itemView;
        final View fragmentView = fragment.getView();

        // A fragment that has not been added cannot already have a view.
        if (!fragment.isAdded() && fragmentView != null) {
            throw new IllegalStateException("Design assumption violated.");
        }

        // The fragment is added but its view is not created yet, so a FragmentViewAttacher is
        // registered with the manager's lifecycle callbacks for this manager's own fragments only
        // (false = not recursive).
        if (fragment.isAdded() && fragmentView == null) {
            final FragmentViewAttacher chapterBinding =
                    new FragmentViewAttacher(this, fragment, tabLayout);
            fragmentManager.registerFragmentLifecycleCallbacks(chapterBinding, false);

            return;
        }

        // The fragment is added and its view already sits in a container, so the view is moved
        // only if that container is a different one.
        if (fragment.isAdded() && fragmentView.getParent() != null) {
            if (fragmentView.getParent() != tabLayout) {
                attachView(fragmentView, tabLayout);
            }
            return;
        }

        // The fragment is added and its view has no parent, so the view goes straight into this
        // container.
        if (fragment.isAdded()) {
            attachView(fragmentView, tabLayout);
            return;
        }

        // While fragmentManager.isStateSaved() holds, no transaction is started. If it is destroyed, nothing
        // happens; otherwise binding is retried through a lifecycle observer for this holder.
        if (fragmentManager.isStateSaved()) {
            if (fragmentManager.isDestroyed()) {
                return;
            }
            final var lifecycleObserver =
                    new PendingBindObserver(this, tabViewHolder);
            lifecycle.addObserver(lifecycleObserver);
            return;
        }

        // The callback is registered before the transaction, so it is in place while commitNow
        // creates the fragment's view.
        final var callback =
                new FragmentViewAttacher(this, fragment, tabLayout);
        fragmentManager.registerFragmentLifecycleCallbacks(callback, false);

        final FragmentTransaction tx = fragmentManager.beginTransaction();
        // The tag is "f" plus the item id, for example "f2" for the third tag board.
        tx.add(fragment, "f" + tabViewHolder.getItemId());

        // Caps the fragment at STARTED, so this transaction never resumes it.
        tx.setMaxLifecycle(fragment, Lifecycle.State.STARTED);

        // commitNow runs the add synchronously before the mediator is refreshed.
        tx.commitNow();
        mediator.refresh(false);
    }

    /**
     * Removes the fragment for itemId from its container and from the fragment manager. A fragment
     * that was never added is just forgotten. While the manager's state is saved, the removal is
     * deferred through hasStaleFragments and the entry stays. Otherwise an in-range id gets its
     * state saved for later recreation before a synchronous remove.
     */
    public final void removeFragment(final long itemId) {
        final Fragment fragmentToRemove = fragments.get(itemId);
        if (fragmentToRemove == null) {
            return;
        }

        // Emptying the container first detaches the fragment's view even when the removal itself
        // is deferred below.
        if (fragmentToRemove.getView() != null) {
            final ViewParent viewParent = fragmentToRemove.getView().getParent();
            if (viewParent != null) {
                final var container = (FrameLayout) viewParent;
                container.removeAllViews();
            }
        }

        // An out-of-range id will not be bound again, so its saved state is dropped.
        if (!containsItemId(itemId)) {
            savedStates.remove(itemId);
        }

        if (!fragmentToRemove.isAdded()) {
            fragments.remove(itemId);
            return;
        }

        if (fragmentManager.isStateSaved()) {
            hasStaleFragments = true;
            return;
        }

        if (fragmentToRemove.isAdded() && containsItemId(itemId)) {
            savedStates.put(itemId, fragmentManager.saveFragmentInstanceState(fragmentToRemove));
        }

        final FragmentTransaction tx = fragmentManager.beginTransaction();
        tx.remove(fragmentToRemove);

        tx.commitNow();
        fragments.remove(itemId);
    }

    @Override
    public final int getItemCount() {
        TagSelectionViewModel vm = fragment.viewModel;
        return vm == null
                || vm.items == null
                ? 0 : vm.items.size();
    }
}
