/*
 * Builds a StaticLayout for a piece of text, a paint and a width. Callers create the builder,
 * which fills in defaults (full text range, normal alignment, unlimited lines, no extra spacing,
 * padding on), change the public fields, and then call a(). On API 23 and later, a() configures a
 * StaticLayout.Builder through StaticLayoutHelper. On older releases it calls the hidden
 * StaticLayout constructor by reflection, looked up once per process and cached in static fields
 * shared by every instance.
 */
package com.google.android.material.internal;

import compat.StaticLayoutHelper;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

public final class StaticLayoutBuilderCompat {
    public static final int m;
    public Layout.Alignment e;
    public boolean j;
    public boolean k;
    public int i;
    public TextUtils.TruncateAt l;
    public int f;
    public int d;
    public final TextPaint b;
    public float g;
    public float h;
    public CharSequence a;
    public final int c;

    public static boolean n;
    public static Constructor o;
    public static TextDirectionHeuristic p;

    static {
        // 1 and 0 are Layout.HYPHENATION_FREQUENCY_NORMAL and NONE, so hyphenation is only on by
        // default where the builder path exists.
        m = Build.VERSION.SDK_INT >= 23 ? 1 : 0;
    }

    public StaticLayoutBuilderCompat(CharSequence text, TextPaint paint, int width) {
        this.a = text;
        this.b = paint;
        this.c = width;
        // d is the exclusive end of the text range laid out, and it defaults to the whole text.
        this.d = text.length();
        this.e = Layout.Alignment.ALIGN_NORMAL;
        this.f = Integer.MAX_VALUE;
        this.g = 0.0f;
        this.h = 1.0f;
        this.i = m;
        this.j = true;
        this.l = null;
    }

    public final StaticLayout a() throws StaticLayoutBuilderCompat$StaticLayoutBuilderCompatException {
        Constructor constructor;
        if (this.a == null) {
            this.a = "";
        }
        CharSequence text = this.a;
        // A negative width is clamped to 0 before it is used for ellipsizing and layout.
        int width = Math.max(0, this.c);
        int lines = this.f;
        TextPaint textPaint = this.b;
        if (lines == 1) {
            // For a single line, the text is cut to fit the width before layout, using the
            // truncation mode in l.
            text = TextUtils.ellipsize(text, textPaint, width, this.l);
        }
        // Ellipsizing can shorten the text, so the end index is clamped to it. For example, 40
        // characters cut to 18 bring d from 40 down to 18.
        this.d = Math.min(text.length(), this.d);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 23) {
            // A right-to-left single line is aligned to the opposite side. The change is written
            // back into e, so it also affects later calls.
            if (this.k && this.f == 1) {
                this.e = Layout.Alignment.ALIGN_OPPOSITE;
            }
            StaticLayout.Builder builder = StaticLayoutHelper.obtain(d, width, textPaint, text);
            StaticLayoutHelper.setAlignment(builder, this.e);
            StaticLayoutHelper.setIncludePad(builder, this.j);
            TextDirectionHeuristic textDirection = this.k ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            android.support.v4.media.a_2.j(builder, textDirection);
            TextUtils.TruncateAt truncateAt = this.l;
            if (truncateAt != null) {
                StaticLayoutHelper.setEllipsize(builder, truncateAt);
            }
            int lineCount = this.f;
            StaticLayoutHelper.setMaxLines(builder, lineCount);
            float spacingAdd = this.g;
            // Spacing is passed to the builder only when it differs from the defaults of 0 extra
            // and a 1x multiplier.
            if (spacingAdd != 0.0f || this.h != 1.0f) {
                StaticLayoutHelper.setLineSpacing(builder, spacingAdd, this.h);
            }
            // The hyphenation frequency in i is applied only when more than one line is allowed.
            if (lineCount > 1) {
                StaticLayoutHelper.setHyphenationFrequency(builder, this.i);
            }
            return builder.build();
        } else {
            // The reflective lookup runs only until it first succeeds. After that, n stays true
            // and o and p are reused.
            if (!n) {
                try {
                    p = (this.k && sdkInt >= 23) ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
                    Class<StaticLayout> layout = StaticLayout.class;
                    constructor = layout.getDeclaredConstructor(CharSequence.class, int.class, int.class, TextPaint.class, int.class, Layout.Alignment.class, TextDirectionHeuristic.class, float.class, float.class, boolean.class, TextUtils.TruncateAt.class, int.class, int.class);
                    o = constructor;
                    // The constructor is not public, so access has to be enabled before
                    // newInstance can call it.
                    constructor.setAccessible(true);
                    n = true;
                } catch (Exception e) {
                    throw new StaticLayoutBuilderCompat$StaticLayoutBuilderCompatException(e);
                }
            }
            try {
                constructor = o;
                // getClass() throws NullPointerException if the cached constructor or direction is
                // missing, and the catch below wraps that exception.
                constructor.getClass();
                TextDirectionHeuristic direction = p;
                direction.getClass();
                // The arguments follow the 13-parameter constructor in order: text, start 0, end
                // d, paint, width, alignment, direction, spacing multiplier 1, spacing add 0,
                // include padding, no ellipsize mode, ellipsized width, and max lines f.
                Object[] args = {text, 0, Integer.valueOf(this.d), textPaint, Integer.valueOf(width), this.e, direction, Float.valueOf(1.0f), Float.valueOf(0.0f), Boolean.valueOf(this.j), null, Integer.valueOf(width), Integer.valueOf(this.f)};
                return (StaticLayout) constructor.newInstance(args);
            } catch (Exception e) {
                throw new StaticLayoutBuilderCompat$StaticLayoutBuilderCompatException(e);
            }
        }
    }
}
