/*
 * Static helper that returns the content capture session a view reports; this API 29 method may
 * return null.
 */
package autofill;

import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

public abstract class ViewContentCaptureHelper {

	public static ContentCaptureSession contentCaptureSessionOf(View view) {
		return view.getContentCaptureSession();
	}

}
