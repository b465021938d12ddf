/*
 * Static helper that returns a view's autofill id; View.getAutofillId requires API 26 or later.
 */
package autofill;

import android.view.View;
import android.view.autofill.AutofillId;

public abstract class ViewAutofillHelper {

	public static AutofillId autofillIdOf(View view) {
		return view.getAutofillId();
	}

}
