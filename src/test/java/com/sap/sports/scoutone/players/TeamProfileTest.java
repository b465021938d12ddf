/*
 * Checks a club's profile, opened from the club search: its squad tab lists the club's players and
 * its details tab loads the club. The second test gives the sport a single position group and
 * checks that the squad still lists the club's goalkeeper. Both open the club through the search
 * tab's club tab, as PlayerSearchTest does.
 */
package com.sap.sports.scoutone.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SearchView;

import com.sap.sports.scoutone.application.fragment.SearchTabsFragment;
import com.sap.sports.scoutone.application.fragment.TeamTabsFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** S5: a club's profile with its squad and details. */
public class TeamProfileTest extends PlayersBase {
    @Test
    public void clubProfileShowsItsSquad() throws Exception {
        SearchTabsFragment search = openSearch();
        selectTab(search.getView(), 1);
        ((SearchView) search.clubTab.controller.getSearchView()).setQuery("fc", false);
        settle();
        click("FC Example");
        TeamTabsFragment team = (TeamTabsFragment) top();
        // FC Example is the club with id t1.
        assertEquals("t1", team.team.teamId);
        assertTrue(screen().toString(), screen().contains("Max Mustermann"));
        assertTrue(screen().contains("Jan Beispiel"));
        // The squad is loaded with a single teamMembers request.
        assertEquals(1, server.calls("GET", ".*/team/t1/teamMembers").size());
        // Tab 1 of the club's profile is its details, and opening it sends one GET for the club.
        selectTab(team.getView(), 1);
        assertEquals(1, server.calls("GET", ".*/team/t1").size());
    }

    /** A sport with one position group: the squad, empty until its players load, opens with its goalkeeper. */
    @Test
    public void clubOfASportWithOnePositionGroupShowsItsSquad() throws Exception {
        ((JSONObject) server.data.get("events.sportsType")).put("PosGrp", new JSONArray("[{value:'GK',text:'Goalkeeper',shortText:'GK',sort:1,role:['Player']}]"));
        SearchTabsFragment search = openSearch();
        selectTab(search.getView(), 1);
        ((SearchView) search.clubTab.controller.getSearchView()).setQuery("fc", false);
        settle();
        click("FC Example");
        // With only the goalkeeper position group, Jan is still listed once the squad's players
        // have loaded.
        assertTrue(screen().toString(), screen().contains("Jan Beispiel"));
    }
}
