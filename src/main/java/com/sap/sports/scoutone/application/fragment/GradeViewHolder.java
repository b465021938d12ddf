/*
 * Wraps a grade row, building the shared grade view holder with the owning fragment's account and
 * keeping the divider that GradeAdapter shows or hides per position.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;

import app.eventlist.ReportItemHolder;
import app.list.BaseViewHolder;
import app.report.list.MultiTypeAdapter;

import com.sap.sports.scoutone.R;

public final class GradeViewHolder extends BaseViewHolder {
    public final app.report.list.GradeViewHolder gradeView;

    public final View      divider;

    public GradeViewHolder(final ReportItemHolder owner, View item) {
        super(item);

        // The owner's adapter must be a MultiTypeAdapter whose source is a CategoryFragment, or
        // this cast throws.
        CategoryFragment fragment = (CategoryFragment)((MultiTypeAdapter)owner.adapter).source;
        gradeView = new app.report.list.GradeViewHolder(fragment.account, item, 2131886558);
        divider = item.findViewById(R.id.divider);
    }
}
