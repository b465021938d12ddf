/*
 * Wraps a caller's font callback. When an asynchronous font arrives, it is first applied to the
 * given TextPaint through the TextAppearance and then reported onward; failures are forwarded
 * unchanged. applyFontOrFetch creates one, so the paint switches from the interim typeface to the
 * fetched one.
 */
package app.ui.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class PaintFontCallback extends TextAppearanceFontCallback {

    public final TextPaint paint;
    public final Context context;
    public final TextAppearanceFontCallback callback;
    public final TextAppearance target;

    public PaintFontCallback(final TextAppearance textAppearance, final Context context, final TextPaint textPaint, final TextAppearanceFontCallback fontCallback) {
        this.target = textAppearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = fontCallback;
    }

    @Override
    public final void onFontRetrievalFailed(final int reason) {
        this.callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(final Typeface typeface, final boolean bestEffort) {
        // The paint is updated before the caller is notified, so the caller sees the new font
        // already in place.
        this.target.applyTypefaceToPaint(this.context, this.paint, typeface);
        this.callback.onFontRetrieved(typeface, bestEffort);
    }
}
