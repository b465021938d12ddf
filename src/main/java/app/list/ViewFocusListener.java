/*
 * Waits for the window to gain focus once, then, if the view is focused, posts a ButtonRunnable
 * built with it to the view's queue.
 */
package app.list;

import ui.button.ButtonRunnable;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {

	public final View view;

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		// A loss of focus keeps the listener registered.
		if (hasFocus) {
			View view = this.view;
			if (view.isFocused()) {
				view.post(new ButtonRunnable(view, 1));
			}

			// Only the first gain of window focus is handled
			view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
		}
	}

	public ViewFocusListener(View view) {
		this.view = view;
	}
}
