/*
 * Report row showing the potential grade. bind looks up the grade for the report's potential in
 * the fragment's rating system and passes it, with the raw value and the no-rating grade, to
 * GradeFieldHolder.updateHint. It then sets a ClickDispatcher with code 20 on the field's text
 * view.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;
import android.widget.TextView;

import app.account2.CachedAccount;
import app.list.BaseViewHolder;
import app.eventlist.ClickDispatcher;
import app.report.list.GradeFieldHolder;

import com.sap.sports.scoutone.configuration.Grade;

public final class PotentialViewHolder extends BaseViewHolder
{
    public int potential;
    public final ReportSectionAdapter owner;
    public final GradeFieldHolder potentialCard;

    public PotentialViewHolder(ReportSectionAdapter owner, View itemView)
    {
        super(itemView);
        this.owner = owner;
        TextView label = (TextView)itemView.findViewById(2131296429);
        label.setText(2131886561);
        CachedAccount account = owner.owner.account;
        this.potentialCard = new GradeFieldHolder(itemView);
    }

    @Override
    public final void bind(int position)
    {
        // The field receives the adapter position, not the report's potential value.
        this.potential = position;
        // The fragment's ratingSystem must be set before bind, because it is dereferenced here
        // without a null check.
        Grade grade = this.owner.owner.ratingSystem.getGrade(this.owner.owner.scoutingReport.potential);
        Integer potential = this.owner.owner.scoutingReport.potential;
        Grade noRatingGrade = this.owner.owner.ratingSystem.noRating;
        GradeFieldHolder styleHelper = this.potentialCard;
        styleHelper.updateHint(grade, potential, noRatingGrade);
        // The payload view must be a TextView, since it is cast before the listener is attached.
        ClickDispatcher clickListener = new ClickDispatcher(20, this);
        ((TextView)this.potentialCard.payload).setOnClickListener(clickListener);
    }
}
