/*
 * Reads a text appearance style once in the constructor (size, colors, style, font family, shadow,
 * letter spacing) and applies it to a TextPaint. A typeface comes from one of three paths: a
 * synchronous load of a font resource in loadTypeface, a fallback by family name or generic family
 * in resolveTypeface, or an asynchronous fetch in fetchFontAsync that reports through a callback.
 * typeface and fontLoaded are shared mutable state: once fontLoaded is true, loadTypeface returns
 * the cached typeface and fetchFontAsync calls back at once. applyToPaint sets font, color and
 * shadow together.
 */
package app.ui.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import app.color.CamMatrices;
import app.color.ResourceFontLoader;
import com.google.android.material.resources.TypefaceUtils;
import com.google.android.material.resources.TextAppearanceFontCallback;
import app.ui.interop.ViewUtils;
import app.ui.styleable.StyleableIds;
import com.sap.sports.scoutone.R;

public final class TextAppearance {
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final int textStyle;
    public final int fontFamilyIndex;
    public final String fontFamilyName;
    public final int fontResId;
    public float textSize;
    public ColorStateList textColor;
    public Typeface typeface;
    public boolean fontLoaded;
    public final float letterSpacing;
    public final boolean hasLetterSpacing;

    public TextAppearance(final Context context, final int textAppearance) {
        super();
        this.fontLoaded = false;

        // Attributes are read by their position in the styleable array, so the indexes below must
        // match that array's order.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(textAppearance, R.styleable.TextAppearance);
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = ViewUtils.getColorStateList(context, obtainStyledAttributes, 3);
        ViewUtils.getColorStateList(context, obtainStyledAttributes, 4);
        ViewUtils.getColorStateList(context, obtainStyledAttributes, 5);

        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        // The default of 1 selects sans serif in resolveTypeface when no family is set.
        this.fontFamilyIndex = obtainStyledAttributes.getInt(1, 1);

        // Prefer the app font family attribute, fall back to the platform one
        int n = 12;
        if (!obtainStyledAttributes.hasValue(n)) {
            n = 10;
        }

        // One attribute supplies both values. A plain family name such as "serif" gives fontResId
        // 0 with a non-null fontFamilyName, while a font resource gives a nonzero id.
        this.fontResId = obtainStyledAttributes.getResourceId(n, 0);
        this.fontFamilyName = obtainStyledAttributes.getString(n);
        obtainStyledAttributes.getBoolean(14, false);
        this.shadowColor = ViewUtils.getColorStateList(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);

        // The first array is recycled before the second one is obtained.
        obtainStyledAttributes.recycle();
        
        obtainStyledAttributes = context.obtainStyledAttributes(textAppearance, R.styleable.MaterialTextAppearance);
        // hasLetterSpacing tells an explicit 0 apart from no value, so the paint's spacing is
        // overridden only when the style sets it.
        this.hasLetterSpacing = (obtainStyledAttributes.hasValue(0));
        this.letterSpacing = obtainStyledAttributes.getFloat(0, 0.0f);
        obtainStyledAttributes.recycle();
    }
    
    /**
     * A typeface that is already set is kept. Example: name null, index 2, style 1 gives SERIF
     * with style 1.
     */
    public final void resolveTypeface() {
        final int style = this.textStyle;
        if (this.typeface == null && this.fontFamilyName != null) {
            this.typeface = Typeface.create(this.fontFamilyName, style);
        }
        if (this.typeface == null) {
            switch (this.fontFamilyIndex) {
                case 1: {
                    this.typeface = Typeface.SANS_SERIF;
                    break;
                }
                case 2: {
                    this.typeface = Typeface.SERIF;
                    break;
                }
                case 3: {
                    this.typeface = Typeface.MONOSPACE;
                    break;
                }
                default: {
                    this.typeface = Typeface.DEFAULT;
                    break;
                }
            }
            // The text style is applied to whichever base typeface was chosen.
            this.typeface = Typeface.create(this.typeface, style);
        }
    }
    
    public final Typeface loadTypeface(final Context context) {
        if (this.fontLoaded) {
            return this.typeface;
        }
        try {
            if (!context.isRestricted()) {
                final int fontResId = this.fontResId;
                final ThreadLocal<TypedValue> t = ResourceFontLoader.cache;
                Typeface typeface;
                if (context.isRestricted()) {
                    typeface = null;
                } else {
                    // A synchronous load with no callback; null means the font is not available
                    // right away.
                    typeface = ResourceFontLoader.load(context, fontResId, new TypedValue(), 0, null, false, false);
                }
                this.typeface = typeface;
                if (typeface != null) {
                    // The style is reapplied only when a font was loaded, because a null would go
                    // on to resolveTypeface.
                    this.typeface = Typeface.create(typeface, this.textStyle);
                }
            }
        }
        catch (UnsupportedOperationException | Resources.NotFoundException e) {
            // ignore
        } catch (Exception e2) {
            Log.d("TextAppearance", "Error loading font " + fontFamilyName, e2);
        }

        // If the resource load failed or was skipped, resolveTypeface fills the gap from the
        // family name or index.
        resolveTypeface();
        // Set even when loading failed, so later calls return the cached result without trying
        // again.
        fontLoaded = true;
        return typeface;
    }

        public final void fetchFontAsync(final Context context, final TextAppearanceFontCallback callback) {
        if (this.hasFontResource(context)) {
            this.loadTypeface(context);
        } else {
            this.resolveTypeface();
        }
        // With no font resource there is nothing to fetch, so the fallback typeface is reported as
        // loaded.
        if (this.fontResId == 0) {
            this.fontLoaded = true;
        }
        if (this.fontLoaded) {
            callback.onFontRetrieved(this.typeface, true);
            return;
        }
        try {
            // The forwarder sets typeface and fontLoaded when the load finishes, then calls the
            // caller back.
            final CamMatrices fontCallback = new FontResultForwarder(this, callback);
            final int fontResId = this.fontResId;
            final ThreadLocal<TypedValue> t = ResourceFontLoader.cache;
            TypedValue buf = new TypedValue();
            if (context.isRestricted()) {
                // A restricted context is reported as failure code -4 through the forwarder, not
                // loaded.
                fontCallback.callbackFailAsync(-4);
            } else {
                ResourceFontLoader.load(context, fontResId, buf, 0, fontCallback, false, false);
            }
        } catch (Resources.NotFoundException ex) {
            // A missing resource reports code 1, and other errors report -3 after logging. Both
            // mark the font as loaded, so the fetch is not repeated.
            this.fontLoaded = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception ex2) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, ex2);
            this.fontLoaded = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * Returns true only when fontResId is nonzero, the context is not restricted, and the loader
     * returns a typeface for it.
     */
    public final boolean hasFontResource(final Context context) {
        final int fontResId = this.fontResId;
        Typeface preloadedFont = null;
        if (fontResId != 0) {
            final ThreadLocal<TypedValue> t = ResourceFontLoader.cache;
            TypedValue value = new TypedValue();
            if (!context.isRestricted()) {
                preloadedFont = ResourceFontLoader.load(context, fontResId, value, 0, null, false, true);
            }
        }
        return preloadedFont != null;
    }

    public final void applyFontOrFetch(final Context context, final TextPaint textPaint, final TextAppearanceFontCallback callback) {
        // A font that is available right away is applied, and no async fetch starts.
        if (this.hasFontResource(context)) {
            final Typeface loadTypeface = this.loadTypeface(context);
            this.applyTypefaceToPaint(context, textPaint, loadTypeface);
            return;
        }
        this.resolveTypeface();
        // The fallback is applied now so text draws at once, and the fetched font replaces it
        // later through PaintFontCallback.
        this.applyTypefaceToPaint(context, textPaint, this.typeface);
        this.fetchFontAsync(context, new PaintFontCallback(this, context, textPaint, callback));
    }

    public final void applyTypefaceToPaint(final Context context, final TextPaint paint, Typeface resolvedTypeface) {
        // A non-null result replaces the typeface. Otherwise the given typeface is used unchanged.
        final Typeface resolveTypefaceForConfig = TypefaceUtils.maybeCopyWithFontWeightAdjustment(context.getResources().getConfiguration(), resolvedTypeface);
        if (resolveTypefaceForConfig != null) {
            resolvedTypeface = resolveTypefaceForConfig;
        }
        paint.setTypeface(resolvedTypeface);
        // Style bits requested but not provided by the typeface are faked
        final int synthetic = (~resolvedTypeface.getStyle() & this.textStyle);
        paint.setFakeBoldText((synthetic & 0x1) != 0x0);
        // Example: textStyle 3 on a typeface of style 1 gives ~1 & 3 = 2. That means no fake bold
        // but a -0.25 skew for italic.
        paint.setTextSkewX(((synthetic & 0x2) != 0x0) ? -0.25f : 0.0f);
        paint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            paint.setLetterSpacing(this.letterSpacing);
        }
    }

       public final void applyToPaint(final Context context, final TextPaint paint, final TextAppearanceFontCallback callback) {
        applyFontOrFetch(context, paint, callback);
        final ColorStateList textColor = this.textColor;
        // The color matches the paint's drawableState, so state-dependent colors follow the
        // current state.
        int n = (textColor != null) ? textColor.getColorForState(paint.drawableState, textColor.getDefaultColor()) : -16777216;
        paint.setColor(n);
        final ColorStateList shadowColor = this.shadowColor;
        if (shadowColor != null) {
            n = shadowColor.getColorForState(paint.drawableState, shadowColor.getDefaultColor());
        } else {
            // With no shadow color, color 0 (fully transparent) is used, so the shadow layer draws
            // nothing.
            n = 0;
        }
        paint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, n);
    }
}
