/*
 * Takes the raw result of an asynchronous font load and stores it on the TextAppearance with its
 * text style applied. It then marks the font as loaded and forwards the outcome to the wrapped
 * callback.
 */
package app.ui.font;

import android.graphics.Typeface;

import app.color.CamMatrices;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontResultForwarder extends CamMatrices {

    public final TextAppearance target;
    public final TextAppearanceFontCallback callback;

    public FontResultForwarder(final TextAppearance target, final TextAppearanceFontCallback callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(final int reason) {
        // Loaded is set on failure too, so a later fetchFontAsync reports at once instead of
        // loading again.
        this.target.fontLoaded = true;
        this.callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(final Typeface typeface) {
        TextAppearance textAppearance = this.target;
        textAppearance.typeface = Typeface.create(typeface, textAppearance.textStyle);
        textAppearance.fontLoaded = true;
        // bestEffort is false here. The immediate callback in fetchFontAsync passes true.
        this.callback.onFontRetrieved(this.target.typeface, false);
    }
}
