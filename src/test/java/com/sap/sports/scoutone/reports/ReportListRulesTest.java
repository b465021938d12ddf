package com.sap.sports.scoutone.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.dispatch2.CallbackDispatcher;
import app.reportlist.ReportListViewModel;

import com.sap.sports.scoutone.configuration.Configuration;
import com.sap.sports.scoutone.configuration.RatingSystem;
import com.sap.sports.scoutone.person.DetailedPlayer;
import com.sap.sports.scoutone.report.ReportList;
import com.sap.sports.scoutone.report.ReportListUiFilter;
import com.sap.sports.scoutone.report.ScoutingReport;
import com.sap.sports.scoutone.ui.enums.ReportListSortMode;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.ReportsRoutes;

/** The rules of the report list: order, filters (the filter screen's working copy, then applied), grades. */
@RunWith(RobolectricTestRunner.class)
public class ReportListRulesTest {
    /**
     * Rebuilt before each test from the server's configuration JSON; it supplies the status items
     * and both rating systems to the model and to the rating checks.
     */
    Configuration configuration;
    ReportListViewModel model;
    /**
     * Each filter the model hands to its save callback, in order, so saved.get(0) is the first one
     * emitted.
     */
    final List<ReportListUiFilter> saved = new ArrayList<>();

    /** Three reports as the list loads them: A (p1, 5 days ago), B (p2, yesterday), C (p1, 9 days ago). */
    @Before
    public void loadList() throws Exception {
        configuration = new Configuration(ReportsRoutes.configuration());
        // Only the filter callback records anything; the nulls and the other lambdas only fill the
        // constructor's parameters.
        model = new ReportListViewModel(configuration.scoutingStatusItemConfigurations, configuration.globalRatingSystem,
                configuration.potentialRatingSystem, null, null, null, filter -> {
                    saved.add(filter);
                    return Unit.INSTANCE;
                }, id -> Unit.INSTANCE, reports -> Unit.INSTANCE, (mode, time) -> Unit.INSTANCE, (on, time) -> Unit.INSTANCE,
                report -> Unit.INSTANCE);
        List<DetailedPlayer> players = List.of(player("p1", "2001-05-04", "male"), player("p2", "2005-01-01", "female"));
        List<ScoutingReport> reports = List.of(report("A", "p1", 4, true, "['Speed','Leader']", 5),
                report("B", "p2", 3, false, "['Speed']", 1), report("C", "p1", 1, false, "[]", 9));
        // The list arrives through the dispatcher's success path, as a load would deliver it.
        new CallbackDispatcher(8, model).onSuccess(new ReportList(players, reports));
    }

    static DetailedPlayer player(String id, String birthday, String gender) throws Exception {
        // Birthday and gender feed the birth-year range and the filters; the team and scouting
        // status arrays are left empty.
        return new DetailedPlayer(new JSONObject().put("playerId", id).put("firstName", id).put("lastName", "X").put("birthday", birthday).put("gender", gender)
                .put("teamAssignments", new org.json.JSONArray()).put("scoutingStatus", new org.json.JSONArray()), "playerId");
    }

    static ScoutingReport report(String id, String player, int rating, boolean extraordinary, String tags, int daysAgo) throws Exception {
        // The rating is passed twice, so both of the report's rating values match; daysAgo sets
        // the event date relative to now.
        return new ScoutingReport(ReportsRoutes.report(id, player, "P1", rating, rating, extraordinary, tags, ReportsRoutes.daysAgo(daysAgo)));
    }

    List<String> shown() {
        List<String> ids = new ArrayList<>();
        for (ScoutingReport report : model.getSelectedReports()) {
            ids.add(report.reportId);
        }
        return ids;
    }

    List<String> passing() {
        // Applying first makes the visible reports follow the chip states set just before.
        model.applyFilters();
        List<String> ids = new ArrayList<>();
        for (ScoutingReport report : model.getVisibleReports()) {
            ids.add(report.reportId);
        }
        return ids;
    }

    @Test
    public void newestChangeFirstOrByPlayerThenNewest() {
        // Newest first by default: B at 1 day ago, then A at 5 and C at 9.
        assertEquals(List.of("B", "A", "C"), shown());
        model.getOnSortModeChanged().invoke(ReportListSortMode.SORT_MODE_PLAYER);
        // By player: p1's reports A (5 days) and C (9 days), newest first, then p2's B.
        assertEquals(List.of("A", "C", "B"), shown());
        model.getOnSortModeChanged().invoke(ReportListSortMode.SORT_MODE_CHANGED_DATE);
        assertEquals(List.of("B", "A", "C"), shown());
    }

    @Test
    public void anyChipOfAGroupAllGroupsAndEveryTag() {
        // Grade chips are keyed by rating: 4 and 3 pass A and B and drop C, rated 1; any chip
        // within a group is enough.
        model.getChangedFilterStates().getOverallGradeChips().get(4).setValue(true);
        model.getChangedFilterStates().getOverallGradeChips().get(3).setValue(true);
        assertEquals(List.of("B", "A"), passing());
        model.getChangedFilterStates().getTagChips().get("Speed").setValue(true);
        // Both A and B carry Speed, so the result does not change.
        assertEquals(List.of("B", "A"), passing());
        model.getChangedFilterStates().getTagChips().get("Leader").setValue(true);
        // With Leader also selected, a report needs every selected tag, and only A has both.
        assertEquals(List.of("A"), passing());
        // Until applied the list shows all; applying shows the result and saves the filter.
        assertEquals(3, shown().size());
        // Emitting commits the working copy to the shown list and passes it to the save callback.
        model.emitFilter();
        assertEquals(List.of("A"), shown());
        assertTrue(model.getHasActiveFilter().getValue());
        // The saved selection maps rating 3 to TRUE and rating 1, never selected, to FALSE.
        assertEquals(Boolean.TRUE, saved.get(0).getOverallGradeSelection().get(3));
        assertEquals(Boolean.FALSE, saved.get(0).getOverallGradeSelection().get(1));
    }

    @Test
    public void extraordinaryAndBirthYearsBothEndsIncluded() {
        // Only A is marked extraordinary.
        model.getChangedFilterStates().getExtraordinaryChip().setValue(true);
        assertEquals(List.of("A"), passing());
        model.getChangedFilterStates().getExtraordinaryChip().setValue(false);
        // The years range spans the loaded players' birth years.
        assertEquals(2001, model.getBirthYearRange().minAge.getValue().intValue());
        assertEquals(2005, model.getBirthYearRange().maxAge.getValue().intValue());
        model.getChangedFilterStates().getYearFilterChip().setValue(true);
        // A range of 2005 to 2005 still passes p2's report B, so both ends count.
        model.getBirthYearRange().minAge.setValue(2005);
        assertEquals(List.of("B"), passing());
        model.getBirthYearRange().minAge.setValue(2002);
        // No player was born between 2002 and 2004, so nothing passes.
        model.getBirthYearRange().maxAge.setValue(2004);
        assertEquals(List.of(), passing());
    }

    @Test
    public void gradesByRankWithNoRatingAsItsOwnChip() {
        RatingSystem overall = configuration.globalRatingSystem;
        // Rating 4 reads as A and rating 1 as Weak; 0, meaning no rating, gives "-", while 9,
        // outside the scale, and null give null.
        assertEquals("A", overall.getRatingCharacter(4));
        assertEquals("Weak", overall.getRatingText(1));
        assertEquals("-", overall.getRatingCharacter(0));
        assertNull(overall.getRatingCharacter(9));
        assertNull(overall.getRatingCharacter(null));
        // One chip per grade and one for "no rating", none selected.
        assertEquals(5, model.getCurrentFilterStates().getOverallGradeChips().size());
        assertFalse(model.getCurrentFilterStates().getOverallGradeChips().get(0).getValue());
    }

    @Test
    public void gradeIconShorterThanTheTextKeepsTheTextsLineHeight() {
        // A 10-pixel icon beside a line from -20 to 5 is shorter than the text, so getSize must
        // leave the line's ascent and descent as they were.
        android.graphics.drawable.ColorDrawable icon = new android.graphics.drawable.ColorDrawable();
        icon.setBounds(0, 0, 10, 10);
        android.graphics.Paint.FontMetricsInt line = new android.graphics.Paint.FontMetricsInt();
        line.top = line.ascent = -20;
        line.bottom = line.descent = 5;
        new app.list.FittedImageSpan(icon, 0).getSize(new android.graphics.Paint(), "  None", 0, 1, line);
        assertEquals(-20, line.ascent);
        assertEquals(5, line.descent);
    }
}
