/*
 * Holds the widgets of a rating row: a GradeViewHolder built over the row for the owning
 * fragment's account with a fixed string resource, and the row's container view.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;

import app.list.BaseViewHolder;
import app.report.list.GradeViewHolder;

public final class RatingViewHolder extends BaseViewHolder {
    public final GradeViewHolder gradeHolder;
    public final View containerView;

    public RatingViewHolder(ReportSectionAdapter reportSectionAdapter, View view) {
        super(view);
        this.gradeHolder = new GradeViewHolder(reportSectionAdapter.owner.account, view, 2131886558);
        this.containerView = view.findViewById(2131296511);
    }
}
