/*
 * Fills one grade row of the report list from a Grade or from a ScoutingReport's overall or
 * potential fields. The constructor resolves the row's views once through the overridable find
 * methods, so a subclass can point them at other IDs. The bind methods then show either an icon or
 * a character badge inside ratingContainer and write the label into valueView. When there is
 * nothing to show, resetViews puts the row back to a placeholder, and labelResId serves both as
 * that placeholder text and as the switch for the "no rating" look.
 */
package app.report.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.account2.CachedAccount;
import app.util.BitmapUtil;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.configuration.Grade;
import com.sap.sports.scoutone.report.ScoutingReport;

import java.util.Objects;

public class GradeViewHolder {
    public final Context context;
    public final ImageView iconView;
    public final int labelResId;
    public final CachedAccount reportContext;
    public final ImageView rankIconView;
    public final View ratingContainer;
    public final TextView characterView;
    public final TextView valueView;

    /**
     * The find methods run from this constructor, before any subclass constructor body, so
     * overrides may depend only on the passed view.
     */
    public GradeViewHolder(CachedAccount cachedAccount, View itemView, int type) {
        this.reportContext = cachedAccount;
        this.context = itemView.getContext();
        this.labelResId = type;
        this.iconView = this.findIcon(itemView);
        this.ratingContainer = this.findRatingContainer(itemView);
        this.characterView = this.findCharacterView(itemView);
        this.valueView = this.findValueView(itemView);
        this.rankIconView = this.findRankIcon(itemView);
    }

    /**
     * With neither a grade nor a rank the row is reset, with a rank but no grade the potential
     * grade is shown, and otherwise the grade is shown; rank is still passed on for the rank
     * marker.
     */
    public final void bindGrade(Grade grade, Integer rank, Grade potential) {
        if (rank == null && grade == null) {
            this.resetViews();
            return;
        }

        if (rank != null && grade == null) {
            this.bindRating(potential, rank);
        } else {
            this.bindRating(grade, rank);
        }
    }

    public final void bindOverall(ScoutingReport report) {
        CachedAccount cachedAccount = this.reportContext;
        Integer id = report.getOverallRatingIconId(cachedAccount);
        String text = report.getOverallRatingText(cachedAccount);
        String character = report.getOverallRatingCharacter(cachedAccount);
        // An icon wins over a character; if the report yields neither, the icon and badge
        // visibility are left as they were.
        if (id != null) {
            this.ratingContainer.setVisibility(View.GONE);
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setImageDrawable(BitmapUtil.getDrawable(this.context, id.intValue()));
        } else if (character != null) {
            this.iconView.setVisibility(View.GONE);
            // The badge is shown only while the report has a rating, even when a character exists.
            this.ratingContainer.setVisibility(report.rating != null ? View.VISIBLE : View.GONE);
            this.characterView.setText(character);
        }

        if (text != null) {
            this.valueView.setText(text);
        } else if (report.rating == null) {
            this.resetViews();
        }
    }

    public final void resetViews() {
        android.view.ViewGroup.MarginLayoutParams marginLayoutParams;
        // Only the "no rating" label gets the tinted more icon; every other label hides the icon
        // and sets the value's start margin to 0.
        if (this.labelResId == R.string.STR_NOTERATING_NAME) {
            this.iconView.setVisibility(View.VISIBLE);
            Drawable drawable = BitmapUtil.getDrawable(this.context, R.drawable.ic_vector_more);
            drawable.setColorFilter(BitmapUtil.getColorFilter(this.context));
            this.iconView.setImageDrawable(drawable);
        } else {
            this.iconView.setVisibility(View.GONE);
            marginLayoutParams = (android.view.ViewGroup.MarginLayoutParams) this.valueView.getLayoutParams();
            marginLayoutParams.setMarginStart(0);
        }

        this.ratingContainer.setVisibility(View.GONE);
        this.characterView.setText(null);
        // labelResId is a string resource ID, so setText shows that string as the placeholder.
        this.valueView.setText(this.labelResId);
    }

    public final void bindRating(Grade grade, Integer rank) {
        Integer icon = grade.getRatingIconId();
        if (icon != null) {
            this.ratingContainer.setVisibility(View.GONE);
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setImageDrawable(BitmapUtil.getDrawable(this.context, icon));
        } else {
            this.iconView.setVisibility(View.GONE);
            this.ratingContainer.setVisibility(View.VISIBLE);
            this.characterView.setText(grade.character);
        }
        this.valueView.setText(grade.text);
        // Objects.equals compares the grade's rank with the boxed rank and is false when rank is
        // null; INVISIBLE rather than GONE keeps the marker's space in the layout.
        if (Objects.equals(grade.rank, rank) && this.rankIconView != null) {
            this.rankIconView.setVisibility(View.VISIBLE);
        } else {
            if (this.rankIconView != null) {
                this.rankIconView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Mirrors bindOverall for the potential fields: icon before character, badge only while
     * report.potential is set, and a reset only when there is neither text nor potential.
     */
    public final void bindPotential(ScoutingReport report) {
        CachedAccount cachedAccount = this.reportContext;
        Integer potentialIcon = report.getPotentialRatingIconId(cachedAccount);
        String potentialRatingText = report.getPotentialRatingText(cachedAccount);
        String potentialRatingCharacter = report.getPotentialRatingCharacter(cachedAccount);

        if (potentialIcon != null) {
            this.ratingContainer.setVisibility(View.GONE);
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setImageDrawable(BitmapUtil.getDrawable(this.context, potentialIcon));
        } else if (potentialRatingCharacter != null) {
            this.iconView.setVisibility(View.GONE);
            this.ratingContainer.setVisibility(report.potential != null ? View.VISIBLE : View.GONE);
            this.characterView.setText(potentialRatingCharacter);
        }

        if (potentialRatingText != null) {
            this.valueView.setText(potentialRatingText);
        } else if (report.potential == null) {
            this.resetViews();
        }
    }

    /**
     * Each find method is called once by the constructor, and the view it returns is the one every
     * bind method writes to.
     */
    public ImageView findRankIcon(View view) {
        return view.findViewById(R.id.rankIcon);
    }

    public ImageView findIcon(View view) {
        return view.findViewById(R.id.icon);
    }

    public TextView findCharacterView(View view) {
        return view.findViewById(R.id.character);
    }

    public View findRatingContainer(View view) {
        return view.findViewById(R.id.ratingContainer);
    }

    public TextView findValueView(View view) {
        return view.findViewById(R.id.value);
    }
}
