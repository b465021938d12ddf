/*
 * Fills one match report row in a list whose adapter host is a MatchReportFragment2; the
 * constructor and bind both cast to it, and bind reads its account, activity, eventInfo and
 * ratingSystem. The row has three chapter blocks: home team, away team and match. Each block shows
 * only when its chapter exists, is not a dummy and the host has a rating system. A shown block
 * displays a grade bar for the chapter's average rating, a tinted status icon when there is work
 * but no average, or a reset empty bar when there is no work. bind then fills the author, date and
 * scenario texts and attaches click handlers.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.LongClickHandler;
import app.eventlist.ReportSectionAdapter;
import app.list.BaseViewHolder;
import app.report.list.GradeViewHolder;
import app.util.BitmapUtil;
import app.util.DateTimeUtil;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.matchreport.MatchReport;

import java.util.List;

public final class MatchReportViewHolder
        extends BaseViewHolder {

    /**
     * Suffixes 0, 1 and 2 mark the home team, away team and match chapter blocks, following the
     * layout ids looked up in the constructor.
     */
    public final View chapterView0;
    public final View chapterView1;
    public final View    chapterView2;
    public final TextView nameView;
    public final TextView dateView;
    public final TextView changedDateView;
    public final View      dateRow;
    public final TextView    name0View;
    public final TextView    name1View;
    public final ImageView      img0View;
    public final ImageView      img1View;
    public final ImageView      img2View;
    public final TextView scenarioView;
    /**
     * Supplies both the report items read in bind and the host fragment that every cast depends
     * on.
     */
    public final ReportSectionAdapter adapter;
    public final View workBar0;
    public final View workBar1;
    public final View     workBar2;
    /**
     * Each grade holder wraps the work bar of the same suffix, so hiding or showing workBarN hides
     * or shows its grade.
     */
    public final GradeViewHolder ratingBar0;
    public final GradeViewHolder ratingBar1;
    public final GradeViewHolder ratingBar2;

    /**
     * Looks up every view once per row view; each GradeViewHolder gets the host's account, its
     * chapter's work bar and the unrated label string.
     */
    public MatchReportViewHolder(ReportSectionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = itemView.findViewById(R.id.report_name);
        dateView = itemView.findViewById(R.id.report_record_date_value);
        changedDateView = itemView.findViewById(R.id.report_change_date_value);
        dateRow = itemView.findViewById(R.id.report_change_date);
        scenarioView = itemView.findViewById(R.id.report_scenario);
        chapterView0 = itemView.findViewById(R.id.home_chapter);
        workBar0 = itemView.findViewById(R.id.home_work);
        img0View = itemView.findViewById(R.id.home_icon);
        // The adapter's host must be a MatchReportFragment2 here and in bind, otherwise the cast
        // throws.
        ratingBar0 = new GradeViewHolder(((MatchReportFragment2) adapter.host).account, workBar0, R.string.report_unrated);
        name0View = itemView.findViewById(R.id.home_name);
        chapterView1 = itemView.findViewById(R.id.away_chapter);
        workBar1 = itemView.findViewById(R.id.away_work);
        img1View = itemView.findViewById(R.id.away_icon);
        ratingBar1 = new GradeViewHolder(((MatchReportFragment2) adapter.host).account, workBar1, R.string.report_unrated);
        name1View = itemView.findViewById(R.id.away_name);
        chapterView2 = itemView.findViewById(R.id.match_chapter);
        workBar2 = itemView.findViewById(R.id.match_work);
        img2View = itemView.findViewById(R.id.match_icon);
        ratingBar2 = new GradeViewHolder(((MatchReportFragment2) adapter.host).account, workBar2, R.string.report_unrated);
    }

    @Override
    public final void bind(int position) {
        ReportSectionAdapter adapter = this.adapter;
        // Guards against a stale position, such as binding after the list shrank; the early return
        // leaves the recycled row showing whatever it held before.
        if (((List) adapter.items).isEmpty() || ((List) adapter.items).size() <= position) {
            return;
        }
        MatchReport thisEntry = (MatchReport) ((List) adapter.items).get(position);
        // A missing chapter, a dummy chapter or a host without a rating system all hide the whole
        // home block.
        if (thisEntry.homeTeamChapter != null && !thisEntry.homeTeamChapter.isDummy() && ((MatchReportFragment2) adapter.host).ratingSystem != null) {
            chapterView0.setVisibility(View.VISIBLE);
            String homeTeam = ((MatchReportFragment2) adapter.host).eventInfo.teams.getHomeName();
            name0View.setText(homeTeam);
            if (thisEntry.homeTeamChapter.containsWork()) {
                // The average is computed with the rating system's no-rating value passed in; a
                // null result means no average could be formed.
                Integer average = thisEntry.homeTeamChapter.averageRating(((MatchReportFragment2) adapter.host).ratingSystem.getFloatNoRatingValue());
                // The icon and the grade bar are mutually exclusive: a null average shows the icon
                // and hides the bar, and a present average does the opposite.
                img0View.setVisibility(average == null ? View.VISIBLE : View.GONE);
                workBar0.setVisibility(average == null ? View.GONE : View.VISIBLE);
                if (average != null) {
                    // The grade is looked up from the same average, and the rating system's
                    // noRating value is passed along for display.
                    ratingBar0.bindGrade(((MatchReportFragment2) adapter.host).ratingSystem.getGrade(average), average, ((MatchReportFragment2) adapter.host).ratingSystem.noRating);
                } else {
                    // The icon is tinted green when the chapter is fully filled, otherwise with
                    // the emphasis color, so the user can see at a glance whether unrated work is
                    // complete.
                    img0View.setColorFilter(BitmapUtil.getColor(((MatchReportFragment2) adapter.host).activity, thisEntry.homeTeamChapter.fullyFilled() ? R.color.colorEventGreen : R.color.emphElement));
                }
            } else {
                // With no work, INVISIBLE keeps the icon's space in the layout while the bar stays
                // visible in its reset state.
                img0View.setVisibility(View.INVISIBLE);
                workBar0.setVisibility(View.VISIBLE);
                ratingBar0.resetViews();
            }
        } else {
            chapterView0.setVisibility(View.GONE);
        }
        // Same three-way choice as the home block, with the away team's name as the label.
        if (thisEntry.awayTeamChapter != null && !thisEntry.awayTeamChapter.isDummy() && ((MatchReportFragment2) adapter.host).ratingSystem != null) {
            chapterView1.setVisibility(View.VISIBLE);
            String awayTeam = ((MatchReportFragment2) adapter.host).eventInfo.teams.getAwayName();
            name1View.setText(awayTeam);
            if (thisEntry.awayTeamChapter.containsWork()) {
                Integer average = thisEntry.awayTeamChapter.averageRating(((MatchReportFragment2) adapter.host).ratingSystem.getFloatNoRatingValue());
                workBar1.setVisibility(average == null ? View.GONE : View.VISIBLE);
                img1View.setVisibility(average == null ? View.VISIBLE : View.GONE);
                if (average != null) {
                    ratingBar1.bindGrade(((MatchReportFragment2) adapter.host).ratingSystem.getGrade(average), average, ((MatchReportFragment2) adapter.host).ratingSystem.noRating);
                } else {
                    img1View.setColorFilter(BitmapUtil.getColor(((MatchReportFragment2) adapter.host).activity, thisEntry.awayTeamChapter.fullyFilled() ? R.color.colorEventGreen : R.color.emphElement));
                }
            } else {
                workBar1.setVisibility(View.VISIBLE);
                img1View.setVisibility(View.INVISIBLE);
                ratingBar1.resetViews();
            }
        } else {
            chapterView1.setVisibility(View.GONE);
        }
        // The match block follows the same rules but has no team name label to fill.
        if (thisEntry.matchChapter != null && !thisEntry.matchChapter.isDummy() && ((MatchReportFragment2) adapter.host).ratingSystem != null) {
            chapterView2.setVisibility(View.VISIBLE);
            if (thisEntry.matchChapter.containsWork()) {
                Integer average = thisEntry.matchChapter.averageRating(((MatchReportFragment2) adapter.host).ratingSystem.getFloatNoRatingValue());
                workBar2.setVisibility(average == null ? View.GONE : View.VISIBLE);
                img2View.setVisibility(average == null ? View.VISIBLE : View.GONE);
                if (average != null) {
                    ratingBar2.bindGrade(((MatchReportFragment2) adapter.host).ratingSystem.getGrade(average), average, ((MatchReportFragment2) adapter.host).ratingSystem.noRating);
                } else {
                    img2View.setColorFilter(BitmapUtil.getColor(((MatchReportFragment2) adapter.host).activity, thisEntry.matchChapter.fullyFilled() ? R.color.colorEventGreen : R.color.emphElement));
                }
            } else {
                workBar2.setVisibility(View.VISIBLE);
                img2View.setVisibility(View.INVISIBLE);
                ratingBar2.resetViews();
            }
        } else {
            chapterView2.setVisibility(View.GONE);
        }
        // Reports owned by the current account show the localized "mine" text instead of the
        // author's full name.
        String fullName = thisEntry.isMine(((MatchReportFragment2) adapter.host).account) ? ((MatchReportFragment2) adapter.host).activity.getString(R.string.report_mine) : thisEntry.getFullName();
        nameView.setText(fullName);
        String createdAt = DateTimeUtil.formatDateTime(thisEntry.createdAt);
        String changedAt = DateTimeUtil.formatDateTime(thisEntry.changedAt);
        // The change-date row appears only when a created time exists and differs from the changed
        // time; if createdAt is null the row is hidden and dateView falls back to changedAt.
        dateRow.setVisibility(createdAt == null || createdAt.equals(changedAt) ? View.GONE : View.VISIBLE);
        changedDateView.setText(changedAt);
        String date = createdAt == null ? changedAt : createdAt;
        dateView.setText(date);
        scenarioView.setText(thisEntry.scenarioName);
        // A long-click handler (action 2) is set only for deletable reports that have an id;
        // setting null clears the handler a recycled row may still hold.
        View.OnLongClickListener onLongClickListener = null != thisEntry.matchReportId && thisEntry.deletable ? new LongClickHandler(this, thisEntry, 2) : null;
        itemView.setOnLongClickListener(onLongClickListener);
        // Clicks need both an event id and a report id. Editable reports, with a rating system
        // present, open with action 0 (showEntry); all others use action 1 (showDetail). Otherwise
        // the listener is cleared.
        if (((MatchReportFragment2) adapter.host).eventInfo.eventId != null && thisEntry.matchReportId != null) {
            View.OnClickListener onClickListener = thisEntry.editable && ((MatchReportFragment2) adapter.host).ratingSystem != null ? new ReportClickListener(this, thisEntry, 0) : new ReportClickListener(this, thisEntry, 1);
            itemView.setOnClickListener(onClickListener);
        } else {
            itemView.setOnClickListener(null);
        }
    }
}
