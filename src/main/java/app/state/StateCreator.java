/*
 * Builds saved-state objects from a parcel for whichever class matches kind. newArray and both
 * createFromParcel overloads switch on the same codes 0 to 9 and send every other value to y_2.
 * The two createFromParcel variants differ only in the class loader they pass on: the given one,
 * or null from the plain overload.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import b0.S_2;

import l.c1_2;

import n1.f_2;

import p1.j_2;

import v1.d;

import x1.y_2;

// One creator shared by several saved-state classes; kind selects which one is built.
public final class StateCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Fixed at construction; AbsSavedState.CREATOR uses 0. Codes must agree across all three
     * switches so that an array and its elements come from the same class.
     */
    public final int kind;

    public StateCreator(int i2) {
        this.kind = i2;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i2) {
        switch (this.kind) {
            case 0:
                return new AbsSavedState[i2];
            case 1:
                return new S_2[i2];
            case 2:
                return new e1.c_2[i2];
            case 3:
                return new f1.b_2[i2];
            case 4:
                return new c1_2[i2];
            case 5:
                return new n1.a_2[i2];
            case 6:
                return new f_2[i2];
            case 7:
                return new j_2[i2];
            case 8:
                return new d[i2];
            case 9:
                return new w.f_2[i2];
            // Any kind above 9, or negative, falls to y_2 rather than failing.
            default:
                return new y_2[i2];
        }
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.kind) {
            case 0:
                // Kind 0 only rebuilds the marker. The parcel must hold a null parent state, or
                // this throws. The shared EMPTY_STATE instance is returned so that the identity
                // check in AbsSavedState's constructor still recognises it.
                Parcelable readParcelable = parcel.readParcelable(classLoader);
                if (readParcelable != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
            case 1:
                // Every other kind calls that class's (Parcel, ClassLoader) constructor with the
                // caller's loader.
                return new S_2(parcel, classLoader);
            case 2:
                return new e1.c_2(parcel, classLoader);
            case 3:
                return new f1.b_2(parcel, classLoader);
            case 4:
                return new c1_2(parcel, classLoader);
            case 5:
                return new n1.a_2(parcel, classLoader);
            case 6:
                return new f_2(parcel, classLoader);
            case 7:
                return new j_2(parcel, classLoader);
            case 8:
                return new d(parcel, classLoader);
            case 9:
                return new w.f_2(parcel, classLoader);
            default:
                return new y_2(parcel, classLoader);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                // With no loader given, null is passed, so readParcelable uses its default class
                // loader.
                Parcelable readParcelable = parcel.readParcelable(null);
                if (readParcelable != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
            case 1:
                return new S_2(parcel, null);
            case 2:
                return new e1.c_2(parcel, null);
            case 3:
                return new f1.b_2(parcel, null);
            case 4:
                return new c1_2(parcel, null);
            case 5:
                return new n1.a_2(parcel, null);
            case 6:
                return new f_2(parcel, null);
            case 7:
                return new j_2(parcel, null);
            case 8:
                return new d(parcel, null);
            case 9:
                return new w.f_2(parcel, null);
            default:
                // Kinds outside 0 to 9 build y_2 here too, matching newArray.
                return new y_2(parcel, null);
        }
    }
}
