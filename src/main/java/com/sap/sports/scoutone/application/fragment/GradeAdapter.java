/*
 * Lists the grades of the report's rating system for one category inside a dialog, highest key
 * first, with an optional no-rating entry after them. The constructor reaches the rating system
 * through the host holder's adapter, whose source must be a CategoryFragment, and sorts a copy of
 * its keys in descending order. Positions below the key count use the grade layout and map to
 * grades by key. The one position after them uses the divider layout and the no-rating grade. Each
 * row's click listener carries that row's grade.
 */
package com.sap.sports.scoutone.application.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.eventlist.ActionClickListener;
import app.eventlist.ReportItemHolder;
import app.report.list.MultiTypeAdapter;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.configuration.Category;
import com.sap.sports.scoutone.configuration.Grade;
import com.sap.sports.scoutone.configuration.RatingSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class GradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Grade keys in descending order, or null when there is no rating system or it has no grades;
     * every count here treats null as zero.
     */
    final public ArrayList<Integer>        gradeKeys;

    final public HashMap<Integer, Grade>   gradesMap;

    /**
     * Adds one last row when non-null; it is null when there is no rating system.
     */
    final public com.sap.sports.scoutone.configuration.Grade noRatingGrade;

    final public Dialog                    dialog;

    final public int                       categoryIndex;

    final public Category                  category;

    final public ReportItemHolder          host;

    public  GradeAdapter(final ReportItemHolder host, final Dialog dialog, final int categoryIndex, final Category category) {
        this.host          = host;
        this.dialog        = dialog;
        this.categoryIndex = categoryIndex;
        this.category      = category;

        // get ratings
        CategoryFragment fragment = (CategoryFragment)((MultiTypeAdapter)host.adapter).source;
        // Throws ClassCastException unless the host's adapter is a MultiTypeAdapter whose source
        // is a CategoryFragment.
        RatingSystem ratingSystem = fragment.getRatingSystem();

        HashMap<Integer, Grade> tmpMap = null;
        ArrayList<Integer> tmpKeys = null;

        if ((ratingSystem != null) && (ratingSystem.grades != null)) {
            tmpKeys = new ArrayList<Integer>(ratingSystem.grades.keySet());
            // Holds the rating system's own map, not a copy, while the keys are copied into a new
            // list so they can be sorted.
            tmpMap  = ratingSystem.grades;

            // Keys compare as numbers, e.g. 1, 2, 10 reversed give 10, 2, 1.
            Collections.sort(tmpKeys, Collections.reverseOrder());
        }

        this.gradesMap     = tmpMap;
        this.gradeKeys     = tmpKeys;

        this.noRatingGrade = ratingSystem != null ? ratingSystem.noRating : null;

        // Ids are the positions themselves (see getItemId), so they stay stable only while the
        // grade list does not change.
        this.setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        // For example, three grades plus a no-rating grade give 4 rows, and no rating system gives
        // 0.
        return (this.gradeKeys == null ? 0 : this.gradeKeys.size()) + (this.noRatingGrade != null ? 1 : 0);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // The layout id doubles as the view type, and onCreateViewHolder inflates it directly.
        // With keys 10, 2, 1 and a no-rating grade, positions 0 to 2 use the grade layout and
        // position 3 uses the divider layout.
        return position < (this.gradeKeys == null ? 0 : this.gradeKeys.size()) ? R.layout.list_item_grade : R.layout.list_item_grade_divider;
    }


    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder_, int i) {
        final GradeViewHolder   item = (GradeViewHolder)holder_;

        final int               keyCount  = this.gradeKeys == null ? 0 : this.gradeKeys.size();
        // Any position past the keys falls back to the no-rating grade; getItemCount allows at
        // most one such position.
        final com.sap.sports.scoutone.configuration.Grade  grade     = i < keyCount ? this.gradesMap.get(this.gradeKeys.get(i)) : this.noRatingGrade;

        item.gradeView.bindGrade(grade, category.rating, this.noRatingGrade);

        // The divider is hidden only on the last keyed grade, for example position 2 of keys 10,
        // 2, 1. The no-rating row keeps it. With no keys the comparison is against -1, so every
        // row shows it.
        item.divider.setVisibility(i == (this.gradeKeys == null ? 0 : this.gradeKeys.size()) - 1 ? View.GONE : View.VISIBLE);

        View.OnClickListener listener = new ActionClickListener(this, 9, grade);
        item.itemView.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Both layouts need a view with id divider, since onBindViewHolder sets its visibility on
        // every row.
        return new GradeViewHolder(this.host, android.view.LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }
}
