/*
 * Base class for the per-child behaviors of a CoordinatorLayout, with a default for every hook:
 * boolean hooks return false, void hooks do nothing, saved state is
 * View.BaseSavedState.EMPTY_STATE, and the nested pre-scroll hook reports the whole offered scroll
 * as consumed. Subclasses override only the hooks they need. CoordinatorLayoutParams calls
 * onAttachedToLayoutParams when a behavior is bound to it, and onDetachedFromLayoutParams when
 * setBehavior replaces that behavior.
 */
package app.coordinator;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBehavior
{

    /**
     * Receives the params object that now holds this behavior. It is called from the XML
     * constructor and from setBehavior, after the behavior field has been assigned.
     */
    public void onAttachedToLayoutParams(CoordinatorLayout.LayoutParams params)
    {
    }

    public void onDetachedFromLayoutParams()
    {
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev)
    {
        return false;
    }

    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev)
    {
        return false;
    }

    public boolean getInsetDodgeRect(Rect out, View child)
    {
        return false;
    }

    public boolean isScrollContainer(View child)
    {
        return false;
    }

    public Parcelable onSaveChildState(View child)
    {
        // Returns the shared empty marker rather than null, so the default never yields a null
        // state.
        return View.BaseSavedState.EMPTY_STATE;
    }

    public void onRestoreChildState(View child, Parcelable state)
    {
    }

    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec)
    {
        return false;
    }

    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection)
    {
        return false;
    }

    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild, int nestedScrollAxes, int type)
    {
        return false;
    }

    public void onNestedScroll(CoordinatorLayout parent, View child, View target, int dxConsumed, int dyConsumed, int[] consumed, int type)
    {
    }

    public void onNestedPreScroll(CoordinatorLayout parent, View child, int type, int dx, int dy, int[] consumed)
    {
        // The default adds all of dx and dy to consumed, which leaves nothing for the scrolling
        // view. For example, consumed {0, 0} with dx 5 and dy -12 becomes {5, -12}. The array must
        // hold at least two entries.
        consumed[0] += dx;
        consumed[1] += dy;
    }

    public boolean onRequestChildRectangleOnScreen(CoordinatorLayout parent, View child, Rect rectangle, boolean immediate)
    {
        return false;
    }

    public void onStopNestedScroll(CoordinatorLayout parent, View child, View target, int type)
    {
    }

    public boolean dependsOn(View child, View dependency)
    {
        return false;
    }

    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency)
    {
        return false;
    }

    public void onDetachedChild(CoordinatorLayout parent, View child)
    {
    }
}
