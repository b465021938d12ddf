/*
 * Keeps the two SearchTabsFragment tabs sharing one search query. When the pager selects a page,
 * super moves the tab indicator. If the newly shown tab's query is empty, or its controller is
 * missing, the other tab's query is copied in and submitted (setQuery with true). Position 0 uses
 * the person tab's SearchController.searchView, and position 1 uses the club tab's controller
 * pasteAction, cast to SearchView. Example: the club tab holds "abc" and the person tab is empty;
 * switching to page 0 sets "abc" on the person tab and submits it.
 */
package com.sap.sports.scoutone.application.fragment;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.tabs.TabLayout;
import app.ui.search.SearchBarController;
import com.sap.sports.scoutone.person.SearchController;

public final class TabQuerySyncListener extends TabLayout.TabLayoutOnPageChangeListener {
    public final SearchTabsFragment owner;

    public TabQuerySyncListener(SearchTabsFragment owner, TabLayout tabLayout) {
        super(tabLayout);
        this.owner = owner;
    }

    // Copies the query of the other tab into the selected tab when its own query is empty
    @Override
    public final void onPageSelected(int position) {
        // The super call keeps the tab strip in step with the page.
        super.onPageSelected(position);
        String delegate0 = null;
        SearchTabsFragment owner = this.owner;
        TeamListFragment clubTab = owner.clubTab;
        SearchPlayerFragment personTab = owner.personTab;

        if (position == 0) {
            SearchController controller0 = personTab.presenter;
            String query0 = null;
            if (controller0 == null) {
                delegate0 = query0;
            } else {
                SearchView view_person_tab0 = controller0.searchView;

                CharSequence query1 = view_person_tab0.getQuery();
                String query2 = query1.toString();
                delegate0 = query2;
            }

            // Ends false when the person tab has no controller yet or its query is empty; only
            // then is the club query copied.
            boolean isDataExistInPersonTab = true;
            if (delegate0 == null) {
                isDataExistInPersonTab = false;
            } else {
                SearchController controller1 = personTab.presenter;
                if (controller1 == null) {
                    query0 = null;
                } else {
                    SearchView view_person_tab1 = controller1.searchView;

                    CharSequence query2 = view_person_tab1.getQuery();
                    String query3 = query2.toString();
                    query0 = query3;
                }
                boolean isEmpty = query0.isEmpty();
                if (isEmpty) {
                    isDataExistInPersonTab = false;
                }
            }

            SearchBarController controller = clubTab.controller;
            // Stays null when the club tab has no controller yet.
            String query_from_club_list = null;
            if (controller != null) {
                SearchView searchView = (SearchView) controller.pasteAction;
                CharSequence query = searchView.getQuery();
                query_from_club_list = query.toString();
            }

            if (!isDataExistInPersonTab) {
                SearchController controller_person_tab = personTab.presenter;
                // Copying is skipped when the person tab has no controller to receive the query.
                if (controller_person_tab != null) {
                    SearchView searchView = controller_person_tab.searchView;
                    searchView.setQuery(query_from_club_list, true);
                }
            }
        } else if (position == 1) {
            SearchBarController clubAdapter = clubTab.controller;
            if (clubAdapter == null) {
                delegate0 = null;
            } else {
                SearchView searchView = (SearchView) clubAdapter.pasteAction;
                CharSequence query = searchView.getQuery();
                String query_club = query.toString();
                delegate0 = query_club;
            }

            // The same check mirrored for the club tab: a missing controller or an empty query
            // allows the copy.
            boolean isDataExistInClubTab = true;
            if (delegate0 == null) {
                isDataExistInClubTab = false;
            } else {
                SearchBarController item = clubTab.controller;
                if (item == null) {
                    delegate0 = null;
                } else {
                    SearchView searchView = (SearchView) item.pasteAction;
                    CharSequence query = searchView.getQuery();
                    String query_club = query.toString();
                    delegate0 = query_club;
                }
                boolean isEmpty = delegate0.isEmpty();
                if (isEmpty) {
                    isDataExistInClubTab = false;
                }
            }

            if (!isDataExistInClubTab) {
                String query_from_person_tab = null;
                SearchController controller = personTab.presenter;
                if (controller != null) {
                    SearchView searchView = controller.searchView;
                    CharSequence query1 = searchView.getQuery();
                    query_from_person_tab = query1.toString();
                }

                SearchBarController item = clubTab.controller;
                // Copying is skipped when the club tab has no controller to receive the person
                // tab's query.
                if (item != null) {
                    SearchView searchView = (SearchView) item.pasteAction;
                    searchView.setQuery(query_from_person_tab, true);
                }
            }
        }
    }
}
