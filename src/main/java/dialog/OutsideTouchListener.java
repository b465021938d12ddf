package dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Forwards touches outside of an activity's content area to a dialog.
 */
public final class OutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    /**
     * Creates a new instance of {@code OutsideTouchListener} class.
     *
     * @param dialog  a dialog to map the outside touches to
     * @param content a content of {@code dialog}'s activity window
     */
    public OutsideTouchListener(Dialog dialog, Rect content) {
        this.dialog = dialog;

        left = content.left;
        top = content.top;

        // To be sure that the touch is outside, move it from its original location by more than the slop.
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    /**
     * Returns false for touches inside the content rectangle so they are handled normally. All
     * other touches go to the dialog as a copy of the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View content = v.findViewById(android.R.id.content);
        // The content view's bounds inside v are offset by the window content origin captured in
        // the constructor, so they line up with the event coordinates.
        RectF target = new RectF(
                left + content.getLeft(), top + content.getTop(),
                left + content.getLeft() + content.getWidth(), top + content.getTop() + content.getHeight());

        if (target.contains(event.getX(), event.getY())) {
            // Touches inside the content are not handled here.
            return false;
        }

        MotionEvent outsideEvent = MotionEvent.obtain(event);

        // A release is forwarded as ACTION_OUTSIDE.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Move the event above the top-left of the dialog so that it lies outside of it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Before Android P this overrides the ACTION_OUTSIDE set above: every forwarded event
            // becomes a down, placed at (-17, -17) for a slop of 16.
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            outsideEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        v.performClick();

        boolean handled = dialog.onTouchEvent(outsideEvent);
        outsideEvent.recycle();
        return handled;
    }
}
