package com.sap.sports.scoutone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.sports.scoutone.request.ScoutingRequest;

import app.lineup.RequestListAdapter;
import app.list.MiscUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The rules the request list and the drawer badge rest on. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {
    static ScoutingRequest request(String json) throws Exception {
        return new ScoutingRequest(new JSONObject(json));
    }

    static final String MATCH = "{entityId:'m2',entityType:'MATCH',scouts:[{scoutId:'P1',firstName:'Sam',lastName:'Scout'},"
            + "{scoutId:'S2',firstName:'Kim',lastName:'Observer'}],match:{matchId:'m2',competitionName:'Example League',"
            + "homeTeam:{homeTeamId:'t2',name:'Example Rovers'},awayTeam:{awayTeamId:'t1',name:'FC Example'}}}";

    /** Search: every word must be found, each in any field; "me" finds my own requests. */
    @Test
    public void searchNeedsEveryWordInSomeField() throws Exception {
        ScoutingRequest match = request(MATCH);
        assertTrue(match.containsAllWords(Arrays.asList("rovers", "league"), "Me", "P1"));
        assertTrue(match.containsAllWords(Arrays.asList("kim", "", "example"), "Me", "P1"));
        assertFalse(match.containsAllWords(Arrays.asList("rovers", "cup"), "Me", "P1"));
        assertTrue(match.containsAllWords(List.of("me"), "Me", "P1"));
        assertFalse(match.containsAllWords(List.of("me"), "Me", "P9"));
        assertTrue(match.containsAllWords(null, "Me", "P1"));
        // An event is found by its name, not by team fields it lacks.
        ScoutingRequest event = request("{entityId:'e1',entityType:'SCOUTING_EVENT',eventName:'Youth Tournament',scouts:[]}");
        assertTrue(event.containsAllWords(List.of("youth"), "Me", "P1"));
        assertFalse(event.containsAllWords(List.of("rovers"), "Me", "P1"));
    }

    /** Open, accepted and in-progress requests are to do; declined, done and none are not. */
    @Test
    public void toDoStatuses() throws Exception {
        for (String status : new String[] {"OPEN", "ACCEPT", "INPROGRESS"}) {
            assertTrue(status, request("{myStatus:'" + status + "'}").isToDo());
        }
        for (String status : new String[] {"DECLINE", "DONE", "open"}) {
            assertFalse(status, request("{myStatus:'" + status + "'}").isToDo());
        }
        assertFalse(request("{}").isToDo());
    }

    /** The list jumps to the request nearest to 9 o'clock today; an empty list has none. */
    @Test
    public void jumpTargetIsTheNearestRequest() throws Exception {
        long nine = MiscUtils.truncateToDay(System.currentTimeMillis()) + 9 * 3600 * 1000L;
        ScoutingRequest past = request("{}");
        past.startTime = nine - 3 * 86400000L;
        ScoutingRequest soon = request("{}");
        soon.startTime = nine + 3600000L;
        ScoutingRequest later = request("{}");
        later.startTime = nine + 5 * 86400000L;
        assertEquals(1, RequestListAdapter.findNearestIndex(Arrays.asList(past, soon, later)));
        assertEquals(-1, RequestListAdapter.findNearestIndex(List.of()));
    }
}
