/*
 * Parcels a side sheet's int state on top of the AbsSavedState data so it survives view state
 * restoration.
 */
package app.sidesheet;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** State persisted across instances */
public final class SideSheetSavedState extends AbsSavedState {
	/**
	 * Both creator paths rebuild through the two-argument constructor; the one without a loader
	 * passes null.
	 */
	public static final Parcelable.Creator<SideSheetSavedState> CREATOR =
		new Parcelable.ClassLoaderCreator<SideSheetSavedState>() {
			@Override
			public SideSheetSavedState createFromParcel(Parcel in, ClassLoader loader) {
				return new SideSheetSavedState(in, loader);
			}

			@Override
			public SideSheetSavedState createFromParcel(Parcel in) {
				return new SideSheetSavedState(in, null);
			}

			@Override
			public SideSheetSavedState[] newArray(int size) {
				return new SideSheetSavedState[size];
			}
		};
	public final int state;
	public SideSheetSavedState(Parcel source, ClassLoader loader) {
		super(source, loader);
	// Read after the superclass data, matching the order writeToParcel uses.
	state = source.readInt();
	}
	@Override
	public final void writeToParcel(Parcel dest, int flags) {
	super.writeToParcel(dest, flags);
	dest.writeInt(state);
	}
	public SideSheetSavedState(SideSheetBehavior sheet) {
	// Starts from an empty superclass state, so only the sheet's state is saved.
	super(AbsSavedState.EMPTY_STATE);
	// Captures the sheet's current getState value.
	state = sheet.getState();
	}
}
