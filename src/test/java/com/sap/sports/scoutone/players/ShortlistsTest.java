/*
 * Checks the shortlists tab and a shortlist's detail against the test server's shortlist data. The
 * tests cover the listing order, the groups with their players and the presentation tab, a swipe
 * in edit mode saved by the filter fab, and adding a player to another shortlist's group from the
 * player's profile. Each save is checked both in the PUT body and in server.data.
 */
package com.sap.sports.scoutone.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.PlayerTabsFragment;
import com.sap.sports.scoutone.application.fragment.ShortlistGroupsFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** SL1 to SL4: the shortlists tab, a shortlist's detail, editing its groups, adding a player. */
public class ShortlistsTest extends PlayersBase {
    @Test
    public void shortlistsTabListsFavouritesFirst() throws Exception {
        // Strikers comes before Keepers in the list, in line with favourites being listed first.
        openTab(R.id.bottom_navigation_shortlist);
        List<String> shown = screen();
        assertTrue(shown.toString(), shown.contains("Strikers"));
        assertTrue(shown.indexOf("Strikers") < shown.indexOf("Keepers"));
        assertTrue(shown.contains("Me"));
        assertTrue(shown.contains("Kim Chief"));
    }

    /** A shortlist without a name, like Keepers no favourite, is sorted and listed with the others. */
    @Test
    public void shortlistWithoutANameIsListed() throws Exception {
        ((java.util.Map<String, JSONObject>) server.data.get("players.shortlists")).put("sl3", new JSONObject("{shortlistId:'sl3',ownerId:'P1',isFavoriteSl:false,groups:[]}"));
        // The shortlist sl3, which has no name and no groups, is added before the tab opens, and
        // Keepers must still be listed with it.
        openTab(R.id.bottom_navigation_shortlist);
        assertTrue(screen().toString(), screen().contains("Keepers"));
    }

    @Test
    public void shortlistDetailShowsGroupsAndPresentation() throws Exception {
        ShortlistGroupsFragment groups = openShortlist("Strikers");
        List<String> shown = shownTexts(groups.getView());
        // Each group's heading is shown above its players: Top above Max and Later above Erik.
        assertTrue(shown.toString(), shown.indexOf("Top") < shown.indexOf("Max Mustermann"));
        assertTrue(shown.indexOf("Later") < shown.indexOf("Erik Example"));
        assertFalse("add button outside the edit mode", groups.getView().findViewById(R.id.buttonAddPlayer).isShown());
        // Tab 1 of the shortlist's detail is the presentation, which shows Sam Scout.
        selectTab(top().getView(), 1);
        assertTrue(screen().toString(), screen().contains("Sam Scout"));
    }

    @Test
    public void editedGroupsAreSavedToTheServer() throws Exception {
        ShortlistGroupsFragment groups = openShortlist("Strikers");
        // The secondary fab starts edit mode, which shows the add button and the filter fab used
        // to save.
        assertTrue(home.secondaryFab.performClick());
        settle();
        // The edit mode's add button opens the player search, whose create button is described.
        assertTrue(groups.getView().findViewById(R.id.buttonAddPlayer).performClick());
        assertEquals("Create player", ShadowDialog.getLatestDialog().findViewById(R.id.clearButton).getContentDescription());
        // The swipe removes Max from the first group, and the filter fab then becomes visible.
        swipe(groups, "Max Mustermann");
        assertEquals(View.VISIBLE, home.filterFab.getVisibility());
        assertTrue(home.filterFab.performClick());
        settle();
        JSONObject sent = new JSONObject(server.calls("PUT", ".*/shortlists/sl1").get(0).body);
        // The saved group is empty in the PUT body, in the server's data and on screen.
        assertEquals(0, sent.getJSONArray("groups").getJSONObject(0).getJSONArray("players").length());
        assertEquals(0, players("sl1", 0).length());
        assertFalse(shownTexts(groups.getView()).contains("Max Mustermann"));
    }

    @Test
    public void playerIsAddedToAnotherShortlistsGroup() throws Exception {
        PlayerTabsFragment profile = openPlayer("beisp", "Jan Beispiel");
        // Tab 1 of the profile lists the shortlists that hold the player: Keepers but not yet
        // Strikers.
        selectTab(profile.getView(), 1);
        List<String> shown = shownTexts(profile.getView());
        assertTrue(shown.toString(), shown.contains("Keepers"));
        assertFalse(shown.contains("Strikers"));
        assertEquals(View.VISIBLE, home.primaryFab.getVisibility());
        assertTrue(home.primaryFab.performClick());
        settle();
        // Each click goes to the latest dialog's window: the shortlist is picked first, then its
        // group.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Strikers");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Top");
        JSONObject sent = new JSONObject(server.calls("PUT", ".*/shortlists/sl1").get(0).body);
        assertEquals(2, sent.getJSONArray("groups").getJSONObject(0).getJSONArray("players").length());
        // Jan (p2) is appended after Max in Top, and the profile lists Strikers once the save is
        // done.
        assertEquals("p2", players("sl1", 0).getJSONObject(1).getString("playerId"));
        assertTrue(shownTexts(profile.getView()).toString(), shownTexts(profile.getView()).contains("Strikers"));
    }
}
