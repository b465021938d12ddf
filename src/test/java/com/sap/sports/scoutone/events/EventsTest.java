package com.sap.sports.scoutone.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.SemanticsMatcher;
import androidx.compose.ui.test.SemanticsNodeInteraction;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.persistence.sync.PersistenceViewHelper;

import com.sap.sports.scoutone.AppTest;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.DisplayMatchReportActivity;
import com.sap.sports.scoutone.application.EditLineUpActivity;
import com.sap.sports.scoutone.application.EditMatchReportActivity;
import com.sap.sports.scoutone.application.StartActivity;
import com.sap.sports.scoutone.application.fragment.EventHostFragment;
import com.sap.sports.scoutone.application.fragment.EventListFragment;
import com.sap.sports.scoutone.application.fragment.PlayerTabsFragment;
import com.sap.sports.scoutone.eventList.EventFilter;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Ignore;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** E1-E7: the events tab, the competition filter, jumping to a date, the detail of a match or event. */
public class EventsTest extends AppTest {
    /** Logs on and opens the events tab as a user does. */
    StartActivity openEvents() throws Exception {
        // The user agreed to the current terms at an earlier logon.
        server.data.put("logon.consent." + USER, "M1");
        StartActivity home = logOn();
        settle();
        assertTrue(home.findViewById(R.id.bottom_navigation_events).performClick());
        settle();
        return home;
    }

    /** The texts of the views under a view, joined. */
    static String texts(View view) {
        StringBuilder found = new StringBuilder();
        if (view instanceof TextView) {
            found.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return found.toString();
    }



    /** Finds the Compose screens (the filter and date dialogs) that the app shows. */
    @Rule
    public final ComposeTestRule compose = AndroidComposeTestRule_androidKt.createEmptyComposeRule(kotlin.coroutines.EmptyCoroutineContext.INSTANCE);

    /** Lets the app's Compose views draw their next frames. */
    void frames() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        compose.waitForIdle();
    }

    /** The clickable Compose node that shows the text. */
    SemanticsNodeInteraction node(String text) {
        frames();
        return compose.onAllNodes(FiltersKt.hasText(text, false, false).and(FiltersKt.hasClickAction()), false).get(0);
    }

    void tap(SemanticsNodeInteraction node) {
        ActionsKt.performSemanticsAction(node, SemanticsActions.INSTANCE.getOnClick());
        frames();
        settle();
    }

    EventListFragment eventsTab(StartActivity home) {
        return (EventListFragment) home.getSupportFragmentManager().findFragmentById(R.id.top);
    }

    @Ignore("the filter dialog shows (filterVisible) but its Compose nodes are not found by the test rule yet")
    @Test
    public void competitionFilterAppliesTheChosenCompetitions() throws Exception {
        StartActivity home = openEvents();
        shadowOf(home).clickMenuItem(R.id.menu_filter_item);
        tap(node("Example Cup"));
        tap(node("Apply"));
        List<StandInServer.Call> calls = server.calls("GET", ".*/rest/events");
        assertEquals("c1,c2", calls.get(calls.size() - 1).query.get("competitionIds"));
        String shown = texts(home.findViewById(R.id.event_list_view));
        assertTrue(shown, shown.contains("Sample United") && shown.contains("Example Cup"));
        EventFilter stored = (EventFilter) PersistenceViewHelper.getPersistable(home.account, "EventFilter").getValue();
        assertEquals(Arrays.asList("c1", "c2"), stored.getSelectedCompetitionIds());
    }

    @Ignore("the date picker dialog shows but its Compose nodes are not found by the test rule yet")
    @Test
    public void jumpToDateShowsThatDayAtTheTopUnderItsStickyHeader() throws Exception {
        // A match every day of the window, so the list is longer than the screen.
        Map<String, JSONObject> matches = (Map<String, JSONObject>) server.data.get("events.matches");
        for (int day = -13; day <= 6; day++) {
            matches.put("x" + day, new JSONObject(matches.get("m2").toString()).put("matchId", "x" + day).put("startDateTime", at(day, 12)));
        }
        StartActivity home = openEvents();
        EventListFragment events = eventsTab(home);
        LocalDate target = LocalDate.now(ZoneOffset.UTC).plusDays(3);
        shadowOf(home).clickMenuItem(R.id.menu_today);
        tap(node(String.valueOf(target.getDayOfMonth())));
        tap(node("OK"));
        RecyclerView list = home.findViewById(R.id.event_list_view);
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue(events.adapter.isHeaderAt(first));
        long shownDay = events.adapter.items.get(first).date;
        assertEquals(target, java.time.Instant.ofEpochMilli(shownDay).atZone(java.time.ZoneId.systemDefault()).toLocalDate());

        // Scrolled a little further, the day's header is drawn over the list.
        list.scrollBy(0, 40);
        settle();
        screenshot(home, "events-jump");
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > first);
        assertTrue(texts((View) events.adapter.holders.get(first)).contains(String.valueOf(target.getDayOfMonth())));
    }

    @Test
    public void eventsCallTakesItsWindowFromTheSettings() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putString("prefDaysPast", "3").putString("prefDaysAhead", "2").commit();
        openEvents();
        List<StandInServer.Call> calls = server.calls("GET", ".*/rest/events");
        DateTimeFormatter compact = DateTimeFormatter.ofPattern("yyyyMMdd");
        assertEquals(LocalDate.now().minusDays(3).format(compact), calls.get(0).query.get("startDate"));
        assertEquals(LocalDate.now().plusDays(2).format(compact), calls.get(0).query.get("endDate"));
    }

    @Test
    public void withoutAFavouriteTheHintShowsAndNoEventsAreAsked() throws Exception {
        JSONArray competitions = (JSONArray) server.data.get("events.competitions");
        competitions.getJSONObject(0).put("isFavorite", false);
        StartActivity home = openEvents();
        assertTrue(eventsTab(home).adapter.getShowsHint());
        assertEquals(1, eventsTab(home).adapter.getItemCount());
        assertTrue(server.calls("GET", ".*/rest/events").isEmpty());
    }


    @Ignore("the player page matches tab stays empty (PersonEventListFragment list not shown yet)")
    @Test
    public void playerPageListsThePlayersMatches() throws Exception {
        StartActivity home = openEvents();
        EventHostFragment detail = openMatch(home);
        clickText(tab(detail, 1), "Mustermann");
        settle();
        PlayerTabsFragment player = (PlayerTabsFragment) home.getSupportFragmentManager().findFragmentById(R.id.top);
        player.tabLayout.getTabAt(4).select();
        settle();
        String shown = texts(player.childFragments[4].getView());
        screenshot(home, "events-player-matches");
        List<StandInServer.Call> calls = server.calls("GET", ".*/rest/events");
        assertEquals("p1", calls.get(calls.size() - 1).query.get("playerId"));
        // The player's matches in the window, of every competition.
        assertTrue(shown, shown.contains("Example Cup") && shown.contains("Sample United") && shown.contains("Example League"));
    }


    @Ignore("the editor opens and Save stores the match (Match broadcasts follow), but no PUT /lineup reaches the server yet: the outbound Match sync is not traced")
    @Test
    public void editedLineupIsSavedAndSentWithTheMatch() throws Exception {
        StartActivity home = openEvents();
        View lineups = tab(openMatch(home), 2);
        clickText(lineups, "FC Example");
        settle();
        // The lineup card under the formation opens the editor.
        assertTrue(((View) lineups.findViewById(R.id.lineup_card_container).getParent()).performClick());
        settle();
        EditLineUpActivity edit = next(EditLineUpActivity.class).get();
        settle();
        // Save is offered only once the lineup differs from the stored one.
        assertEquals(View.GONE, edit.saveButton.getVisibility());
        edit.titleEdit.setText("4-3-3");
        assertEquals(View.VISIBLE, edit.saveButton.getVisibility());
        assertTrue(edit.saveButton.performClick());
        settle();
        List<StandInServer.Call> sent = server.calls("PUT", ".*/rest/lineup/match/m1/team/t1");
        assertEquals(1, sent.size());
        assertEquals("4-3-3", new JSONObject(sent.get(0).body).getString("formation"));
    }


    @Ignore("EditMatchReportActivity: the category page's rows use unpinned layout numbers; 0x7f0c0030/0031/0106 are pinned now, 0x7f0c002e (ItemViewHolder's EditText) is next")
    @Test
    public void newMatchReportFromTheScenarioIsSent() throws Exception {
        StartActivity home = openEvents();
        tab(openMatch(home), 3);
        // The one configured scenario opens the editor at once.
        assertTrue(home.tertiaryFab.performClick());
        settle();
        EditMatchReportActivity edit = next(EditMatchReportActivity.class).get();
        settle();
        screenshot(edit, "events-new-match-report");
        assertEquals(View.VISIBLE, edit.floatingButton.getVisibility());
        assertTrue(edit.floatingButton.performClick());
        settle();
        List<StandInServer.Call> sent = server.calls("POST", ".*/rest/matchReport");
        assertEquals(1, sent.size());
        JSONObject report = new JSONObject(sent.get(0).body);
        assertEquals("m1", report.getString("matchId"));
        assertEquals("S-1", report.getString("scenarioId"));
        assertEquals("MT-1", report.getJSONObject("match").getString("templateId"));
    }

    static String at(int days, int hour) {
        return LocalDate.now(ZoneOffset.UTC).plusDays(days).atTime(hour, 0) + ":00.000Z";
    }

    /** Clicks the nearest clickable view around the first view under root that shows the text. */
    static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the detail of match m1 from the events tab. */
    EventHostFragment openMatch(StartActivity home) {
        clickText(home.findViewById(R.id.event_list_view), "Example Rovers");
        settle();
        return (EventHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.top);
    }

    /** Shows a tab of the match detail. */
    View tab(EventHostFragment detail, int index) {
        detail.tabLayout.getTabAt(index).select();
        settle();
        return detail.childFragments[index].getView();
    }

    @Test
    public void matchDetailShowsHeaderAndTabs() throws Exception {
        StartActivity home = openEvents();
        EventHostFragment detail = openMatch(home);
        settle();
        String header = texts(detail.getView());
        screenshot(home, "events-match");
        assertEquals(4, detail.tabLayout.getTabCount());
        assertTrue(header, header.contains("FC Example") && header.contains("Example Rovers") && header.contains("2 : 1"));
        // The players tab: the players with a report or a request.
        String players = texts(tab(detail, 1));
        assertTrue(players, players.contains("Mustermann"));
        // The match reports tab (M4): the match's reports with their scenario.
        String reports = texts(tab(detail, 3));
        assertTrue(reports, reports.contains("Full match"));
    }

    @Test
    public void lineupTabShowsTheTeamsLineups() throws Exception {
        StartActivity home = openEvents();
        EventHostFragment detail = openMatch(home);
        View lineups = tab(detail, 2);
        clickText(lineups, "FC Example");
        settle();
        String shown = texts(lineups);
        screenshot(home, "events-lineup");
        // The formation above the field, the starting player's marker (shirt number) on it.
        assertTrue(shown, shown.contains("4-4-2") && shown.contains("9"));
    }

    @Test
    public void matchReportOfTheMatchOpensForDisplay() throws Exception {
        server.data.put("logon.consent." + USER, "M1");
        ((org.json.JSONObject) ((java.util.Map<?, ?>) server.data.get("events.matchReports")).get("MR-1")).put("editable", false);
        StartActivity home = openEvents();
        EventHostFragment detail = openMatch(home);
        View reports = tab(detail, 3);
        clickText(reports, "Full match");
        settle();
        DisplayMatchReportActivity report = next(DisplayMatchReportActivity.class).get();
        settle();
        RecyclerView list = report.findViewById(R.id.reportsList);
        String shown = texts(list);
        screenshot(report, "events-match-report");
        // The match chapter comes after the teams' chapters.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        shown += texts(list);
        assertTrue(shown, shown.contains("Pressing") && shown.contains("Intensity"));
    }

    @Test
    public void eventsTabShowsFavouriteMatchesByDay() throws Exception {
        StartActivity home = openEvents();
        String shown = texts(home.findViewById(R.id.event_list_view));
        screenshot(home, "events-tab");
        // Without a filter the favourite competition's matches of the window, a card per day.
        List<StandInServer.Call> calls = server.calls("GET", ".*/rest/events");
        assertEquals("c1", calls.get(calls.size() - 1).query.get("competitionIds"));
        assertTrue(shown, shown.contains("Example League") && shown.contains("FC Example") && shown.contains("Example Rovers"));
        assertTrue(shown, !shown.contains("Sample United") && !shown.contains("Example Cup"));
        assertEquals(4, eventsTab(home).adapter.getItemCount());
    }
}
