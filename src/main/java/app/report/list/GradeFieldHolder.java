/*
 * Fills a read-only grade field. The constructor picks up the field's TextView and its
 * TextInputLayout. updateHint, or bindRating, then either empties the field and shows a
 * placeholder hint, or lets setGradeText show a grade. A shown grade is its text after two spaces,
 * and setIconSpan covers the first space with an icon from loadScaledDrawable or with a character
 * chip.
 */
package app.report.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.drawable.DrawableUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.configuration.Grade;

import app.list.FittedImageSpan;
import app.util.BitmapUtil;

/**
 * The grade field role of ViewStyleHelper (which stays out of the build: its other roles need
 * library-internal members): a read-only text field in a TextInputLayout that shows a grade with
 * its icon or character chip, or the placeholder label when there is none.
 */
public final class GradeFieldHolder {
    public final Object target;
    public Object payload;
    /**
     * This is the hint shown when there is no grade; only the default STR_NOTERATING_NAME gets the
     * leading icon in updateHint.
     */
    public int hintResId;
    public Object hintHost;

    public GradeFieldHolder(View host) {
        this.target = host.getContext();
        this.hintResId = R.string.STR_NOTERATING_NAME;
        TextView editText = (TextView) host.findViewById(R.id.value);
        this.payload = editText;
        // Without a key listener the field takes no typed input, so the shown grade cannot be
        // edited.
        editText.setKeyListener(null);
        this.hintHost = (TextInputLayout) host.findViewById(R.id.gradeContainer);
    }

    public static void setIconSpan(Drawable imageDrawable, SpannableStringBuilder builder) {
        FittedImageSpan imageSpan = new FittedImageSpan(imageDrawable, 0);
        imageSpan.savedDescent = 0;
        imageSpan.savedHeight = 0;
        // The span covers index 0, the first of the two leading spaces callers put before the
        // text; flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
        builder.setSpan(imageSpan, 0, 1, 18);
    }

    public void updateHint(Grade grade, Integer rank, Grade potentialGrade) {
        // The field is emptied only when both rank and grade are missing, and the tooltip is
        // cleared so it does not keep the previous grade's text.
        if (rank == null && grade == null) {
            TextView editText = (TextView) this.payload;
            editText.setText(null);
            if (Build.VERSION.SDK_INT >= 26) {
                editText.setTooltipText(null);
            }

            TextInputLayout layout = (TextInputLayout) this.hintHost;
            int hintResId = this.hintResId;
            if (hintResId == R.string.STR_NOTERATING_NAME) {
                Context context = (Context) this.target;
                String hint = "  " + context.getResources().getString(hintResId);
                SpannableStringBuilder builder = new SpannableStringBuilder(hint);
                // If the icon cannot be loaded, the hint falls back to the plain resource string
                // without the leading spaces.
                Drawable drawable = this.loadScaledDrawable(R.drawable.ic_vector_more);
                if (drawable != null) {
                    drawable.setColorFilter(BitmapUtil.getColorFilter(context));
                    setIconSpan(drawable, builder);
                    layout.setHint(builder);
                } else {
                    layout.setHint(hintResId);
                }
            } else {
                layout.setHint(hintResId);
            }

            return;
        }

        // A rank without a grade shows potentialGrade instead; setGradeText reads the grade it
        // gets, so that grade must not be null here.
        if (rank != null && grade == null) {
            this.setGradeText(potentialGrade);
        } else {
            this.setGradeText(grade);
        }
    }

    /** Shows grade for rank, or the hint when there is no grade (see updateHint). */
    public void bindRating(Grade grade, Integer rank, Grade noRating) {
        updateHint(grade, rank, noRating);
    }

    /** The text view that shows the rating. */
    public TextView getRatingText() {
        return (TextView) this.payload;
    }

    public void setGradeText(Grade grade) {
        Context context = (Context) this.target;
        // The hint switches to the grade label whenever a grade is shown, replacing the
        // placeholder that updateHint set.
        String gradeHint = context.getResources().getString(R.string.STR_GRADE_NAME);
        ((TextInputLayout) this.hintHost).setHint(gradeHint);

        Integer icon = grade.getRatingIconId();
        TextView editText = (TextView) this.payload;
        // A grade with a rating icon shows the icon before its text, or only the text when the
        // drawable is missing.
        if (icon != null) {
            String hint = "  " + grade.text;
            SpannableStringBuilder builder = new SpannableStringBuilder(hint);
            if (this.loadScaledDrawable(icon) != null) {
                setIconSpan(this.loadScaledDrawable(icon), builder);
                editText.setText(builder);
            } else {
                editText.setText(grade.text);
            }
        } else {
            String hint = "  " + grade.text;
            SpannableStringBuilder builder = new SpannableStringBuilder(hint);
            String character = grade.character;
            // Chip attributes are read from an XML resource; its style is used unless none is set
            AttributeSet chipAttrs = DrawableUtils.parseDrawableXml(context, R.xml.grade_chip, "chip");
            int styleAttribute = chipAttrs.getStyleAttribute();
            ChipDrawable drawable = ChipDrawable.createFromAttributes(context, chipAttrs, R.attr.chipStandaloneStyle,
                    styleAttribute == 0 ? R.style.Widget_MaterialComponents_Chip_Entry : styleAttribute);
            drawable.setText(character);
            // The bounds use the chip's intrinsic width, which follows the character just set, and
            // its minimum height.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), (int) drawable.getChipMinHeight());
            ColorStateList tint = ContextCompat.getColorStateList(context, R.color.text_color_on_accent);
            // The chip redraws with the new tint only when the tint changes.
            drawable.setTintList(tint);

            setIconSpan(drawable, builder);
            editText.setText(builder);
        }

        // setTooltipText exists only from API 26, so older devices show no tooltip.
        if (Build.VERSION.SDK_INT >= 26) {
            editText.setTooltipText(grade.text);
        }
    }

    public Drawable loadScaledDrawable(int id) {
        Context context = (Context) this.target;
        Drawable drawable = ContextCompat.getDrawable(context, id);
        if (drawable != null) {
            // This is a new instance from the constant state, sized to a 28 dp square whatever the
            // resource's own size; the method returns null when the resource is not found.
            Drawable scaledDrawable = drawable.getConstantState().newDrawable();
            int pixelSize = BitmapUtil.dpToPx(28);
            scaledDrawable.setBounds(0, 0, pixelSize, pixelSize);
            return scaledDrawable;
        }

        return null;
    }
}
