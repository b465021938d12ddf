/*
 * Binds one category row of the scouting report: the category name, an indicator of how far the
 * category and its subcategories are rated, and a click listener that carries the row index and
 * the category.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.sports.scoutone.configuration.Category;
import app.eventlist.EventItemClickListener;
import app.list.BaseViewHolder;
import app.util.BitmapUtil;

import java.util.List;

public final class CategoryViewHolder2 extends BaseViewHolder {
    public final ReportSectionAdapter owner;
    public final TextView nameView;
    public final ImageView indicatorView;

    public CategoryViewHolder2(ReportSectionAdapter reportSectionAdapter, View view) {
        super(view);
        this.owner = reportSectionAdapter;
        this.nameView = (TextView) view.findViewById(2131297102);
        this.indicatorView = (ImageView) view.findViewById(2131296440);
        ImageView imageView = (ImageView) view.findViewById(2131296441);
    }

    @Override
    public final void bind(int i) {
        // Negative positions and a report without categories leave the row as it was.
        if (i < 0) {
            return;
        }
        List<Category> categories = this.owner.owner.scoutingReport.categories;
        if (categories == null) {
            return;
        }
        Category category = categories.get(i);
        this.nameView.setText(category == null ? null : category.name);
        // A category counts as rated when it has a rating or a comment.
        boolean hasOwnRating = category != null && (category.rating != null || category.comment != null);
        // anyRated: the category or one of its subcategories is rated; allRated: all of them are
        boolean anyRated = hasOwnRating;
        boolean allRated = hasOwnRating;
        List<Category> subcategories;
        // Example: an unrated category with two subcategories, one of them rated, gives anyRated
        // true and allRated false. A null category skips the loop and stays unrated, so its
        // indicator is hidden.
        if (category != null && (subcategories = category.subcategories) != null) {
            for (Category subcategory : subcategories) {
                boolean rated = subcategory.rating != null || subcategory.comment != null;
                anyRated |= rated;
                allRated &= rated;
            }
        }
        // Fully rated rows get one colour resource, partly rated rows the other.
        int color = BitmapUtil.getColor(this.owner.owner.activity, allRated ? 2131100475 : 2131099791);
        ImageView imageView = this.indicatorView;
        imageView.setColorFilter(color);
        // 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE hides the indicator but keeps its
        // space in the layout.
        imageView.setVisibility(anyRated ? 0 : 4);
        this.itemView.setOnClickListener(new EventItemClickListener(this, i, category, 4));
    }
}
