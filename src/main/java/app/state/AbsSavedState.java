/*
 * Base for saved view state that carries the parent's Parcelable state. EMPTY_STATE is a non-null
 * marker for "no parent state" that still passes the constructor's null check.
 */
package app.state;

import Q.a_2;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsSavedState implements Parcelable {

    // Marker instance standing for "no super state".
    public static final a_2 EMPTY_STATE = new a_2();

    public static final Parcelable.Creator<AbsSavedState> CREATOR = new StateCreator(0);

    public final Parcelable superState;

    public AbsSavedState() {
        this.superState = null;
    }

    public AbsSavedState(Parcelable parcelable) {
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // Passing EMPTY_STATE stores null, so writeToParcel writes a null parcelable.
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }

    public AbsSavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        // A null read back becomes EMPTY_STATE, so a state built from a parcel never holds null
        // here, unlike the Parcelable constructor.
        this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i2) {
        parcel.writeParcelable(this.superState, i2);
    }
}
