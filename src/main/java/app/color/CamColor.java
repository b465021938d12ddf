/*
 * Converts colors between ARGB and a CAM16-style appearance model. fromArgb takes linearized sRGB
 * through the SRGB_TO_XYZ and XYZ_TO_CAM16RGB matrices, then through adaptation and nonlinear
 * compression, to get hue, chroma and lightness. fromJch fills the same fields directly from
 * lightness, chroma and hue. Both factories derive aAxis and bAxis with the same log-scaled
 * colorfulness formula, so instances from either one can be compared. toXyz runs the chain
 * backwards through CAM16RGB_TO_XYZ and returns an ARGB int via ColorUtils, reading its constants
 * from CamMatrices and the ViewingConditions it is given.
 */
package app.color;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public final class CamColor {
		public final float hue;
		public final float chroma;
		public final float lightness;
		/**
		 * This is not derived from chroma: both factories store 1.7·J/(0.007·J+1) of the lightness
		 * J here, e.g. lightness 50 gives 85/1.35 ≈ 62.96.
		 */
		public final float saturation;
		/**
		 * aAxis and bAxis are the cosine and sine components of one polar vector whose length is
		 * the log-compressed colorfulness and whose angle is the hue.
		 */
		public final float aAxis;
		public final float bAxis;

		public CamColor(float hue, float chroma, float lightness, float saturation, float aAxis, float bAxis) {
			this.hue = hue;
			this.chroma = chroma;
			this.lightness = lightness;
			this.saturation = saturation;
			this.aAxis = aAxis;
			this.bAxis = bAxis;
		}

		// Converts an ARGB color into hue, chroma, lightness and a/b coordinates under the default viewing conditions.
		public static CamColor fromArgb(int argb) {
			// fromArgb is fixed to DEFAULT, so a round trip through toXyz only matches when toXyz
			// is also passed DEFAULT.
			ViewingConditions viewingConditions = ViewingConditions.DEFAULT;

			float red = CamMatrices.linearized(Color.red(argb));
			float green = CamMatrices.linearized(Color.green(argb));
			float blue = CamMatrices.linearized(Color.blue(argb));
			float[][] srgbToXyz = CamMatrices.SRGB_TO_XYZ;
			float[] xRow = srgbToXyz[0];
			float x = xRow[0] * red + xRow[1] * green + xRow[2] * blue;
			float[] yRow = srgbToXyz[1];
			float y = yRow[0] * red + yRow[1] * green + yRow[2] * blue;
			float[] zRow = srgbToXyz[2];
			float z = red * zRow[0] + green * zRow[1] + blue * zRow[2];
			float[][] xyzToCam = CamMatrices.XYZ_TO_CAM16RGB;
			float[] redRow = xyzToCam[0];
			float camRed = redRow[0] * x + redRow[1] * y + redRow[2] * z;
			float[] greenRow = xyzToCam[1];
			float camGreen = greenRow[0] * x + greenRow[1] * y + greenRow[2] * z;
			float[] blueRow = xyzToCam[2];
			float camBlue = x * blueRow[0] + y * blueRow[1] + z * blueRow[2];
			float[] rgbAdaptation = viewingConditions.rgbAdaptation;
			float redD = rgbAdaptation[0] * camRed;
			float greenD = rgbAdaptation[1] * camGreen;
			float blueD = rgbAdaptation[2] * camBlue;
			float luminanceAdaptation = viewingConditions.luminanceAdaptation;
			// Nonlinear compression: f = (|x|·adaptation/100)^0.42, then 400·f/(f+27.13) with the
			// sign restored. Using abs keeps pow defined for negative responses; e.g. f = 27.13
			// gives 200, and the output approaches ±400 as f grows.
			float redF = (float) Math.pow(Math.abs(redD) * luminanceAdaptation / 100.0, 0.42);
			float greenF = (float) Math.pow(Math.abs(greenD) * luminanceAdaptation / 100.0, 0.42);
			float blueF = (float) Math.pow(Math.abs(blueD) * luminanceAdaptation / 100.0, 0.42);
			float redA = Math.signum(redD) * 400.0F * redF / (redF + 27.13F);
			float greenA = Math.signum(greenD) * 400.0F * greenF / (greenF + 27.13F);
			float blueA = Math.signum(blueD) * 400.0F * blueF / (blueF + 27.13F);
			// Opponent axes: a = (11R − 12G + B)/11 and b = (R + G − 2B)/9, taken from the
			// compressed responses.
			float opponentA = (float) (greenA * -12.0 + redA * 11.0 + blueA) / 11.0F;
			float opponentB = (float) (redA + greenA - blueA * 2.0) / 9.0F;
			float greenTerm = greenA * 20.0F;
			// This equals R + G + 1.05·B; the chroma step adds 0.305 to it before dividing.
			float chromaDenominator = (21.0F * blueA + (redA * 20.0F + greenTerm)) / 20.0F;
			// Achromatic response 2R + G + 0.05·B, which is later scaled by backgroundInduction.
			float achromatic = (redA * 40.0F + greenTerm + blueA) / 20.0F;
			// atan2 yields −180..180 degrees, which the wrap moves into [0, 360); e.g. −90 becomes
			// 270.
			float hue = (float) Math.atan2(opponentB, opponentA) * 180.0F / 3.1415927F;
			if (hue < 0.0F) {
				hue += 360.0F;
			} else if (hue >= 360.0F) {
				hue -= 360.0F;
			}
			float hueRadians = 3.1415927F * hue / 180.0F;
			float achromaticResponse = achromatic * viewingConditions.backgroundInduction;
			float whiteResponse = viewingConditions.whiteAchromaticResponse;
			float surroundFactor = viewingConditions.surroundFactor;
			// J = 100·(A·Nbb/Aw)^(c·z), so an achromatic response equal to the white response
			// gives lightness 100.
			float lightness = (float) Math.pow(achromaticResponse / whiteResponse, viewingConditions.baseExponent * surroundFactor) * 100.0F;
			Math.sqrt(lightness / 100.0F);
			float whitePlusFour = whiteResponse + 4.0F;
			// t = e·(50000/13)·Nc·Ncb·√(a²+b²)/(u+0.305), where e = 0.25·(cos(h+2)+3.8) with h in
			// radians.
			float chromaticFactor = (float) (Math.cos((hue < 20.14 ? hue + 360.0F : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
					* 0.25F * 3846.1538F * viewingConditions.chromaticSurroundFactor * viewingConditions.chromaticInduction
					* (float) Math.sqrt(opponentB * opponentB + opponentA * opponentA) / (chromaDenominator + 0.305F);
			// This "alpha" already holds (1.64−0.29^n)^0.73·t^0.9, so chroma is that value scaled
			// by √(J/100); lightness 0 yields chroma 0.
			float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.backgroundRatio), 0.73) * (float) Math.pow(chromaticFactor, 0.9);
			float chroma = alpha * (float) Math.sqrt(lightness / 100.0);
			float colorfulness = viewingConditions.luminanceAdaptationRoot * chroma;
			Math.sqrt(alpha * surroundFactor / whitePlusFour);
			// 43.85965 is 1/0.0228, giving ln(1+0.0228·M)/0.0228; colorfulness 0 maps to 0.
			float scaledColorfulness = (float) Math.log(colorfulness * 0.0228F + 1.0F) * 43.85965F;
			float aStar = scaledColorfulness * (float) Math.cos(hueRadians);
			float bStar = scaledColorfulness * (float) Math.sin(hueRadians);
			return new CamColor(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), aStar, bStar);
		}

		// Builds a color from lightness, chroma and hue (in degrees) under the default viewing conditions.
		public static CamColor fromJch(float lightness, float chroma, float hue) {
			ViewingConditions viewingConditions = ViewingConditions.DEFAULT;

			// Chroma is taken as given, with no XYZ work; the hue is stored exactly as passed and
			// is not wrapped into [0, 360).
			double lightnessRatio = lightness / 100.0;
			Math.sqrt(lightnessRatio);
			float whitePlusFour = viewingConditions.whiteAchromaticResponse + 4.0F;
			float colorfulness = viewingConditions.luminanceAdaptationRoot * chroma;
			Math.sqrt(chroma / (float) Math.sqrt(lightnessRatio) * viewingConditions.surroundFactor / whitePlusFour);
			float scaledColorfulness = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965F;
			double radians = 3.1415927F * hue / 180.0F;
			float cos = scaledColorfulness * (float) Math.cos(radians);
			float sin = scaledColorfulness * (float) Math.sin(radians);
			return new CamColor(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), cos, sin);
		}

		// Converts this color back to an ARGB value under the given viewing conditions.
		public int toXyz(ViewingConditions viewingConditions) {
			float chroma = this.chroma;
			float lightness = this.lightness;
			float alpha;
			// Zero chroma or zero lightness sets alpha to 0 rather than dividing by √0, which
			// leads to gamma 0 and a neutral grey.
			if (chroma != 0.0 && lightness != 0.0) {
				alpha = chroma / (float) Math.sqrt(lightness / 100.0);
			} else {
				alpha = 0.0F;
			}
			// Inverts the 0.9 exponent used in fromArgb, since 1/0.9 = 1.1111.
			float chromaticFactor = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.backgroundRatio), 0.73), 1.1111111111111112);
			double radians = this.hue * 3.1415927F / 180.0F;
			float eccentricity = (float) (Math.cos(2.0 + radians) + 3.8) * 0.25F;
			// Inverts the lightness formula to recover the achromatic scale from J.
			float achromaticScale = (float) Math.pow(lightness / 100.0, 1.0 / viewingConditions.surroundFactor / viewingConditions.baseExponent);
			float achromatic = viewingConditions.whiteAchromaticResponse * achromaticScale;
			float eccentricityTerm = eccentricity * 3846.1538F * viewingConditions.chromaticSurroundFactor * viewingConditions.chromaticInduction;
			float achromaticTerm = achromatic / viewingConditions.backgroundInduction;
			float sin = (float) Math.sin(radians);
			float cos = (float) Math.cos(radians);
			// Solves for the length of the opponent vector from t, the achromatic term and the
			// hue, so that a and b follow from cos and sin.
			float gamma = (0.305F + achromaticTerm) * 23.0F * chromaticFactor
					/ (chromaticFactor * 108.0F * sin + (11.0F * chromaticFactor * cos + eccentricityTerm * 23.0F));
			float opponentA = cos * gamma;
			float opponentB = gamma * sin;
			float scaledAchromatic = achromaticTerm * 460.0F;
			// These coefficients map the achromatic term and a, b back to the three compressed
			// responses, each divided by 1403.
			float redA = (288.0F * opponentB + (451.0F * opponentA + scaledAchromatic)) / 1403.0F;
			float greenA = (scaledAchromatic - 891.0F * opponentA - 261.0F * opponentB) / 1403.0F;
			float blueA = (scaledAchromatic - opponentA * 220.0F - opponentB * 6300.0F) / 1403.0F;
			// Inverse compression. Math.max keeps the base ≥ 0 so that pow with 1/0.42 ≈ 2.381
			// stays defined, and signum restores the sign.
			float redBase = (float) Math.max(0.0, Math.abs(redA) * 27.13 / (400.0 - Math.abs(redA)));
			float redSignum = Math.signum(redA);
			float inverseAdaptation = 100.0F / viewingConditions.luminanceAdaptation;
			float redC = redSignum * inverseAdaptation * (float) Math.pow(redBase, 2.380952380952381);
			float greenBase = (float) Math.max(0.0, Math.abs(greenA) * 27.13 / (400.0 - Math.abs(greenA)));
			float greenC = Math.signum(greenA) * inverseAdaptation * (float) Math.pow(greenBase, 2.380952380952381);
			float blueBase = (float) Math.max(0.0, Math.abs(blueA) * 27.13 / (400.0 - Math.abs(blueA)));
			float blueC = Math.signum(blueA) * inverseAdaptation * (float) Math.pow(blueBase, 2.380952380952381);
			float[] rgbAdaptation = viewingConditions.rgbAdaptation;
			// Undoes the per-channel adaptation applied in fromArgb.
			float redX = redC / rgbAdaptation[0];
			float greenX = greenC / rgbAdaptation[1];
			float blueX = blueC / rgbAdaptation[2];
			float[][] camToXyz = CamMatrices.CAM16RGB_TO_XYZ;
			float[] xRow = camToXyz[0];
			float x = xRow[0] * redX + xRow[1] * greenX + xRow[2] * blueX;
			float[] yRow = camToXyz[1];
			float y = yRow[0] * redX + yRow[1] * greenX + yRow[2] * blueX;
			float[] zRow = camToXyz[2];
			float z = redX * zRow[0] + greenX * zRow[1] + blueX * zRow[2];
			// ColorUtils.XYZToColor turns the XYZ triple into an opaque ARGB int.
			return ColorUtils.XYZToColor(x, y, z);
		}
}
