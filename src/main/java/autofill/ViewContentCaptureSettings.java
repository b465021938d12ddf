/*
 * Static helper that passes a mode unchanged to the view's setImportantForContentCapture.
 */
package autofill;

import android.view.View;

public abstract class ViewContentCaptureSettings {

	public static void setImportance(View view, int mode) {
		view.setImportantForContentCapture(mode);
	}

}
