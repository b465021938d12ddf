/*
 * Computes the color a surface should show at a given elevation, using theme colors read once in
 * the constructor. The constructor resolves an enabled flag, an overlay color, an accent color and
 * the theme surface color, which fall back to false or 0, and it also reads display density.
 * applyElevationOverlay tints only surfaces whose opaque color matches the theme surface: it
 * layers the overlay at an alpha that grows with the log of elevation in dp, optionally adds a
 * faint accent, and then restores the input's alpha.
 */
package theme;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

import com.google.android.material.color.MaterialColors;

/**
 * Wrapper around the colors from a theme.
 */
public final class ThemeColors {
	
	/**
	 * Math.round(5.1) gives 5, which is used as the accent's alpha out of 255.
	 */
	public static final int roundingRadius = (int) Math.round(5.1); // 2% opacity

	public final boolean enabled;
	public final int baseColor;
	public final int accentColor;
	public final int surfaceColor;
	public final float density;

	public ThemeColors(Context context) {
		boolean enabled = MaterialAttributes.resolveBoolean(context, 2130969018, false);
		int overlayColor = MaterialColors.getColor(context, 2130969017, 0);
		int primaryColor = MaterialColors.getColor(context, 2130969016, 0);
		int surfaceColor = MaterialColors.getColor(context, 2130968878, 0);
		float density = context.getResources().getDisplayMetrics().density;
		this.enabled = enabled;
		this.baseColor = overlayColor;
		this.accentColor = primaryColor;
		this.surfaceColor = surfaceColor;
		this.density = density;
	}

	/** For the given surface and elevation, returns the color to display. */
	public final int applyElevationOverlay(int surface, float elevation) {
		// Forcing alpha to 0xFF before comparing lets a translucent surface of the theme color
		// still qualify; all other colors pass through unchanged.
		if(enabled && ColorUtils.setAlphaComponent(surface, 0xFF) == surfaceColor) {
			float alpha;
			// A density or elevation of zero or less gives alpha 0, which keeps the blend at the
			// surface color.
			if(density <= 0 || elevation <= 0) {
				alpha = 0;
			}
			else {
				// For example, elevation 8 at density 2 is 4 dp, and log1p(4) ≈ 1.609, so (2 +
				// 7.24) / 100 ≈ 0.092; very large elevations cap at 1.
				alpha = Math.min((2 + 4.5f * (float) Math.log1p(elevation / density)) / 100f, 1f);
			}
			int baseAlpha = Color.alpha(surface);
			int blendedColor = MaterialColors.layer(ColorUtils.setAlphaComponent(surface, 0xFF), baseColor, alpha);
			// The accent is added only when some overlay was applied and an accent color was
			// resolved; it is composited at alpha 5 over the blend.
			if(alpha > 0 && accentColor != 0) {
				int tintedAccent = ColorUtils.setAlphaComponent(accentColor, roundingRadius);
				blendedColor = ColorUtils.compositeColors(tintedAccent, blendedColor);
			}
			// The blend was computed as an opaque color, so the caller's original alpha is put
			// back.
			surface = ColorUtils.setAlphaComponent(blendedColor, baseAlpha);
		}
		return surface;
	}

}
