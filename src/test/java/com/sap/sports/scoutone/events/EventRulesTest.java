/*
 * Checks two rules behind the events tab without a screen. The first is how EventListAdapter turns
 * a parsed EventList into day headers and groups. The second is how CompetitionFilterViewModel
 * selects, tracks and searches competitions. Dates are built relative to today in UTC, so the
 * expected layout holds on any run day. Inputs are built by hand: JSON text for the list, and
 * Competition and Country objects for the filter.
 */
package com.sap.sports.scoutone.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import app.eventlist.EventGroup;
import app.eventlist.EventListAdapter;
import app.reportlist.CompetitionFilterViewModel;

import com.sap.sports.scoutone.competition.Competition;
import com.sap.sports.scoutone.country.Countries;
import com.sap.sports.scoutone.country.Country;
import com.sap.sports.scoutone.eventList.EventFilter;
import com.sap.sports.scoutone.eventList.EventList;
import com.sap.sports.scoutone.ui.compose.competitionFilter.CompetitionFilterModelKt;

import competitionfilter.CompetitionItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the events tab rests on: day groups with their headers, the competition filter. */
@RunWith(RobolectricTestRunner.class)
public class EventRulesTest {
    /**
     * Returns timestamp text for the given hour on the day that many days from today in UTC. For
     * example, at(1, 18) gives tomorrow's date with T18:00 from LocalDateTime, and the seconds and
     * millis are appended after it.
     */
    static String at(int days, int hour) {
        return java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(days).atTime(hour, 0) + ":00.000Z";
    }

    /**
     * Builds a match as lenient JSON text with unquoted keys and single quotes. Team names are
     * derived from the id, so each match differs.
     */
    static String match(String id, String competition, String start) {
        return "{matchId:'" + id + "',competitionId:'" + competition + "',startDateTime:'" + start + "',homeTeamName:'H " + id
                + "',awayTeamName:'A " + id + "'}";
    }

    @Test
    public void listGroupsByDayUnderOneHeaderEachAndMarksTheNextDay() throws Exception {
        // The matches are given out of date order, with tomorrow's m2 first. The expected rows
        // therefore also check how the adapter orders them.
        EventList events = EventList.jsonParser.parseEventList(new JSONObject("{matches:[" + match("m2", "c1", at(1, 18)) + ","
                + match("m1", "c1", at(-2, 15)) + "," + match("m5", "c2", at(-2, 17)) + "," + match("m6", "c1", at(-2, 19)) + "],"
                + "scoutingEvents:[{minoLorId:'e1',name:'Tournament',startDateTime:'" + at(1, 9) + "',endDateTime:'" + at(2, 17) + "'}]}"),
                new Object[] {null});
        EventListAdapter adapter = new EventListAdapter(null, ApplicationProvider.getApplicationContext(), item -> kotlin.Unit.INSTANCE);
        adapter.setEventList(events);

        // Two days ago: one header, then the matches by time, a group per run of one competition.
        // Tomorrow: the match before the tournament that starts earlier; the day after: the tournament again.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.items.size(); i++) {
            EventGroup group = adapter.items.get(i);
            // Each row is reduced to a label: a day header, a scouting event group with its count,
            // or a competition group as id:count.
            rows.add(adapter.isHeaderAt(i) ? "day" : group.events != null ? "events" + group.events.size()
                    : group.competitionId + ":" + group.matches.size());
        }
        // Nine rows: at index 0, the header of two days ago. Indices 1 to 3 hold m1 of c1, m5 of
        // c2 and m6 of c1, where c2 breaks the c1 run. Index 4 is tomorrow's header, then m2 and
        // the tournament. Index 7 is the last day's header, then the tournament again, since it
        // ends that day.
        assertEquals(Arrays.asList("day", "c1:1", "c2:1", "c1:1", "day", "c1:1", "events1", "day", "events1"), rows);
        assertEquals(adapter.items.get(0).date, adapter.items.get(3).date);
        // No group falls on today, and index 4 is tomorrow's header.
        assertEquals(-1, adapter.currentIndex);
        assertEquals(4, adapter.upcomingIndex);
        assertEquals(adapter.items.size(), adapter.getItemCount());
    }

    @Test
    public void filterStartsWithTheFavouritesAndTracksChangesAndSearch() {
        // Only c1 carries true as its last argument, and the untouched filter below selects just
        // c1.
        List<Competition> competitions = new ArrayList<>(Arrays.asList(
                new Competition("c1", "Example League", null, "DE", "male", "SEN", 1, true),
                new Competition("c2", "Example Cup", null, "GB", "male", "SEN", 2, false)));
        Countries countries = new Countries(Arrays.asList(new Country("DE", "Germany"), new Country("GB", "England")));
        // An untouched filter preselects the favourite competitions.
        assertEquals(Arrays.asList("c1"), CompetitionFilterModelKt.getFilter(model(competitions, countries, new EventFilter(new ArrayList<>(), false)))
                .getSelectedCompetitionIds());

        // A stored filter selects its own; a change is marked until it is toggled back.
        CompetitionFilterViewModel model = model(competitions, countries, new EventFilter(new ArrayList<>(Arrays.asList("c2")), false));
        assertEquals(Arrays.asList("c2"), CompetitionFilterModelKt.getFilter(model).getSelectedCompetitionIds());
        assertFalse(model.getChanged());
        CompetitionItem league = find(model, "c1");
        model.toggleItem(league);
        assertTrue(model.getChanged());
        // Toggling c1 in beside the stored c2 gives the ids in the order c1, c2.
        assertEquals(Arrays.asList("c1", "c2"), CompetitionFilterModelKt.getFilter(model).getSelectedCompetitionIds());
        model.toggleItem(league);
        // Toggling c1 off again restores the stored selection, so the change mark clears instead
        // of staying set.
        assertFalse(model.getChanged());

        // The search keeps the entries whose name holds the text, in any case.
        CompetitionFilterModelKt.runFilter(model, "CUP");
        List<String> names = new ArrayList<>();
        for (Object item : model.getItems2().getValue()) {
            if (item instanceof CompetitionItem) {
                names.add(((CompetitionItem) item).getName());
            }
        }
        // Only Example Cup holds cup. Non-competition items of the list are skipped by the
        // instanceof test.
        assertEquals(Arrays.asList("Example Cup"), names);

        // Reset deselects everything, scouting events included.
        CompetitionFilterModelKt.reset(model);
        assertTrue(CompetitionFilterModelKt.getFilter(model).isInitial());
    }

    static CompetitionFilterViewModel model(List<Competition> competitions, Countries countries, EventFilter filter) {
        return new CompetitionFilterViewModel(competitions, countries, "Events", "Other", "Scouting events", "Favourites", filter,
                stored -> kotlin.Unit.INSTANCE, (a, b) -> kotlin.Unit.INSTANCE);
    }

    /**
     * Returns the list item of a competition id, and fails the test with that id when it is not
     * among the current items.
     */
    static CompetitionItem find(CompetitionFilterViewModel model, String id) {
        for (Object item : model.getItems2().getValue()) {
            if (item instanceof CompetitionItem && ((CompetitionItem) item).getCompetitionId().equals(id)) {
                return (CompetitionItem) item;
            }
        }
        throw new AssertionError(id);
    }
}
