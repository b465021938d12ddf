/*
 * Static helpers for animation math: plain linear interpolation for floats and ints, a clamped
 * sub-range variant built on the float one, and shared interpolator instances created once in the
 * static block.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;


import app.interpolation.CurveInterpolator;

public abstract class AnimationUtils {
  public static float lerp(float f, float f2, float fraction) {
    return f + fraction * (f2 - f);
  }

  public static float interpolateRange(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
    // Outside the window the ends are returned unchanged, so division only happens when fraction
    // lies strictly between the bounds; with equal bounds it never happens. Example: start 0.2,
    // end 0.6, fraction 0.4 gives (0.4 - 0.2) / 0.4 = 0.5, the midpoint value.
    return (fraction <= startFraction) ? startValue : (fraction >= endFraction) ? endValue : lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
  }

  public static int lerpInt(int startValue, float fraction, int endValue) {
    // The fraction sits between the two ints, and the offset is rounded: 10, 0.25, 20 gives 10 +
    // round(2.5) = 13.
    return startValue + Math.round(fraction * (endValue - startValue));
  }

  public static final CurveInterpolator fastOutSlowInInterpolator, defaultInterpolator, fastOutLinearInInterpolator;
  public static final DecelerateInterpolator decelerateInterpolator;
  public static final LinearInterpolator linearInterpolator;
  static {
    linearInterpolator = new LinearInterpolator();
    fastOutSlowInInterpolator = new CurveInterpolator(CurveInterpolator.FAST_OUT_SLOW_IN_CURVE);
    defaultInterpolator = new CurveInterpolator();
    fastOutLinearInInterpolator = new CurveInterpolator(CurveInterpolator.FAST_OUT_LINEAR_IN_CURVE);
    decelerateInterpolator = new DecelerateInterpolator();
  }
}
