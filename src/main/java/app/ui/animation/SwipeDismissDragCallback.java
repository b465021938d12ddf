/*
 * Drag callback for swipe-to-dismiss. It captures one pointer at a time and limits movement to the
 * horizontal axis, within one view width of the starting position, in the directions that the
 * behaviour's e allows. It fades the view as it moves. On release it decides between dismissing
 * and snapping back, then lets the behaviour's a settle the view, posting an ActivityTracker while
 * settling continues. The state callback pauses or restores the owning TransientBar's timeout.
 */
package app.ui.animation;

import android.view.View;
import android.view.ViewParent;

import app.ui.interop.ViewUtils;
import app.work.TagController;

import bars.TransientBar;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissDragCallback extends ViewUtils {
    public final SwipeDismissBehavior swipeBehavior;
    /**
     * -1 means no pointer owns the view; it is set on capture and cleared on release.
     */
    public int activePointerId;
    /**
     * Left edge at capture, the reference for every distance, clamp and settle computation.
     */
    public int startLeft;

    @Override
    public int clampViewPositionVertical(View view, int top) {
        // Returning the current top blocks vertical movement.
        return view.getTop();
    }

    @Override
    public int getViewOffset(View view) {
        return view.getWidth();
    }

    public SwipeDismissDragCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.swipeBehavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    @Override
    public boolean canCaptureView(View view, int pointerId) {
        int currentPointerId = this.activePointerId;
        // A second pointer cannot take over while another is active, but the same pointer can
        // capture again.
        return (currentPointerId == -1 || currentPointerId == pointerId) && this.swipeBehavior.s(view);
    }

    @Override
    public void onViewCaptured(View view, int pointerId) {
        this.activePointerId = pointerId;
        this.startLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            // Stops the parent from intercepting the rest of the gesture; d is true only for the
            // duration of that call.
            this.swipeBehavior.d = true;
            parent.requestDisallowInterceptTouchEvent(true);
            this.swipeBehavior.d = false;
        }
    }

    @Override
    public void onViewReleased(View viewToDismiss, float xvel, float yvel) {
        boolean dismiss;
        int targetLeft;
        this.activePointerId = -1;
        int width = viewToDismiss.getWidth();
        // A fling decides by direction. An e of 2 dismisses any fling, 0 only flings toward the
        // end side (right in left-to-right, left in right-to-left), 1 only flings toward the start
        // side, and any other value none. Without velocity, the view must have moved at least half
        // its width: with width 300 the threshold is 150, so 160 dismisses and 140 snaps back.
        if (xvel != 0.0f) {
            boolean isRtl = viewToDismiss.getLayoutDirection() == 1;
            int direction = this.swipeBehavior.e;
            if (direction == 2) {
                dismiss = true;
            } else if (direction == 0) {
                dismiss = isRtl ? xvel < 0.0f : xvel > 0.0f;
            } else if (direction == 1) {
                dismiss = isRtl ? xvel > 0.0f : xvel < 0.0f;
            } else {
                dismiss = false;
            }
        } else {
            dismiss = Math.abs(viewToDismiss.getLeft() - this.startLeft) >= Math.round(((float) viewToDismiss.getWidth()) * 0.5f);
        }
        if (dismiss) {
            // The view leaves to the left when flung left or already left of the start, otherwise
            // to the right; a non-dismiss returns it to startLeft.
            if (xvel < 0.0f || viewToDismiss.getLeft() < this.startLeft) {
                targetLeft = this.startLeft - width;
            } else {
                targetLeft = this.startLeft + width;
            }
        } else {
            targetLeft = this.startLeft;
        }
        // When settleCapturedViewAt returns true the view still has to move, so an ActivityTracker
        // is posted for the next animation frame; otherwise a dismiss is reported to b at once.
        if (this.swipeBehavior.a.settleCapturedViewAt(targetLeft, viewToDismiss.getTop())) {
            viewToDismiss.postOnAnimation(new ActivityTracker(this.swipeBehavior, viewToDismiss, dismiss));
        } else if (dismiss && this.swipeBehavior.b != null) {
            this.swipeBehavior.b.onDismiss(viewToDismiss);
        }
    }

    @Override
    public void onEdgeLockedState(int state) {
        if (this.swipeBehavior.b != null) {
            TransientBar bar = (TransientBar) this.swipeBehavior.b.owner;
            // State 0 restores the bar's timeout, states 1 and 2 pause it, and other states or a
            // null b do nothing.
            switch (state) {
                case 0:
                    TagController.getInstance().restoreTimeout(bar.managerCallback);
                    return;
                case 1:
                case 2:
                    TagController.getInstance().pauseTimeout(bar.managerCallback);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public int clampViewPositionHorizontal(View view, int left) {
        boolean isRtl = view.getLayoutDirection() == 1;
        int direction = this.swipeBehavior.e;
        int max;
        int min;
        if (direction == 0) {
            if (isRtl) {
                max = this.startLeft - view.getWidth();
                min = this.startLeft;
            } else {
                max = this.startLeft;
                min = this.startLeft + view.getWidth();
            }
        } else if (direction == 1) {
            if (isRtl) {
                max = this.startLeft;
                min = this.startLeft + view.getWidth();
            } else {
                max = this.startLeft - view.getWidth();
                min = this.startLeft;
            }
        } else {
            max = this.startLeft - view.getWidth();
            min = this.startLeft + view.getWidth();
        }
        // Here max is the lowest allowed left and min the highest. With e 0, left-to-right,
        // startLeft 0 and width 300, the range is 0 to 300, so only rightward drags move: left -50
        // becomes 0 and 400 becomes 300. An e other than 0 or 1 allows -300 to 300.
        return Math.min(Math.max(max, left), min);
    }

    @Override
    public void onViewPositionChanged(View child, int left, int top) {
        // Alpha fades linearly between fractions f and g of the width, measured from startLeft.
        // Width 200 with f 0.1 and g 0.6 gives 20 and 120, so a distance of 70 gives 1 - 50/100 =
        // 0.5.
        float startX = ((float) child.getWidth()) * this.swipeBehavior.f;
        float endX = ((float) child.getWidth()) * this.swipeBehavior.g;
        float distance = (float) Math.abs(left - this.startLeft);
        if (distance <= startX) {
            child.setAlpha(1.0f);
        } else if (distance >= endX) {
            child.setAlpha(0.0f);
        } else {
            child.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((distance - startX) / (endX - startX))), 1.0f));
        }
    }
}
