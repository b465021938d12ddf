package app.interpolation;

import android.view.animation.PathInterpolator;

/**
 * A cubic Bezier easing curve from (0, 0) to (1, 1); a curve is given by its two control points
 * as {x1, y1, x2, y2}. Without a curve it is the linear-out-slow-in curve.
 */
public class CurveInterpolator extends PathInterpolator {
    public static final float[] FAST_OUT_SLOW_IN_CURVE = {0.4f, 0f, 0.2f, 1f};
    public static final float[] LINEAR_OUT_SLOW_IN_CURVE = {0f, 0f, 0.2f, 1f};
    public static final float[] FAST_OUT_LINEAR_IN_CURVE = {0.4f, 0f, 1f, 1f};

    public CurveInterpolator(float[] curve) {
        super(curve[0], curve[1], curve[2], curve[3]);
    }

    public CurveInterpolator() {
        this(LINEAR_OUT_SLOW_IN_CURVE);
    }
}
