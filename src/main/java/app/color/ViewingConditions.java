package app.color;

/**
 * CAM16 viewing conditions: the parameters that depend only on the environment, computed once.
 * {@link #DEFAULT} is the sRGB standard environment (D65 white, 200 lux, mid-grey background,
 * average surround).
 */
public final class ViewingConditions {

	public static final ViewingConditions DEFAULT = make(
			CamMatrices.WHITE_POINT_D65,
			(float) (200.0f / Math.PI * CamMatrices.yFromLstar(50.0f) / 100.0f),
			50.0f, 2.0f, false);

	/** Ratio of background to white luminance (n). */
	public final float backgroundRatio;
	/** Achromatic response of the white point (Aw). */
	public final float whiteAchromaticResponse;
	/** Background induction factor (Nbb). */
	public final float backgroundInduction;
	/** Chromatic induction factor (Ncb). */
	public final float chromaticInduction;
	/** Exponential non-linearity of the surround (c). */
	public final float surroundFactor;
	/** Chromatic induction of the surround (Nc). */
	public final float chromaticSurroundFactor;
	/** Per-channel degree-of-adaptation factors (D). */
	public final float[] rgbAdaptation;
	/** Luminance-level adaptation factor (FL). */
	public final float luminanceAdaptation;
	/** FL to the power 1/4. */
	public final float luminanceAdaptationRoot;
	/** Base exponent of lightness (z). */
	public final float baseExponent;

	private ViewingConditions(float backgroundRatio, float whiteAchromaticResponse, float backgroundInduction,
			float chromaticInduction, float surroundFactor, float chromaticSurroundFactor, float[] rgbAdaptation,
			float luminanceAdaptation, float luminanceAdaptationRoot, float baseExponent) {
		this.backgroundRatio = backgroundRatio;
		this.whiteAchromaticResponse = whiteAchromaticResponse;
		this.backgroundInduction = backgroundInduction;
		this.chromaticInduction = chromaticInduction;
		this.surroundFactor = surroundFactor;
		this.chromaticSurroundFactor = chromaticSurroundFactor;
		this.rgbAdaptation = rgbAdaptation;
		this.luminanceAdaptation = luminanceAdaptation;
		this.luminanceAdaptationRoot = luminanceAdaptationRoot;
		this.baseExponent = baseExponent;
	}

	/**
	 * @param whitePoint white in XYZ
	 * @param adaptingLuminance luminance of the adapting field, in cd/m^2
	 * @param backgroundLstar L* of the background
	 * @param surround 0 dark, 1 dim, 2 average
	 * @param discountingIlluminant whether the eye fully adapts to the illuminant
	 */
	public static ViewingConditions make(float[] whitePoint, float adaptingLuminance, float backgroundLstar,
			float surround, boolean discountingIlluminant) {
		float[][] matrix = CamMatrices.XYZ_TO_CAM16RGB;
		float rW = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
		float gW = whitePoint[0] * matrix[1][0] + whitePoint[1] * matrix[1][1] + whitePoint[2] * matrix[1][2];
		float bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];
		float f = 0.8f + surround / 10.0f;
		float c = f >= 0.9f
				? lerp(0.59f, 0.69f, (f - 0.9f) * 10.0f)
				: lerp(0.525f, 0.59f, (f - 0.8f) * 10.0f);
		float d = discountingIlluminant
				? 1.0f
				: f * (1.0f - (1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f));
		d = Math.max(0.0f, Math.min(1.0f, d));
		float[] rgbD = {
				d * (100.0f / rW) + 1.0f - d,
				d * (100.0f / gW) + 1.0f - d,
				d * (100.0f / bW) + 1.0f - d
		};
		float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
		float k4 = k * k * k * k;
		float k4F = 1.0f - k4;
		float fl = k4 * adaptingLuminance + 0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);
		float n = CamMatrices.yFromLstar(backgroundLstar) / whitePoint[1];
		float z = 1.48f + (float) Math.sqrt(n);
		float nbb = 0.725f / (float) Math.pow(n, 0.2);
		float[] rgbA = new float[3];
		float[] white = {rW, gW, bW};
		for (int i = 0; i < 3; i++) {
			float factor = (float) Math.pow(fl * rgbD[i] * white[i] / 100.0, 0.42);
			rgbA[i] = 400.0f * factor / (factor + 27.13f);
		}
		float aw = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;
		return new ViewingConditions(n, aw, nbb, nbb, c, f, rgbD, fl, (float) Math.pow(fl, 0.25), z);
	}

	private static float lerp(float start, float stop, float amount) {
		return start + (stop - start) * amount;
	}
}
