/*
 * Passes a retrieved typeface to a TypefaceApplier, or the initial typeface when retrieval fails.
 * Both paths are skipped once cancelled is set, so a late result is ignored.
 */
package app.ui.font;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class CancellableFontCallback extends TextAppearanceFontCallback {

    public final TypefaceApplier textView;
    public final Typeface initialTypeface;
    /**
     * Once true, neither callback touches the applier.
     */
    public boolean cancelled;

    public CancellableFontCallback(final TypefaceApplier textViewRef, final Typeface initialTypeface) {
        this.textView = textViewRef;
        this.initialTypeface = initialTypeface;
    }

    @Override
    public final void onFontRetrievalFailed(final int reason) {
        if (!this.cancelled) {
            // On failure it falls back to the typeface given at construction.
            this.textView.applyTypeface(this.initialTypeface);
        }
    }

    @Override
    public final void onFontRetrieved(final Typeface typeface, final boolean bestEffort) {
        if (!this.cancelled) {
            this.textView.applyTypeface(typeface);
        }
    }
}
