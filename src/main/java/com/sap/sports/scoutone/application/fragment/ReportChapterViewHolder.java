/*
 * Binds a report chapter row: a title, an average-rating grade bar, a status icon and a click
 * handler. bind asks getChapter and getTitle first, so subclasses choose the chapter and title by
 * overriding them; this class shows the match chapter of the host's report. The adapter's host
 * must be a MatchReportFragment, because both the constructor and bind cast it.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.list.BaseViewHolder;
import app.report.list.GradeViewHolder;
import app.util.BitmapUtil;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.matchreport.ReportChapter;

public class ReportChapterViewHolder extends BaseViewHolder {

    /**
     * The icon is tinted with COLOR_INCOMPLETE until the chapter both contains work and is fully
     * filled, then with COLOR_COMPLETE.
     */
    private final static int COLOR_INCOMPLETE = R.color.dark_yellow;
    private final static int COLOR_COMPLETE = R.color.dark_green;

    /** Title. */
    public final TextView titleView;
    /** The chapter data **/
    public ReportChapter chapter;
    /** The primary icon image view. */
    public final ImageView primaryIcon;
    /** The secondary icon image view. */
    public final ImageView secondaryIcon;
    /** The container view. */
    public final View container;
    /** The average rating of all criterias in this category **/
    public final GradeViewHolder ratingBar;
    /** The adapter. */
    public final ReportAdapter fragment;

    public ReportChapterViewHolder(ReportAdapter fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        titleView = (TextView) itemView.findViewById(R.id.report_title);
        primaryIcon = (ImageView) itemView.findViewById(R.id.report_primary_icon);
        secondaryIcon = (ImageView) itemView.findViewById(R.id.report_secondary_icon);
        container = itemView.findViewById(R.id.report_container);
        // The host is cast to MatchReportFragment at construction, so this holder works only
        // inside a match report list.
        ratingBar = new GradeViewHolder(((MatchReportFragment) fragment.host).account, itemView,
                                        R.string.a11y_overview_match_rating_bar);
    }

    /** {@inheritDoc} */
    @Override
    public void bind(int position) {
        chapter = getChapter(position);
        titleView.setText(getTitle(position));
        // A null or dummy chapter disables the row.
        boolean enabled = chapter != null && !chapter.isDummy();
        ImageView primaryIcon = this.primaryIcon;
        ImageView secondaryIcon = this.secondaryIcon;
        View itemView = this.itemView;
        View container = this.container;
        if (!enabled) {
            primaryIcon.setVisibility(View.GONE);
            secondaryIcon.setVisibility(View.GONE);
            // A disabled row is dimmed to 30% opacity, hides its icons and rating, and drops its
            // click listener. The enabled branch restores each of these, because a recycled holder
            // may have been disabled before.
            itemView.setAlpha(0.3F);
            container.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
        } else {
            itemView.setAlpha(1.0F);
            Integer avgRating = this.chapter.averageRating(
                    ((MatchReportFragment) this.fragment.host).getRatingSystem().getFloatNoRatingValue());
            MatchReportFragment fragment = (MatchReportFragment) this.fragment.host;
            // A null average hides the rating container and leaves the grade bar as it was last
            // bound.
            if (avgRating != null) {
                ratingBar.bindGrade(fragment.getRatingSystem().getGrade(avgRating), avgRating,
                                    fragment.getRatingSystem().noRating);
            }
            container.setVisibility(avgRating != null ? View.VISIBLE : View.GONE);
            // hasValue picks the icon: the tinted primary icon when the chapter contains work,
            // otherwise the secondary icon.
            boolean hasValue = this.chapter.containsWork();
            boolean complete = hasValue && this.chapter.fullyFilled();
            int iconColor = complete ? COLOR_COMPLETE : COLOR_INCOMPLETE;
            primaryIcon.setColorFilter(BitmapUtil.getColor(fragment.activity, iconColor));
            primaryIcon.setVisibility(hasValue ? View.VISIBLE : View.GONE);
            secondaryIcon.setVisibility(hasValue ? View.GONE : View.VISIBLE);
            // In this branch the chapter is non-null and not a dummy, so a click listener is
            // always set here.
            itemView.setOnClickListener(chapter == null || chapter.isDummy() ? null : new IndexClickListener(this,
                    position));
        }
    }

    /**
     * Position is ignored here; subclasses override this to pick a title by position.
     */
    public String getTitle(int position) {
        return ((MatchReportFragment) fragment.host).getString(R.string.h_overview_report);
    }

    public ReportChapter getChapter(int position) {
        return ((MatchReportFragment) fragment.host).matchReport.matchChapter;
    }

}
