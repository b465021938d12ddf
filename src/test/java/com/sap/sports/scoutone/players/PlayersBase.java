package com.sap.sports.scoutone.players;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.sap.sports.scoutone.AppTest;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.StartActivity;
import com.sap.sports.scoutone.application.fragment.PlayerTabsFragment;
import com.sap.sports.scoutone.application.fragment.SearchTabsFragment;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.application.fragment.ShortlistDetailFragment;
import com.sap.sports.scoutone.application.fragment.ShortlistGroupsFragment;
import com.sap.sports.scoutone.application.fragment.ShortlistSwipeCallback;

import org.json.JSONArray;
import org.json.JSONObject;


import java.util.Map;
import java.util.List;

/** Logon, the home screen's tabs and a few look-ups for the players' and shortlists' tests. */
abstract class PlayersBase extends AppTest {
    StartActivity home;

    /** Logs on and opens a tab of the bottom navigation by its item. */
    StartActivity openTab(int itemId) throws Exception {
        home = logOn();
        settle();
        assertTrue(home.findViewById(itemId).performClick());
        settle();
        return home;
    }

    SearchTabsFragment openSearch() throws Exception {
        openTab(R.id.bottom_navigation_search);
        return (SearchTabsFragment) home.fragments[4];
    }

    /** Types a query into the player search of the search tab. */
    void searchPlayer(String query) {
        ((SearchTabsFragment) home.fragments[4]).personTab.presenter.searchView.setQuery(query, false);
        settle();
    }

    /** Searches a player and opens the profile from the result. */
    PlayerTabsFragment openPlayer(String query, String name) throws Exception {
        openSearch();
        searchPlayer(query);
        click(name);
        return (PlayerTabsFragment) top();
    }

    /** Opens the shortlists tab and there the shortlist of the given name. */
    ShortlistGroupsFragment openShortlist(String name) throws Exception {
        openTab(R.id.bottom_navigation_shortlist);
        click(name);
        return (ShortlistGroupsFragment) ((ShortlistDetailFragment) top()).childFragments[0];
    }

    /** The players of a group of a shortlist as the server keeps it. */
    JSONArray players(String shortlistId, int group) throws Exception {
        JSONObject shortlist = ((Map<String, JSONObject>) server.data.get("players.shortlists")).get(shortlistId);
        return shortlist.getJSONArray("groups").getJSONObject(group).getJSONArray("players");
    }

    /** Swipes the row of a player away, as the list's swipe handling does. */
    void swipe(ShortlistGroupsFragment groups, String name) {
        View row = view(groups.getView(), name);
        while (row.getParent() != groups.getRecyclerView()) {
            row = (View) row.getParent();
        }
        RecyclerView.ViewHolder holder = groups.getRecyclerView().getChildViewHolder(row);
        new ShortlistSwipeCallback(groups).onSwiped(holder, ItemTouchHelper.END);
        settle();
    }

    /** Selects a tab of a tab bar under the view. */
    void selectTab(View root, int index) {
        TabLayout tabs = find(root, TabLayout.class);
        tabs.getTabAt(index).select();
        settle();
    }

    /** The fragment shown on the home screen above the tabs' own. */
    Fragment top() {
        return home.getSupportFragmentManager().findFragmentById(R.id.top);
    }

    /** Clicks the shown text (or the nearest clickable view that holds it) on the home screen. */
    void click(String text) {
        click(home.getWindow().getDecorView(), text);
    }

    /** Clicks the text shown under root, which may be a dialog's window. */
    void click(View root, String text) {
        View view = view(root, text);
        if (view == null) {
            view = viewContaining(root, text);
        }
        assertNotNull(text + " not shown in " + shownTexts(root), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        settle();
    }

    static View view(View root, String text) {
        return shown(root, text::contentEquals);
    }

    static View viewContaining(View root, String text) {
        return shown(root, shown -> shown.toString().contains(text));
    }

    /** The first shown text view under root whose text matches. */
    static View shown(View root, java.util.function.Predicate<CharSequence> matches) {
        if (root instanceof TextView && root.isShown() && matches.test(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the home screen. */
    List<String> screen() {
        return shownTexts(home.getWindow().getDecorView());
    }
}
