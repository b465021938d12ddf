package app.sidesheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import app.parcel.ParcelCreator;
import app.state.ViewSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** State persisted across instances */
public final class SideSheetSavedState extends ViewSavedState {
	public static final Parcelable.Creator<SideSheetSavedState> CREATOR =
		new ParcelCreator(7);
	public final int state;
	/**
	 * Reading must follow writeToParcel's order: the superclass state first, then the state int.
	 */
	public SideSheetSavedState(Parcel source, ClassLoader loader) {
		super(source, loader);
	state = source.readInt();
	}
	@Override
	public final void writeToParcel(Parcel dest, int flags) {
	super.writeToParcel(dest, flags);
	dest.writeInt(state);
	}
	public SideSheetSavedState(SideSheetBehavior sheet) {
	// Starts from an empty superclass state, so only sheet.h is saved.
	super(AbsSavedState.EMPTY_STATE);
	state = sheet.h;
	}
}
