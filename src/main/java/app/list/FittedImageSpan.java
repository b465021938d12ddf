/*
 * Image span that stretches the text line's font metrics to fit a taller image and reports the
 * image's right bound as its width. The drawable is cached weakly between size queries.
 */
package app.list;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public final class FittedImageSpan extends ImageSpan {

	/**
	 * savedDescent and savedHeight hold the original descent and the extra image height from the
	 * latest getSize call that grew the line.
	 */
	public int savedDescent;
	public int savedHeight;
	public WeakReference cachedDrawable;

	public FittedImageSpan(Drawable drawable, int verticalAlignment) {
		super(drawable, verticalAlignment);
	}

	@Override
	public final void draw(Canvas canvas, CharSequence text,
			int start, int end, float x,
			int top, int y, int bottom, Paint paint) {
		// Draws at the drawable's own bounds; the x and y arguments do not move the canvas.
		getDrawable().draw(canvas);
	}

	@Override
	public final int getSize(Paint paint, CharSequence text, int start,
            				 int end, Paint.FontMetricsInt fm) {
		Drawable drawable;
		// Once the weak reference is cleared, getDrawable is called again and the result is cached
		// anew.
		if (cachedDrawable != null) {
			drawable = (Drawable) cachedDrawable.get();
		} else {
			drawable = null;
		}

        if (drawable == null) {
        	drawable = getDrawable();
        	cachedDrawable = new WeakReference<>(drawable);
        }
        final Rect r = drawable.getBounds();
        if (fm != null) {
            // Spread the extra image height evenly above and below the text line
            final int descent = fm.descent - fm.ascent;
            final int height = r.bottom - descent;
            // An image shorter than the text leaves the line's metrics as they are.
            if (height >= 0) {
                savedDescent = fm.descent;
                savedHeight = height;
                // Example: ascent -20, descent 5 and an image bottom of 35 give a text height of
                // 25 and an extra 10. Descent becomes 10, and top and ascent become -25, so the
                // line is exactly 35 tall.
                fm.descent = savedDescent + savedHeight / 2;
                fm.bottom = fm.descent;
                fm.top = fm.ascent = -r.bottom + fm.descent;
            }
        }
        return r.right;
	}
}
