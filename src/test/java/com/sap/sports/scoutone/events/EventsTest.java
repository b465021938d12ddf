package com.sap.sports.scoutone.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.SemanticsNodeInteraction;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.persistence.sync.PersistenceViewHelper;
import app.scouting.report.MatchReportRef;

import com.sap.sports.scoutone.AppTest;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.DisplayMatchReportActivity;
import com.sap.sports.scoutone.application.EditLineUpActivity;
import com.sap.sports.scoutone.application.EditMatchReportActivity;
import com.sap.sports.scoutone.application.EditRequestActivity;
import com.sap.sports.scoutone.application.StartActivity;
import com.sap.sports.scoutone.application.fragment.EventHostFragment;
import com.sap.sports.scoutone.application.fragment.EventListFragment;
import com.sap.sports.scoutone.application.fragment.MatchReportFragment;
import com.sap.sports.scoutone.application.fragment.PlayerTabsFragment;
import com.sap.sports.scoutone.eventList.EventFilter;
import com.sap.sports.scoutone.matchreport.MatchReport;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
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

    /** A finger's tap at the node's centre (a node squeezed to no height takes none). */
    void tap(SemanticsNodeInteraction node) {
        ActionsKt.performClick(node);
        frames();
        settle();
    }

    EventListFragment eventsTab(StartActivity home) {
        return (EventListFragment) home.getSupportFragmentManager().findFragmentById(R.id.top);
    }

    @Test
    // A phone's screen, tall enough to show a favourite's two rows at once.
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void competitionFilterAppliesTheChosenCompetitions() throws Exception {
        StartActivity home = openEvents();
        // The screen keeps its title once the list has loaded.
        assertEquals("Schedule", home.messageText.getText().toString());
        assertEquals(View.VISIBLE, home.messageText.getVisibility());
        shadowOf(home).clickMenuItem(R.id.menu_filter_item);
        // The list is lazy: rows below the dialog's height are composed once scrolled to.
        frames();
        ActionsKt.performScrollToNode(compose.onNode(FiltersKt.hasTestTag("Competition List"), false), FiltersKt.hasText("Example Cup", false, false));
        tap(node("Example Cup"));
        tap(node("Apply"));
        List<StandInServer.Call> calls = server.calls("GET", ".*/rest/events");
        // The picked competitions in the filter's list order, by country: England's cup, Germany's league.
        assertEquals("c2,c1", calls.get(calls.size() - 1).query.get("competitionIds"));
        String shown = texts(home.findViewById(R.id.event_list_view));
        assertTrue(shown, shown.contains("Sample United") && shown.contains("Example Cup"));
        EventFilter stored = (EventFilter) PersistenceViewHelper.getPersistable(home.account, "EventFilter").getValue();
        assertEquals(Arrays.asList("c2", "c1"), stored.getSelectedCompetitionIds());
    }

    @Test
    public void jumpToDateShowsThatDayAtTheTopUnderItsStickyHeader() throws Exception {
        // A match every day of the window, so the list is longer than the screen.
        Map<String, JSONObject> matches = (Map<String, JSONObject>) server.data.get("events.matches");
        for (int day = -13; day <= 6; day++) {
            matches.put("x" + day, new JSONObject(matches.get("m2").toString()).put("matchId", "x" + day).put("startDateTime", at(day, 12)));
        }
        StartActivity home = openEvents();
        EventListFragment events = eventsTab(home);
        // A day of the month the picker opens on; its day buttons read e.g. "Saturday, December 19, 2026".
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate target = today.plusDays(today.plusDays(3).getMonth() == today.getMonth() ? 3 : -3);
        shadowOf(home).clickMenuItem(R.id.menu_today);
        frames();
        tap(compose.onNode(FiltersKt.hasText(target.format(DateTimeFormatter.ofPattern("MMMM d, yyyy", java.util.Locale.US)), true, false), false));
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
        assertTrue(texts(home.findViewById(R.id.event_list_view)).contains(home.getString(R.string.events_hint_no_favourite)));
        assertTrue(server.calls("GET", ".*/rest/events").isEmpty());
    }

    /** Without a network the events query fails, and the tab says it is offline. */
    @Test
    public void offlineEventsTabSaysSo() throws Exception {
        server.data.put("logon.consent." + USER, "M1");
        StartActivity home = logOn();
        settle();
        shadowOf((android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(home.findViewById(R.id.bottom_navigation_events).performClick());
        settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(home.getString(R.string.events_offline), ((TextView) home.findViewById(R.id.empty_text)).getText().toString());
    }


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


    @Test
    // A phone's screen: on the host's small default one the field leaves the substitutes no room.
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void editedLineupIsSavedAndSentWithTheMatch() throws Exception {
        StartActivity home = openEvents();
        // The home team's lineup is shown first; the card under the formation opens the editor.
        View lineups = tab(openMatch(home), 2);
        assertTrue(((View) lineups.findViewById(R.id.lineup_card_container).getParent()).performClick());
        settle();
        EditLineUpActivity edit = next(EditLineUpActivity.class).get();
        settle();
        // The formation field and the team's picture stand in the bar.
        assertTrue(edit.titleEdit.isShown() && edit.teamImage.isShown());
        // The empty formation's hint mark has its image.
        assertTrue(edit.clearButton.getDrawable() != null);
        // Save is offered only once the lineup differs from the stored one.
        assertEquals(View.GONE, edit.saveButton.getVisibility());
        // The substitutes' picker: the keeper, picked, is unpicked and so leaves the lineup.
        assertTrue(edit.findViewById(R.id.buttonAddPlayer).isShown() && ((android.widget.ImageButton) edit.findViewById(R.id.buttonAddPlayer)).getDrawable() != null);
        assertTrue(edit.findViewById(R.id.buttonAddPlayer).performClick());
        settle();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        clickText(picker.getWindow().getDecorView(), "Beispiel");
        ((android.app.AlertDialog) picker).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        edit.titleEdit.setText("4-3-3");
        assertEquals(View.VISIBLE, edit.saveButton.getVisibility());
        assertTrue(edit.saveButton.getDrawable() != null);
        assertTrue(edit.saveButton.performClick());
        settle();
        List<StandInServer.Call> sent = server.calls("PUT", ".*/rest/lineup/match/m1/team/t1");
        assertEquals(1, sent.size());
        assertEquals("4-3-3", new JSONObject(sent.get(0).body).getString("formation"));
        assertEquals(1, new JSONObject(sent.get(0).body).getJSONArray("lineup").length());
        // The match is fetched again, so the lineup view shows what the server now holds.
        assertTrue(texts(lineups), texts(lineups).contains("4-3-3") && texts(lineups).contains("9"));
    }


    /** M2, M4: in the match reports tab of a match without reports, a report made from the picked scenario is sent. */
    @Test
    public void newMatchReportFromTheScenarioIsSent() throws Exception {
        ((Map<?, ?>) server.data.get("events.matchReports")).remove("MR-1");
        ((JSONObject) server.data.get("reports.configuration")).getJSONArray("matchReportScenarios")
                .put(new JSONObject("{scenarioId:'S-2',scenarioName:'Match only',matchTemplateId:'MT-1'}"));
        StartActivity home = openEvents();
        // The empty tab's row adds the first report, from the scenario picked in the dialog.
        clickText(tab(openMatch(home), 3), "Add the first one");
        settle();
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Match only");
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
        assertEquals("S-2", report.getString("scenarioId"));
        assertEquals("MT-1", report.getJSONObject("match").getString("templateId"));
    }

    /** M3, M4: a match report opened from the match detail, its category's notes edited through overview and chapter, is sent. */
    @Test
    public void editedMatchReportIsStampedAndSent() throws Exception {
        StartActivity home = openEvents();
        clickText(tab(openMatch(home), 3), "Full match");
        settle();
        EditMatchReportActivity edit = next(EditMatchReportActivity.class).get();
        settle();
        assertTrue(edit.titleView.isShown());
        // Row 2 of the overview: the home team's chapter.
        assertTrue(((MatchReportFragment) edit.pages[0]).recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick());
        settle();
        // The chapter's category under a heading that doesn't call the chapter empty.
        List<String> chapter = shownTexts(edit.pages[1].getView());
        assertTrue(chapter.toString(), chapter.contains("Pressing") && !chapter.contains("No entries"));
        clickText(edit.pages[1].getView(), "Pressing");
        settle();
        screenshot(edit, "events-edit-match-report");
        ((TextView) edit.pages[2].getView().findViewById(R.id.notes)).setText("Pressed higher");
        settle();
        assertTrue(edit.floatingButton.isShown() && edit.floatingButton.getDrawable() != null);
        assertTrue(edit.floatingButton.performClick());
        settle();
        List<StandInServer.Call> sent = server.calls("PUT", ".*/rest/matchReport/MR-1");
        assertEquals(1, sent.size());
        JSONObject report = new JSONObject(sent.get(0).body);
        assertEquals("Pressed higher", report.getJSONObject("homeTeam").getJSONArray("categories").getJSONObject(0).getString("comment"));
        // Saving stamped the change time (the seeded report was changed two days ago).
        MatchReport saved = (MatchReport) ((List<?>) MatchReportRef.obtain(edit.account, "m1").getDataList()).get(0);
        assertTrue(System.currentTimeMillis() - saved.changedAt < 60_000);
    }

    /** E5: at a scouting event's players, a player picked in the search is bookmarked for the event and listed. */
    @Test
    public void playerBookmarkedAtAScoutingEvent() throws Exception {
        server.data.put("logon.consent." + USER, "M1");
        StartActivity home = logOn();
        settle();
        // The request for the tournament e1 opens the event's detail.
        clickText(home.scoutFragment.recyclerView, "Youth Tournament");
        settle();
        View players = tab((EventHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.top), 1);
        assertTrue(home.primaryFab.performClick());
        android.app.Dialog search = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.widget.SearchView) search.findViewById(R.id.searchView)).setQuery("beispiel", false);
        settle();
        clickText(search.findViewById(R.id.list), "Beispiel");
        settle();
        com.sap.sports.scoutone.request.MinoLorBookmark bookmark = ((app.lineup.EventBookmarkStore) PersistenceViewHelper.getPersistable(home.account, "MinoLorBookmark")).findBookmark("e1");
        assertEquals("p2", bookmark.players.get(0).personId);
        assertTrue(texts(players), texts(players).contains("Beispiel"));
    }

    /** E6: a long press on a requested match opens its request in the editor; on another match it offers to create one. */
    @Test
    public void longPressOnAMatchOffersItsRequestActions() throws Exception {
        StartActivity home = openEvents();
        longClickCard(home.findViewById(R.id.event_list_view), 0);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(EditRequestActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("m1", editor.getStringExtra("eventId"));
        assertEquals("MATCH", editor.getStringExtra("eventType"));
        // m2 (tomorrow) has no request yet.
        longClickCard(home.findViewById(R.id.event_list_view), 1);
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(home.getString(R.string.create_request), menu.getMenu().getItem(0).getTitle().toString());
    }

    /** Long-clicks the match card at an index of those the list shows. */
    static void longClickCard(View root, int index) {
        assertTrue(cards(root, new java.util.ArrayList<>()).get(index).performLongClick());
        ShadowLooper.idleMainLooper();
    }

    static List<View> cards(View view, List<View> found) {
        if (view.isLongClickable()) {
            found.add(view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                cards(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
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
        // The seeded report's match chapter without work.
        ((JSONObject) ((Map<?, ?>) server.data.get("events.matchReports")).get("MR-1")).getJSONObject("match").put("categories", new JSONArray("[{categoryId:'MC-1',name:'Intensity'}]"));
        StartActivity home = openEvents();
        EventHostFragment detail = openMatch(home);
        settle();
        String header = texts(detail.getView());
        screenshot(home, "events-match");
        assertEquals(6, detail.tabLayout.getTabCount());
        // Each tab's title stands whole on one line (here the longest, the match reports').
        assertEquals(1, find(detail.tabLayout.getTabAt(3).view, TextView.class).getLineCount());
        assertTrue(header, header.contains("FC Example") && header.contains("Example Rovers") && header.contains("2 : 1"));
        // The players tab: the players with a report or a request.
        String players = texts(tab(detail, 1));
        assertTrue(players, players.contains("Mustermann"));
        // The match reports tab (M4): the match's reports with their scenario.
        String reports = texts(tab(detail, 3));
        assertTrue(reports, reports.contains("Full match"));
        // Each chapter's average grade (the home team's, the away team's), or that it is not rated (the match's).
        List<String> grades = shownTexts(detail.childFragments[3].getView());
        assertTrue(grades.toString(), grades.containsAll(Arrays.asList("Average", "Weak", "Not rated")));
        // The details tab shows the match's request (opened from the events tab too); the place tab opens the stadium on a map.
        String details = texts(tab(detail, 0));
        assertTrue(details, details.contains("Watch the striker") && !details.contains(home.getString(R.string.event_create_request)));
        Intent map = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("geo:0,0?q=52.52,13.4(Example Arena)"));
        android.content.pm.ResolveInfo maps = new android.content.pm.ResolveInfo();
        maps.activityInfo = new android.content.pm.ActivityInfo();
        maps.activityInfo.packageName = "maps";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(map, maps);
        clickText(tab(detail, 4), "Example Town");
        assertEquals(map.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    /** The info tab lists what a match is (name, date, stadium and city) and what a scouting event is (name, age group, gender, teams). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void infoTabListsTheMatchAndTheEvent() throws Exception {
        StartActivity home = openEvents();
        EventHostFragment detail = openMatch(home);
        String match = String.join("|", shownTexts(tab(detail, 5)));
        screenshot(home, "events-info");
        String date = app.util.DateTimeUtil.formatDateTime(detail.viewModel.matchData.getValue().startDateTime);
        assertTrue(match, match.contains("FC Example : Example Rovers") && match.contains(date) && match.contains("Example Arena\nExample Town"));
        home.onBackPressed();
        settle();
        assertTrue(home.findViewById(R.id.bottom_navigation_scout).performClick());
        settle();
        clickText(home.scoutFragment.recyclerView, "Youth Tournament");
        settle();
        detail = (EventHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.top);
        String event = String.join("|", shownTexts(tab(detail, 2)));
        screenshot(home, "events-info-event");
        assertTrue(event, event.contains("Youth Tournament|") && event.contains("Under 19") && event.contains(home.getString(R.string.gender_male))
                && event.contains("Sample United"));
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
        assertEquals("Full match", report.titleText.isShown() ? report.titleText.getText().toString() : null);
        RecyclerView list = report.findViewById(R.id.reportsList);
        screenshot(report, "events-match-report");
        // The whole list at once: the match's header once, then each chapter's title and category.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        // A category's comment is shown in a readable, not a disabled grey.
        assertEquals(0xFF, android.graphics.Color.alpha(((TextView) list.findViewById(R.id.item_matchreport_comment)).getCurrentTextColor()));
        // Its grade's icon is drawn whole, not shrunk into a small square.
        android.widget.ImageView grade = ((View) list.findViewById(R.id.item_matchreport_comment).getParent().getParent()).findViewById(R.id.icon);
        assertTrue(drawnWhole(grade));
        List<String> rows = new java.util.ArrayList<>(shownTexts(list));
        rows.retainAll(Arrays.asList("Example League", "FC Example", "Example Rovers", "Pressing", report.getString(R.string.match_report_chapter_match), "Intensity"));
        assertEquals(Arrays.asList("Example League", "FC Example", "Example Rovers", "FC Example", "Pressing", "Example Rovers", "Pressing", "Match", "Intensity"), rows);
    }

    @Test
    public void eventsTabShowsFavouriteMatchesByDay() throws Exception {
        StartActivity home = openEvents();
        String shown = texts(home.findViewById(R.id.event_list_view));
        screenshot(home, "events-tab");
        // The requested match (m1, the first row) shows its requested mark.
        assertTrue(home.findViewById(R.id.match_requested).isShown() && ((android.widget.ImageView) home.findViewById(R.id.match_requested)).getDrawable() != null);
        // Tomorrow's match (m2, not requested) offers its create-request button, which shows its icon.
        View create = cards(home.findViewById(R.id.event_list_view), new java.util.ArrayList<>()).get(1).findViewById(R.id.match_create_request);
        assertTrue(create.isShown() && find(create, android.widget.ImageView.class) != null && find(create, android.widget.ImageView.class).getDrawable() != null);
        // Without a filter the favourite competition's matches of the window, a card per day.
        List<StandInServer.Call> calls = server.calls("GET", ".*/rest/events");
        assertEquals("c1", calls.get(calls.size() - 1).query.get("competitionIds"));
        assertTrue(shown, shown.contains("Example League") && shown.contains("FC Example") && shown.contains("Example Rovers"));
        assertTrue(shown, !shown.contains("Sample United") && !shown.contains("Example Cup"));
        assertEquals(4, eventsTab(home).adapter.getItemCount());
    }
}
