/*
 * Carries a scroll position through view state saving, stored as one int after the superclass
 * state.
 */
package app.ui.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ScrollViewSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<ScrollViewSavedState> CREATOR = new ParcelCreator(0);
    public int scrollPosition;

    @Override
    public final String toString() {
        return "HorizontalScrollView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " scrollPosition=" + this.scrollPosition + "}";
    }

    @Override // android.view.View.BaseSavedState, android.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Superclass state goes first, then the position; the Parcel constructor reads in the same
        // order, and changing either side alone breaks restore.
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.scrollPosition);
    }

    public ScrollViewSavedState(Parcel parcel) {
        super(parcel);
        this.scrollPosition = parcel.readInt();
    }

    public ScrollViewSavedState(Parcelable parcelable) {
        // scrollPosition keeps its default 0 until assigned.
        super(parcelable);
    }
}
