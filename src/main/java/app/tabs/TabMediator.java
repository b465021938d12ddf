package app.tabs;

import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.event.ui.MediatorAdapterObserver;
import app.lifecycle.IndexedObserver;

import com.sap.sports.scoutone.application.fragment.TagBoardPagerAdapter;

/**
 * Keeps only the fragment of the current page of a TagBoardPagerAdapter resumed; the other added
 * page fragments are held at STARTED. Page changes, data changes and lifecycle events of the
 * adapter's owner trigger refresh.
 */
public final class TabMediator {
    public final TagBoardPagerAdapter adapter;
    public ViewPager2 viewPager;
    public PageChangeCallback pageChangeCallback;
    public MediatorAdapterObserver dataObserver;
    public IndexedObserver lifecycleObserver;
    public long primaryItemId = RecyclerView.NO_ID;

    public TabMediator(TagBoardPagerAdapter adapter) {
        this.adapter = adapter;
    }

    /** The pager whose inner RecyclerView is the given one. */
    public static ViewPager2 findViewPager(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof ViewPager2) {
            return (ViewPager2) parent;
        }
        throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
    }

    /**
     * Moves the current page's fragment to RESUMED and the others to STARTED. Without a data change
     * nothing happens while the current item stays the same.
     */
    public void refresh(boolean dataSetChanged) {
        if (adapter.fragmentManager.isStateSaved()) {
            return;
        }
        if (viewPager == null || viewPager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
            return;
        }
        if (adapter.fragments.isEmpty() || adapter.getItemCount() == 0) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        if (currentItem >= adapter.getItemCount()) {
            return;
        }
        long currentItemId = adapter.getItemId(currentItem);
        if (currentItemId == primaryItemId && !dataSetChanged) {
            return;
        }
        Fragment currentFragment = adapter.fragments.get(currentItemId);
        if (currentFragment == null || !currentFragment.isAdded()) {
            return;
        }
        primaryItemId = currentItemId;
        FragmentTransaction transaction = adapter.fragmentManager.beginTransaction();
        Fragment toResume = null;
        for (int index = 0; index < adapter.fragments.size(); index++) {
            long itemId = adapter.fragments.keyAt(index);
            Fragment fragment = adapter.fragments.valueAt(index);
            if (!fragment.isAdded()) {
                continue;
            }
            if (itemId != primaryItemId) {
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            } else {
                toResume = fragment;
            }
            fragment.setMenuVisibility(itemId == primaryItemId);
        }
        if (toResume != null) {
            transaction.setMaxLifecycle(toResume, Lifecycle.State.RESUMED);
        }
        if (!transaction.isEmpty()) {
            transaction.commitNow();
        }
    }
}
