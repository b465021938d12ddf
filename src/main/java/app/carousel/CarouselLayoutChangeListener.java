/*
 * Watches a view's layout bounds and, when any edge moves, posts a callback bound to the carousel
 * layout manager onto the view's message queue.
 */
package app.carousel;

import action.ActionCallback;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutChangeListener(CarouselLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        final CarouselLayoutManager manager = this.layoutManager;
        // Only react when the bounds actually changed.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            // Posting runs the callback on a later turn of the message loop rather than inside
            // this layout callback.
            v.post(new ActionCallback(1, manager));
        }

    }
}
