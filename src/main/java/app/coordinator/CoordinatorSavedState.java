/*
 * Saved state for a coordinator, holding child Parcelables keyed by int in a SparseArray. After
 * the parent state, it flattens them into the Parcel as a count, an int array of keys and a
 * Parcelable array of values. The reading constructor consumes those three items in the same
 * order, so reader and writer must change together.
 */
package app.coordinator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.customview.view.AbsSavedState;

public final class CoordinatorSavedState extends AbsSavedState
{
    /**
     * A ClassLoaderCreator lets child states be read with the caller's class loader; the plain
     * overload passes null.
     */
    public static final Parcelable.Creator<CoordinatorSavedState> CREATOR = new Parcelable.ClassLoaderCreator<CoordinatorSavedState>() {
        @Override
        public CoordinatorSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new CoordinatorSavedState(in, loader);
        }

        @Override
        public CoordinatorSavedState createFromParcel(Parcel in) {
            return new CoordinatorSavedState(in, null);
        }

        @Override
        public CoordinatorSavedState[] newArray(int size) {
            return new CoordinatorSavedState[size];
        }
    };

    public SparseArray sparseStates;

    public CoordinatorSavedState(Parcel source, ClassLoader loader)
    {
        super(source, loader);
        // A parcel written while sparseStates was null carries count 0 and is read back as an
        // empty SparseArray, not as null.
        int size = source.readInt();
        int[] keys = new int[size];
        source.readIntArray(keys);
        Parcelable[] states = source.readParcelableArray(loader);
        this.sparseStates = new SparseArray(size);
        for (int i = 0; i < size; i++)
        {
            this.sparseStates.append(keys[i], states[i]);
        }
    }

    /**
     * Leaves sparseStates null until the caller fills it.
     */
    public CoordinatorSavedState(Parcelable superState)
    {
        super(superState);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        // For example, keys 3 and 7 write 2, then [3, 7], then both states in ascending key order.
        int size = this.sparseStates != null ? this.sparseStates.size() : 0;
        dest.writeInt(size);
        int[] keys = new int[size];
        Parcelable[] states = new Parcelable[size];
        for (int i = 0; i < size; i++)
        {
            keys[i] = this.sparseStates.keyAt(i);
            states[i] = (Parcelable) this.sparseStates.valueAt(i);
        }
        dest.writeIntArray(keys);
        dest.writeParcelableArray(states, flags);
    }
}
