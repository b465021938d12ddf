/*
 * Lists the grades of one rating system in a dialog, followed by an optional no-rating entry. The
 * constructor picks the rating system by mode and sorts a copy of its grade keys. Item count, view
 * type and binding all derive from that key list plus the no-rating grade. Each row passes its
 * grade to an ActionClickListener when clicked.
 */
package com.sap.sports.scoutone.application.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.eventlist.ActionClickListener;

import com.sap.sports.scoutone.configuration.Grade;
import com.sap.sports.scoutone.configuration.RatingSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class GradeListAdapter extends RecyclerView.Adapter
{
    public final ReportSectionAdapter owner;
    public final Dialog dialog;
    public final int mode;
    public final HashMap grades;
    public final ArrayList gradeKeys;
    public final Grade noRatingGrade;

    public GradeListAdapter(ReportSectionAdapter owner, Dialog dialog, int mode)
    {
        super();
        this.owner = owner;
        this.dialog = dialog;
        this.mode = mode;
        ReportPositionFragment owner2 = owner.owner;
        // Mode 1 reads the fallback rating system and every other mode reads the main one. The
        // same mode later decides whether the report's rating or its potential is shown as the
        // current value.
        RatingSystem ratingSystem = (mode == 1) ? owner2.fallbackRatingSystem : owner2.ratingSystem;
        if (ratingSystem != null)
        {
            HashMap grades = ratingSystem.grades;
            if (grades != null)
            {
                this.grades = grades;
                this.gradeKeys = new ArrayList(grades.keySet());
                // Keys are listed highest first by their natural order, so they must be mutually
                // Comparable or the sort throws ClassCastException.
                Collections.sort(this.gradeKeys, Collections.reverseOrder());
            }
            else
            {
                this.grades = null;
                this.gradeKeys = null;
            }
        }
        else
        {
            this.grades = null;
            this.gradeKeys = null;
        }
        this.noRatingGrade = ratingSystem != null ? ratingSystem.noRating : null;
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount()
    {
        // Example: four grades and a no-rating grade give five rows, with positions 0 to 3 for
        // grades and position 4 for no-rating. With no rating system the list is empty.
        int size = 0;
        if (this.gradeKeys != null)
            size = this.gradeKeys.size();
        if (this.noRatingGrade != null)
            size++;
        return size;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final int getItemViewType(int position)
    {
        int size = this.gradeKeys == null ? 0 : this.gradeKeys.size();
        // The view type is the layout resource itself, which onCreateViewHolder inflates directly,
        // so grade rows and the trailing no-rating row get different layouts.
        return position < size ? 2131493103 : 2131493052;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        RatingViewHolder ratingViewHolder = (RatingViewHolder)holder;
        int size = this.gradeKeys == null ? 0 : this.gradeKeys.size();
        // Positions at or past the key count fall through to the no-rating grade.
        Grade grade = this.noRatingGrade;
        if (position < size)
            grade = (Grade)this.grades.get(this.gradeKeys.get(position));
        if (this.mode == 1)
            ratingViewHolder.gradeHolder.bindGrade(grade, this.owner.owner.scoutingReport.rating, this.noRatingGrade);
        else
            ratingViewHolder.gradeHolder.bindGrade(grade, this.owner.owner.scoutingReport.potential, this.noRatingGrade);
        // Only the last graded row gets View.GONE for its container; the no-rating row at position
        // size keeps it visible. With no keys, size - 1 is -1 and no row is hidden.
        int visibility = (position == size - 1) ? 8 : 0;
        ratingViewHolder.containerView.setVisibility(visibility);
        ActionClickListener clickListener = new ActionClickListener(this, 12, grade);
        ratingViewHolder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new RatingViewHolder(this.owner, view);
    }
}
