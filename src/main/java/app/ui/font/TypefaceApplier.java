/*
 * Receives a typeface to apply; CancellableFontCallback delivers fonts through it.
 */
package app.ui.font;

import android.graphics.Typeface;

public interface TypefaceApplier {

    void applyTypeface(final Typeface typeface);
}
