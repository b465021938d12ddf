package app.color;

import androidx.core.content.res.ResourcesCompat;

/**
 * The sRGB and CAM16 conversion tables used by {@link CamColor}; instances are font callbacks
 * (see app.ui.font.FontResultForwarder).
 */
public abstract class CamMatrices extends ResourcesCompat.FontCallback {

	/** Linear sRGB to XYZ (D65). */
	public static final float[][] SRGB_TO_XYZ = {
			{0.41233895f, 0.35762064f, 0.18051042f},
			{0.2126f, 0.7152f, 0.0722f},
			{0.01932141f, 0.11916382f, 0.95034478f}
	};

	/** XYZ to the CAM16 cone response space. */
	public static final float[][] XYZ_TO_CAM16RGB = {
			{0.401288f, 0.650173f, -0.051461f},
			{-0.250268f, 1.204414f, 0.045854f},
			{-0.002079f, 0.048952f, 0.953127f}
	};

	/** Inverse of {@link #XYZ_TO_CAM16RGB}. */
	public static final float[][] CAM16RGB_TO_XYZ = {
			{1.86206786f, -1.01125463f, 0.14918677f},
			{0.38752654f, 0.62144744f, -0.00897398f},
			{-0.01584150f, -0.03412294f, 1.04996444f}
	};

	/** White point of D65 in XYZ, with Y = 100. */
	public static final float[] WHITE_POINT_D65 = {95.047f, 100.0f, 108.883f};

	/**
	 * An 8-bit sRGB channel value to linear light, scaled to 0..100.
	 */
	public static float linearized(int rgbComponent) {
		float normalized = rgbComponent / 255.0f;
		if (normalized <= 0.04045f) {
			return normalized / 12.92f * 100.0f;
		}
		return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
	}

	/**
	 * Relative luminance Y (0..100) of a CIE L* value.
	 */
	public static float yFromLstar(float lstar) {
		if (lstar > 8.0f) {
			float cube = (lstar + 16.0f) / 116.0f;
			return cube * cube * cube * 100.0f;
		}
		return lstar / (24389.0f / 27.0f) * 100.0f;
	}

	/** Reports the failure on the main thread. */
	public final void callbackFailAsync(int reason) {
		callbackFailAsync(reason, null);
	}

	/** Reports the failure where it is run (posted by a Runnable). */
	public void applyState(int reason) {
		onFontRetrievalFailed(reason);
	}
}
