/*
 * Static pass-throughs that forward each call unchanged to the given ViewStructure, so callers
 * fill a structure one property at a time without calling it directly; setId is the only method
 * that adds arguments of its own.
 */
package autofill;

import android.os.Bundle;
import android.view.ViewStructure;

public abstract class ViewStructureHelper {

	public static Bundle getExtras(ViewStructure structure) {
		return structure.getExtras();
	}

	public static void setClassName(ViewStructure structure, String className) {
		structure.setClassName(className);
	}

	public static void setContentDescription(ViewStructure structure, CharSequence contentDescription) {
		structure.setContentDescription(contentDescription);
	}

	/**
	 * The arguments must stay in the order ViewStructure.setDimens takes them, because swapping
	 * left, top, the scroll offsets or the size would misplace the node without any error.
	 */
	public static void setDimens(ViewStructure structure, int left, int top, int scrollX, int scrollY, int width, int height) {
		structure.setDimens(left, top, scrollX, scrollY, width, height);
	}

	/**
	 * Only the numeric id and the entry name are set; the package and type names are passed as
	 * null.
	 */
	public static void setId(ViewStructure structure, int id, String idEntry) {
		structure.setId(id, null, null, idEntry);
	}

	public static void setText(ViewStructure structure, CharSequence text) {
		structure.setText(text);
	}

	public static void setTextStyle(ViewStructure structure, float size, int fgColor, int bgColor, int style) {
		structure.setTextStyle(size, fgColor, bgColor, style);
	}

}
