/*
 * Builds content-capture autofill ids for virtual children of one view inside a capture session.
 * On API 29 and later it wraps the view's autofill id through ViewUtils.toAutofillWrapper and asks
 * the session for a child id; on older versions it returns null.
 */
package autofill;

import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import app.ui.interop.ViewUtils;

import java.util.Objects;

public final class AutofillIdResolver {

	public final Object session;
	public final View view;

	public AutofillIdResolver(ContentCaptureSession session, View view) {
		this.session = session;
		this.view = view;
	}

	public final AutofillId toAutofillId(long virtualId) {
		if(Build.VERSION.SDK_INT >= 29) {
			ContentCaptureSession captureSession = (ContentCaptureSession) session;
			ValueProvider autofillId = ViewUtils.toAutofillWrapper(view);
			// A null wrapper fails here with a NullPointerException, before the cast of its value.
			Objects.requireNonNull(autofillId);
			return captureSession.newAutofillId((AutofillId) autofillId.value, virtualId);
		}
		return null;
	}

}
