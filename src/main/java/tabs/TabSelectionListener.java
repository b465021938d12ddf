/*
 * Reacts to a tab being chosen on one of several tabbed fragments, with kind deciding how owner is
 * cast and what is updated. Kind 3 switches the scouting request list between the user's own and
 * all requests, then filters again with the current search text. The other kinds move a ViewPager
 * to the tab's position, store it as selectedIndex and then update the selection display.
 * Unselecting or reselecting a tab does nothing.
 */
package tabs;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sap.sports.scoutone.application.fragment.PlayerTabsFragment;
import com.sap.sports.scoutone.application.fragment.ScoutingFragment;
import com.sap.sports.scoutone.application.fragment.SearchTabsFragment;
import com.sap.sports.scoutone.application.fragment.ShortlistDetailFragment;
import com.sap.sports.scoutone.application.fragment.TeamTabsFragment;
import com.sap.sports.scoutone.application.fragment.base.BaseFragment;

/**
 * Tab listener of the tabbed screens. Kind 3: the scouting request list (tab 0 shows the requests
 * of the user, tab 1 all of them); 4: search tabs; 5: player tabs; 6: shortlist detail; 7: team
 * tabs. The pager screens show the page of the tab and select the matching child fragment.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    /**
     * Owner must be the fragment type its kind selects; any kind other than 3 to 6 falls to the
     * TeamTabsFragment cast, so a mismatch throws ClassCastException when a tab is chosen.
     */
    public final int kind;
    public final Object owner;

    public TabSelectionListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        switch (kind) {
            case 3: {
                ScoutingFragment fragment = (ScoutingFragment) owner;
                fragment.adapter.showMine = position == 0;
                // showMine is set first so this filtering with the current search text sees the
                // new tab; tab 1 gives showMine false, meaning all requests.
                fragment.adapter.applyFilter(fragment.searchView.getQuery());
                ScoutingFragment.refreshVisibility(fragment);
                return;
            }
            case 4: {
                SearchTabsFragment fragment = (SearchTabsFragment) owner;
                fragment.viewPager.setCurrentItem(position);
                fragment.selectedIndex = position;
                // Kind 4 updates its tabs through the static updateSelection rather than
                // notifySelection.
                BaseFragment.updateSelection(fragment.tabs, position);
                return;
            }
            default: {
                ViewPager pager;
                if (kind == 5) {
                    pager = ((PlayerTabsFragment) owner).viewPager;
                } else if (kind == 6) {
                    pager = ((ShortlistDetailFragment) owner).viewPager;
                } else {
                    pager = ((TeamTabsFragment) owner).viewPager;
                }
                pager.setCurrentItem(position);
                // The same position feeds the pager and selectedIndex, keeping page and stored
                // index in step before notifySelection runs.
                BaseFragment fragment = (BaseFragment) owner;
                fragment.selectedIndex = position;
                fragment.notifySelection();
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
