/*
 * Gathers unrelated helpers that share four untyped fields whose meaning depends on the
 * constructor used. Built from a row view, it drives a read-only grade field in a TextInputLayout,
 * putting an icon or a character chip in front of the grade text. Built from a Paint or an
 * ImageView, it maps int codes to stroke cap, join, style and blend mode, and applies image
 * attributes and tint. Built from a TagController, it serves as a menu callback that deletes one
 * tag assignment. Each method casts the fields to the types its own constructor stores, so only
 * matching methods may be called.
 */
package app.report.list;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.graphics.G_2;
import androidx.compose.ui.graphics.a0_2;
import androidx.compose.ui.graphics.y_2;
import androidx.work.D_2;

import app.appbar.AppBarUtils;
import androidx.recyclerview.widget.RecyclerView;
import app.list.FittedImageSpan;
import app.util.BitmapUtil;
import app.work.TagController;

import com.google.android.material.textfield.TextInputLayout;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.base.ReportActions;
import com.sap.sports.scoutone.configuration.Grade;
import com.sap.sports.scoutone.report.ScoutingReport;
import com.sap.sports.scoutone.tagging.TagAssignment;

import java.util.List;

import o.d1_2;
import o.o0_2;
import o.t_2;

import r0.L;

public final class ViewStyleHelper implements n.k_2 {
    /**
     * The Context, Paint, ImageView or Activity passed to the constructor; every method casts it.
     */
    public final Object target;
    /**
     * The value TextView or the TagAssignment to delete, by constructor; setShaderValue stores the
     * shader here and applyTint reads a tint object from it.
     */
    public Object payload;
    /**
     * Placeholder label resource, last blend mode code, or the list position to refresh, by
     * constructor.
     */
    public int hintResId;
    /**
     * The TextInputLayout, the TagController, the tint object used on API 21, or the last color
     * filter.
     */
    public Object hintHost;

    public ViewStyleHelper(View host) {
        this.target = host.getContext();
        this.hintResId = R.string.STR_NOTERATING_NAME;
        TextView editText = (TextView) host.findViewById(R.id.value);
        this.payload = editText;
        // A null key listener stops the field from taking typed input while it still shows text.
        editText.setKeyListener(null);
        this.hintHost = (TextInputLayout) host.findViewById(R.id.gradeContainer);
    }

    public ViewStyleHelper(Paint paint) {
        this.target = paint;
        // 3 is the starting code that setBlendModeValue compares against, so a first call with 3
        // changes nothing.
        this.hintResId = 3;
    }

    public ViewStyleHelper(ImageView imageView) {
        this.hintResId = 0;
        this.target = imageView;
    }

    public ViewStyleHelper(TagController adapter, Activity controller, TagAssignment tagAssignment, int positionToDelete) {
        this.hintHost = adapter;
        this.target = controller;
        this.payload = tagAssignment;
        this.hintResId = positionToDelete;
    }

    /**
     * The span covers character 0, the first of the two spaces every caller puts in front of its
     * text, so the image replaces that space and the second keeps it apart from the words.
     */
    public static void setIconSpan(Drawable imageDrawable, SpannableStringBuilder builder) {
        FittedImageSpan imageSpan = new FittedImageSpan(imageDrawable, 0);
        imageSpan.savedDescent = 0;
        imageSpan.savedHeight = 0;
        builder.setSpan(imageSpan, 0, 1, 18);
    }

    @Override
    public boolean J(n.m_2 mode, MenuItem item) {
        if (item.getItemId() == R.id.actionDelete) {
            Activity controller = (Activity) this.target;
            List<TagAssignment> assignments = ((ScoutingReport) ((ReportActions) controller).getChapterItem()).tagAssignments;
            if (assignments != null) {
                assignments.remove((TagAssignment) this.payload);
            }
            ((ReportActions) controller).onSaveReport();
            ((BaseAdapter) ((TagController) this.hintHost).adapter).refresh(hintResId);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void L(n.m_2 mode) {
    }

    public void applyTint() {
        ImageView imageView = (ImageView) this.target;
        Drawable imageDrawable = imageView.getDrawable();

        if (imageDrawable != null) {
            o0_2.a(imageDrawable);
        }

        if (imageDrawable != null) {
            int sdk = Build.VERSION.SDK_INT;
            // The condition holds only on API 21; there the view's tint list and mode are copied
            // into a reused object kept in hintHost and applied, returning early only if either is
            // set.
            if (sdk <= 21 && sdk == 21) {
                if (this.hintHost == null) {
                    this.hintHost = new d1_2();
                }

                d1_2 tintInfo = (d1_2) this.hintHost;
                tintInfo.a = null;
                tintInfo.d = false;
                tintInfo.b = null;
                tintInfo.c = false;
                ColorStateList tintList = imageView.getImageTintList();
                if (tintList != null) {
                    tintInfo.d = true;
                    tintInfo.a = tintList;
                }

                PorterDuff.Mode tintMode = imageView.getImageTintMode();
                if (tintMode != null) {
                    tintInfo.c = true;
                    tintInfo.b = tintMode;
                }

                if (tintInfo.d || tintInfo.c) {
                    t_2.e(imageDrawable, tintInfo, imageView.getDrawableState());
                    return;
                }
            }

            // Otherwise the tint object in payload is applied, and nothing happens when it is
            // null.
            d1_2 tintInfo = (d1_2) this.payload;
            if (tintInfo != null) {
                t_2.e(imageDrawable, tintInfo, imageView.getDrawableState());
            }
        }
    }

    /**
     * Same choice as GradeViewHolder.bindGrade: no grade and no rank clears the field, a rank
     * without a grade shows potentialGrade, anything else shows grade.
     */
    public void updateHint(Grade grade, Integer rank, Grade potentialGrade) {
        if (rank == null && grade == null) {
            TextView editText = (TextView) this.payload;
            editText.setText(null);
            if (Build.VERSION.SDK_INT >= 26) {
                AppBarUtils.resetTooltip(editText);
            }

            TextInputLayout layout = (TextInputLayout) this.hintHost;
            int hintResId = this.hintResId;
            // Only the "no rating" label gets the tinted 28 dp more icon in front; if that
            // drawable cannot be loaded, or for any other label, the plain string becomes the
            // hint.
            if (hintResId == R.string.STR_NOTERATING_NAME) {
                Context context = (Context) this.target;
                String hint = "  " + context.getResources().getString(hintResId);
                SpannableStringBuilder builder = new SpannableStringBuilder(hint);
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

        if (rank != null && grade == null) {
            this.setGradeText(potentialGrade);
        } else {
            this.setGradeText(grade);
        }
    }

    /**
     * With a grade, the hint becomes the grade name label and the grade goes into the text,
     * prefixed by two spaces for its icon or chip.
     */
    public void setGradeText(Grade grade) {
        Context context = (Context) this.target;
        String gradeHint = context.getResources().getString(R.string.STR_GRADE_NAME);
        ((TextInputLayout) this.hintHost).setHint(gradeHint);

        Integer icon = grade.getRatingIconId();
        TextView editText = (TextView) this.payload;
        if (icon != null) {
            String hint = "  " + grade.text;
            SpannableStringBuilder builder = new SpannableStringBuilder(hint);
            // loadScaledDrawable builds a new drawable on each call, so the span gets the second
            // instance; a missing icon falls back to the bare grade text.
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
            AttributeSet chipAttrs = F2.a_2.O(context, R.xml.grade_chip, "chip");
            int styleAttribute = chipAttrs.getStyleAttribute();
            // The chip shows the grade's character, takes its intrinsic width, and is tinted with
            // text_color_on_accent; onStateChange runs only when the tint list actually changes.
            J1.f_2 drawable = J1.f_2.s(context, chipAttrs, R.attr.chipStandaloneStyle,
                    styleAttribute == 0 ? R.style.Widget_MaterialComponents_Chip_Entry : styleAttribute);
            drawable.S(character);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), (int) drawable.E);
            ColorStateList tint = h0.e_2.getColorStateList(drawable.j0_3, R.color.text_color_on_accent);
            if (drawable.D != tint) {
                drawable.D = tint;
                drawable.onStateChange(drawable.getState());
            }

            setIconSpan(drawable, builder);
            editText.setText(builder);
        }

        // setTooltipText exists from API 26, so older devices get no tooltip.
        if (Build.VERSION.SDK_INT >= 26) {
            editText.setTooltipText(grade.text);
        }
    }

    public Drawable loadScaledDrawable(int id) {
        Context context = (Context) this.target;
        Drawable drawable = h0.e_2.getDrawable(context, id);
        if (drawable != null) {
            // newDrawable returns a separate instance, so the 28 dp bounds set here stay off the
            // loaded drawable; an unknown resource returns null.
            Drawable scaledDrawable = drawable.getConstantState().newDrawable();
            int pixelSize = BitmapUtil.dpToPx(28);
            scaledDrawable.setBounds(0, 0, pixelSize, pixelSize);
            return scaledDrawable;
        }

        return null;
    }

    /**
     * Encodes the cap as BUTT 0, ROUND 1, SQUARE 2, the same codes setStrokeCapStyle decodes.
     */
    public int getStrokeCapValue() {
        Paint paint = (Paint) this.target;
        Cap strokeCap = paint.getStrokeCap();
        if (strokeCap == Cap.ROUND) {
            return 1;
        }

        return strokeCap == Cap.SQUARE ? 2 : 0;
    }

    /**
     * Encodes the join as MITER 0, ROUND 1, BEVEL 2, matching setStrokeJoinStyle.
     */
    public int getStrokeJoinValue() {
        Paint paint = (Paint) this.target;
        Join strokeJoin = paint.getStrokeJoin();
        if (strokeJoin == Join.BEVEL) {
            return 2;
        }

        return strokeJoin == Join.ROUND ? 1 : 0;
    }

    /**
     * Reads a source drawable from index 1 only when the view has none yet, a tint list from index
     * 2, then a tint mode from index 3; the finally block makes styledAttrs.x() run even if a read
     * throws.
     */
    public void initFromAttributes(AttributeSet attrs, int defStyleAttr) {
        ImageView imageView = (ImageView) this.target;
        j1.m_2 styledAttrs = j1.m_2.u(imageView.getContext(), attrs, g.a_2.f, defStyleAttr);
        L.q(imageView, imageView.getContext(), g.a_2.f, attrs, (TypedArray) styledAttrs.g, defStyleAttr);
        try {
            Drawable src = imageView.getDrawable();
            TypedArray typedArray = (TypedArray) styledAttrs.g;
            if (src == null) {
                int resourceId = typedArray.getResourceId(1, -1);
                if (resourceId != -1) {
                    src = D_2.q(imageView.getContext(), resourceId);
                    if (src != null) {
                        imageView.setImageDrawable(src);
                    }
                }
            }

            if (src != null) {
                o0_2.a(src);
            }

            if (typedArray.hasValue(2)) {
                ColorStateList colorStateList = styledAttrs.j(2);
                D_2.E(imageView, colorStateList);
            }

            if (typedArray.hasValue(3)) {
                int imageTintMode = typedArray.getInt(3, -1);
                PorterDuff.Mode tintMode = o0_2.c(imageTintMode, null);
                int sdk = Build.VERSION.SDK_INT;
                imageView.setImageTintMode(tintMode);
                // On API 21 only, when a drawable and a tint list are present, the drawable
                // receives the view's current state and is set back on the view after the mode
                // change.
                if (sdk == 21) {
                    Drawable drawable = imageView.getDrawable();
                    if (drawable != null && imageView.getImageTintList() != null) {
                        if (drawable.isStateful()) {
                            drawable.setState(imageView.getDrawableState());
                        }

                        imageView.setImageDrawable(drawable);
                    }
                }
            }
        } finally {
            styledAttrs.x();
        }
    }

    public void setAlphaFraction(float alpha) {
        // Maps 0..1 to 0..255 with rint, which rounds halves to even: 0.5 gives 127.5 and so 128,
        // 0.25 gives 63.75 and so 64.
        int rouned = (int) (float) Math.rint(alpha * 255.0F);
        Paint paint = (Paint) this.target;
        paint.setAlpha(rouned);
    }

    public void setBlendModeValue(int value) {
        // hintResId caches the current code, so repeating a value skips the Paint update; API 29
        // and later go through a0_2.a.a, older versions through a PorterDuffXfermode built from
        // G_2.z.
        if (this.hintResId != value) {
            this.hintResId = value;
            int sdk = Build.VERSION.SDK_INT;
            Paint paint = (Paint) this.target;
            if (sdk >= 29) {
                a0_2.a.a(paint, value);
            } else {
                paint.setXfermode(new PorterDuffXfermode(G_2.z(value)));
            }
        }
    }

    public void setColorValue(long value) {
        // The long color is converted to an ARGB int by G_2.w before Paint takes it.
        int argb = G_2.w(value);
        Paint paint = (Paint) this.target;
        paint.setColor(argb);
    }

    public void setColorFilterValue(y_2 value) {
        // The wrapper is kept in hintHost and its inner filter applied; null clears the Paint's
        // filter.
        this.hintHost = value;
        ColorFilter colorFilter = null;
        if (value != null) {
            colorFilter = value.a;
        }

        Paint paint = (Paint) this.target;
        paint.setColorFilter(colorFilter);
    }

    public void setFilterBitmap2(int filterBitmap) {
        boolean enable = filterBitmap != 0;
        Paint paint = (Paint) this.target;
        paint.setFilterBitmap(enable);
    }

    public void setImageResource(int resId) {
        ImageView imageView = (ImageView) this.target;
        // 0 clears the image; any other ID is loaded, and the tint is reapplied in both cases.
        if (resId != 0) {
            Drawable drawable = D_2.q(imageView.getContext(), resId);
            if (drawable != null) {
                o0_2.a(drawable);
            }

            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageDrawable(null);
        }

        this.applyTint();
    }

    public void setShaderValue(Shader value) {
        this.payload = value;
        Paint paint = (Paint) this.target;
        paint.setShader(value);
    }

    public void setStrokeCapStyle(int strokeCap) {
        Cap cap;
        // 2 is SQUARE, 1 is ROUND, and every other value, not only 0, gives BUTT.
        if (strokeCap == 2) {
            cap = Cap.SQUARE;
        } else {
            cap = Cap.BUTT;
            if (strokeCap == 1) {
                cap = Cap.ROUND;
            } else {
                cap = Cap.BUTT;
                if (strokeCap == 0) {
                    cap = Cap.BUTT;
                }
            }
        }

        Paint paint = (Paint) this.target;
        paint.setStrokeCap(cap);
    }

    public void setStrokeJoinStyle(int strokeJoin) {
        Join join;
        // 0 is MITER, 2 is BEVEL, 1 is ROUND, and any other value gives MITER.
        if (strokeJoin == 0) {
            join = Join.MITER;
        } else {
            label23:
            {
                if (strokeJoin == 2) {
                    join = Join.BEVEL;
                    break label23;
                }

                join = Join.MITER;
                if (strokeJoin == 1) {
                    join = Join.ROUND;
                }
            }
        }

        Paint paint = (Paint) this.target;
        paint.setStrokeJoin(join);
    }

    public void setStrokeWidthValue(float strokeWidth) {
        ((Paint) this.target).setStrokeWidth(strokeWidth);
    }

    public void setPaintStyle(int value) {
        Style style = Style.FILL;
        // Only 1 selects STROKE; every other value, 0 included, keeps FILL.
        if (value == 1) {
            style = Style.STROKE;
        }

        ((Paint) this.target).setStyle(style);
    }
}
