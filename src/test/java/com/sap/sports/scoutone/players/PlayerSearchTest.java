/*
 * Checks the search tab's player and club searches by the query each sends to the test server's
 * search endpoint and by the texts then shown. Both tests go through PlayersBase: openSearch logs
 * on and opens the search tab, searchPlayer types into its person tab, and screen() collects the
 * shown texts. The club test also opens the found club's profile.
 */
package com.sap.sports.scoutone.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SearchView;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.SearchTabsFragment;
import com.sap.sports.scoutone.application.fragment.TeamTabsFragment;

import org.junit.Test;

/** S1 and S2: the search tab finds players and clubs. */
public class PlayerSearchTest extends PlayersBase {
    @Test
    public void searchTabFindsPlayersByName() throws Exception {
        openSearch();
        searchPlayer("must");
        // The first recorded GET to the player search carries the typed text unchanged as its
        // query parameter.
        assertEquals("must", server.calls("GET", ".*/search/player").get(0).query.get("query"));
        assertTrue(screen().toString(), screen().contains("Max Mustermann"));
        assertFalse(screen().contains("Jan Beispiel"));
        // home.fragments[4] is the search tab's fragment, the same one openSearch returns, and its
        // add button stays hidden while results are listed.
        assertFalse("add button on the results", home.fragments[4].getView().findViewById(R.id.buttonAddPlayer).isShown());
    }

    @Test
    public void clubTabFindsClubsAndOpensOne() throws Exception {
        SearchTabsFragment search = openSearch();
        // Index 1 of the search tab's bar is the club tab.
        selectTab(search.getView(), 1);
        ((SearchView) search.clubTab.controller.getSearchView()).setQuery("rovers", false);
        // setQuery is called with submit false, so the search starts from the text change itself.
        settle();
        assertEquals("rovers", server.calls("GET", ".*/search/team").get(0).query.get("query"));
        assertTrue(screen().toString(), screen().contains("Example Rovers"));
        assertFalse(screen().contains("FC Example"));
        // A club with no logo shows the app's placeholder shape, not the platform's picture frame.
        assertTrue(((android.widget.ImageView) search.clubTab.getView().findViewById(R.id.player_info_logo)).getDrawable() instanceof android.graphics.drawable.VectorDrawable);
        click("Example Rovers");
        // Clicking the club's row puts its TeamTabsFragment in the top container, for the club
        // with id t2.
        assertEquals("t2", ((TeamTabsFragment) top()).team.teamId);
    }
}
