/*
 * Checks three rules of the player search: an answer to an outdated query is not shown, a query
 * without matches empties the list and shows a toast, and an empty query lists the recently opened
 * players, newest first, without asking the server. Queries are typed with
 * PlayersBase.searchPlayer, or with searchQueryWithoutWaiting when a request must still be open as
 * the next query is typed.
 */
package com.sap.sports.scoutone.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.sports.scoutone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The player search's rules: late answers, no match, recent players. */
public class SearchRulesTest extends PlayersBase {
    @Test
    public void anAnswerToAnOlderQueryIsDroppedAndNoMatchSaysSo() throws Exception {
        openSearch();
        // Nothing settles after this call, so the "must" request is still open when "erik" is
        // typed.
        searchQueryWithoutWaiting("must");
        searchPlayer("erik");
        // Both requests reach the server, yet only Erik is shown, so the answer to "must" has been
        // dropped.
        assertEquals(2, server.calls("GET", ".*/search/player").size());
        assertTrue(screen().toString(), screen().contains("Erik Example"));
        assertFalse(screen().contains("Max Mustermann"));

        // A query with no match clears the earlier results rather than leaving them shown.
        searchPlayer("nobody");
        assertFalse(screen().contains("Erik Example"));
        assertEquals(home.getString(R.string.noPlayerFound), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openedPlayersAreRecentLatestFirstAndAnEmptyQueryAsksNothing() throws Exception {
        openSearch();
        searchPlayer("must");
        // Max is opened first and Erik second, so Erik is the latest recent player.
        click("Max Mustermann");
        home.getOnBackPressedDispatcher().onBackPressed();
        settle();
        searchPlayer("erik");
        click("Erik Example");
        home.getOnBackPressedDispatcher().onBackPressed();
        settle();
        // The count taken before the empty query shows at 235 that clearing the text sends no
        // search request.
        int asked = server.calls("GET", ".*/search/player").size();
        searchPlayer("");
        assertEquals(asked, server.calls("GET", ".*/search/player").size());
        List<String> shown = screen();
        assertTrue(shown.toString(), shown.contains(home.getString(R.string.recentPlayers)));
        // Erik, opened last, is listed above Max.
        assertTrue(shown.indexOf("Erik Example") < shown.indexOf("Max Mustermann"));
    }

    /**
     * Does the same as PlayersBase.searchPlayer without settling, so the request stays open.
     */
    void searchQueryWithoutWaiting(String query) {
        ((com.sap.sports.scoutone.application.fragment.SearchTabsFragment) home.fragments[4]).personTab.presenter.searchView.setQuery(query, false);
    }
}
