package com.sap.sports.scoutone.application;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

/**
 * Shadow draw with scale 2.
 */
public final class ScaledDragShadowBuilder extends View.DragShadowBuilder {

    /** {@inheritDoc} */
    @Override
    public void onDrawShadow(Canvas canvas) {
        // Scaling by 2 must match the doubled size in onProvideShadowMetrics, or the shadow would
        // be clipped or leave empty space.
        canvas.scale(2.0f, 2.0f);
        getView().draw(canvas);
    }

    /** {@inheritDoc} */
    @Override
    public void onProvideShadowMetrics(Point size, Point touch) {
        View view = getView();
        int width = view.getWidth() * 2;
        int height = view.getHeight() * 2;
        size.set(width, height);
        // Center of the doubled shadow. A 40x30 view gives an 80x60 shadow with the touch point at
        // 40,30.
        touch.set(width / 2, height / 2);
    }

    /**
     * Constructs a shadow image builder based on a View. The drag shadow is drawn at twice the size of the View,
     * with the touch point over its center.
     *
     * @param view A View. Any View in scope can be used.
     */
    public ScaledDragShadowBuilder(View view) {
        super(view);
    }

}
