package app.drawing;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

/**
 * Holds the colors, paints and path used to draw a blurry shadow.
 */
public final class ShadowPainter {
	/** Start color of the shadow if drawn. */
	public int startAlpha = ColorUtils.setAlphaComponent(0xff000000, 0x44);
	/** Intermediate color of the shadow if drawn. */
	public int midAlpha = ColorUtils.setAlphaComponent(0xff000000, 0x14);
	/** End color of the shadow if drawn. */
	public int endAlpha = ColorUtils.setAlphaComponent(0xff000000, 0x00);

	/** The path defining the shape of the shadow to be drawn. */
	public final Path path = new Path();

	/** Paint holding the start color of the shadow. */
	public final Paint foregroundPaint;

	/** Transparent paint. */
	public final Paint clearPaint = new Paint();

	/** Filled, dithered paint for the corners of the shadow. */
	public final Paint cornerPaint;

	/** Copy of the corner paint, for the edges of the shadow. */
	public final Paint edgePaint;

	/** Color stops with three entries and the matching color array. */
	public static final float[] edgeStops = new float[] { 0f, 0.5f, 1f };
	/**
	 * Sized to match edgeStops, so it always has three entries. It is static, so every painter
	 * shares this one array, and it holds zeros until filled.
	 */
	public static final int[] edgeColors = new int[edgeStops.length];

	/** Color stops with four entries and the matching color array. */
	public static final float[] centerStops = new float[] { 0f, 0f, .5f, 1f };
	/**
	 * The first two stops are both 0, so the first two colors meet at the start with no blend
	 * between them. This array is shared by all painters, like edgeColors.
	 */
	public static final int[] centerColors = new int[centerStops.length];

	/**
	 * Create a new painter for drawing blurry shadows.
	 */
	public ShadowPainter() {
		foregroundPaint = new Paint();
		// The color is read once here, so changing startAlpha later does not update this paint.
		foregroundPaint.setColor(startAlpha);

		clearPaint.setColor(Color.TRANSPARENT);

		cornerPaint = new Paint(Paint.DITHER_FLAG);
		cornerPaint.setStyle(Paint.Style.FILL);
		// The copy is made after the style is set, so edgePaint also gets the dither flag and FILL
		// style.
		edgePaint = new Paint(cornerPaint);
	}
}
