/*
 * Wraps one ViewStructure in a final field of type Object that is never replaced.
 */
package autofill;

import android.view.ViewStructure;

public final class ViewStructureHolder {

	public final Object structure;

	public ViewStructureHolder(ViewStructure structure) {
		this.structure = structure;
	}

}
