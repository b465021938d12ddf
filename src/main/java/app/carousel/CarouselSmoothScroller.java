/*
 * The smooth scroller's behaviour depends on mode. Mode 0 casts owner to a CarouselLayoutManager
 * and returns zero offsets and no direction vector. Mode 1 casts owner to a ScrollHelper, speeds
 * up and caps the scroll timing, then snaps to the helper's computed offsets. Other modes, and
 * every method a mode does not override, defer to the base class.
 */
package app.carousel;

import app.event.ui.ScrollAction;
import app.event.ui.ScrollHelper;
import app.event.ui.SmoothScrollerBase;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller
    extends SmoothScrollerBase
{
  /**
   * Picks the branch in each override; owner must have the type that branch casts to, or a
   * ClassCastException is thrown.
   */
  public final int mode;
  public final Object owner;

  public CarouselSmoothScroller(Object owner, Context context, int mode)
  {
    super(context);
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public int getDxForView(View view, int layoutDirection)
  {
    switch(mode) {
      case 0:
      {
        final CarouselLayoutManager manager = (CarouselLayoutManager) owner;
        // This throws a NullPointerException when owner is null; its result is not used.
        manager.getClass();
        return 0;
      }
      default:
        return super.getDxForView(view, layoutDirection);
    }
  }

  @Override
  public int getDyForView(View view, int layoutDirection)
  {
    switch(mode) {
      case 0:
      {
        final CarouselLayoutManager manager = (CarouselLayoutManager) owner;
        manager.getClass();
        return 0;
      }
      default:
        return super.getDyForView(view, layoutDirection);
    }
  }

  @Override
  public float getSpeedPerPixel(DisplayMetrics displayMetrics)
  {
    switch(mode) {
      case 1:
        // Milliseconds per pixel fall as density rises: at densityDpi 400 this gives 0.25 ms per
        // pixel.
        return 100.0f / displayMetrics.densityDpi;
      default:
        return super.getSpeedPerPixel(displayMetrics);
    }
  }

  @Override
  public int getTimeForDistance(int distance)
  {
    switch (mode) {
      case 1:
        // Caps the time for any distance at 100 ms.
        return Math.min(100, super.getTimeForDistance(distance));

      default:
        return super.getTimeForDistance(distance);
    }
  }

  @Override
  public PointF getVectorForPosition(int position)
  {
    switch(mode) {
      case 0:
      {
        final CarouselLayoutManager manager = (CarouselLayoutManager) owner;
        manager.getClass();
        return null;
      }
      default:
        return super.getVectorForPosition(position);
    }
  }

  @Override
  public void onTargetReached(View targetView, ScrollAction action)
  {
    switch (mode) {
      case 1:
      {
        final ScrollHelper helper = (ScrollHelper) owner;
        final int[] offsets = helper.calculateOffsets(helper.recyclerView.getLayoutManager(), targetView);
        final int dx = offsets[0];
        final int dy = offsets[1];
        // The longer axis sets the time. For example, dx -300 and dy 40 use 300; if that time
        // reaches the 100 ms cap, 100 / 0.3356 rounds up to 298 ms.
        final int duration = (int) Math.ceil(getTimeForDistance(Math.max(Math.abs(dx), Math.abs(dy))) / 0.3356);
        // The action is updated and marked changed only for a positive duration; otherwise it is
        // left as it was.
        if(duration > 0) {
          final DecelerateInterpolator decelerateInterpolator = interpolator;
          action.dx = dx;
          action.dy = dy;
          action.duration = duration;
          action.interpolator = decelerateInterpolator;
          action.changed = true;
        }
        return;
      }
      default:
        super.onTargetReached(targetView, action);
    }
  }
}
