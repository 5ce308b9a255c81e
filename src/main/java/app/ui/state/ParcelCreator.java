/*
 * Rebuilds saved UI state objects from an Android Parcel, with one creator class serving twenty
 * target types chosen by the integer kind fixed at construction. createFromParcel either hands the
 * parcel to the type's own constructor or reads each field itself, and newArray allocates an array
 * of the same type for that kind, so the two switches must stay in step. Kinds 0 to 18 map to
 * specific types; any other value, including negatives, falls to the default branch and builds
 * NestedSavedState. A Parcel is read sequentially, so each branch's read order must match the
 * order the fields were written.
 */
package app.ui.state;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.IntentSenderRequest;
import androidx.fragment.app.D_2;
import androidx.fragment.app.H_2;
import androidx.fragment.app.K_2;
import androidx.versionedparcelable.ParcelImpl;

import badge.BadgeSavedState;

import f2.g_2;

import java.util.ArrayList;
import java.util.Locale;

import layout.AnchorSavedState;
import layout.GridSavedState;
import layout.SpanItem;

import nested.NestedSavedState;

import parcels.StoredState;

import views.ValueSavedState;

import widgets.MenuSavedState;
import widgets.SpinnerSavedState;

// One creator shared by several saved-state types; kind selects the type that is read.
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Read by both createFromParcel and newArray; being final, the two methods always agree on the
     * type for one instance.
     */
    public final int kind;

    /**
     * No range check: an unlisted value is accepted and silently selects the NestedSavedState
     * branch in both methods.
     */
    public ParcelCreator(int i) {
        this.kind = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            // The constructor is given the parcel before the scroll position is read, so whatever
            // it consumes must come first in the stream.
            case 0: {
                ScrollViewSavedState state = new ScrollViewSavedState(parcel);
                state.scrollPosition = parcel.readInt();
                return state;
            }
            // Kinds 1, 3, 4, 7 and 18 pass the whole parcel to the type's constructor and read
            // nothing here.
            case 1:
                return new androidx.activity.result.a_2(parcel);
            case 2:
                g_2.e("inParcel", parcel);
                Parcelable readParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                g_2.b(readParcelable);
                // Java evaluates arguments left to right, so after the IntentSender the stream
                // must hold the Intent and then the two ints, in the order they are passed.
                return new IntentSenderRequest((IntentSender) readParcelable, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            case 3:
                return new androidx.fragment.app.b_2(parcel);
            case 4:
                return new androidx.fragment.app.c_2(parcel);
            case 5: {
                D_2 state = new D_2();
                state.b = parcel.readString();
                state.c = parcel.readInt();
                return state;
            }
            case 6: {
                H_2 state = new H_2();
                // These three defaults are all overwritten by the reads below.
                state.f = null;
                state.g = new ArrayList<>();
                state.h = new ArrayList<>();
                // createStringArrayList, createTypedArray and createTypedArrayList return null
                // when the writer recorded a null list, so these fields can end up null.
                state.b = parcel.createStringArrayList();
                state.c = parcel.createStringArrayList();
                state.d = parcel.createTypedArray(androidx.fragment.app.b_2.CREATOR);
                state.e = parcel.readInt();
                state.f = parcel.readString();
                state.g = parcel.createStringArrayList();
                state.h = parcel.createTypedArrayList(androidx.fragment.app.c_2.CREATOR);
                state.i = parcel.createTypedArrayList(D_2.CREATOR);
                return state;
            }
            case 7:
                return new K_2(parcel);
            case 8: {
                AnchorSavedState state = new AnchorSavedState();
                state.anchorPosition = parcel.readInt();
                state.anchorOffset = parcel.readInt();
                // Booleans travel as ints; only 1 reads as true, so 0 or any other value gives
                // false.
                state.anchorAtEnd = parcel.readInt() == 1;
                return state;
            }
            case 9: {
                SpanItem item = new SpanItem();
                item.position = parcel.readInt();
                item.gapDirection = parcel.readInt();
                item.hasGapAfter = parcel.readInt() == 1;
                // readIntArray reads its own length prefix and throws if it differs from the
                // array's size, so the writer must emit this count followed by a full
                // length-prefixed array.
                int gapCount = parcel.readInt();
                // For a count of 0 or less, gapPerSpan is left unassigned and no array is read; a
                // count of 3 allocates and fills three ints.
                if (gapCount > 0) {
                    parcel.readIntArray(item.gapPerSpan = new int[gapCount]);
                }
                return item;
            }
            case 10: {
                GridSavedState state = new GridSavedState();
                state.anchorPosition = parcel.readInt();
                state.visibleAnchorPosition = parcel.readInt();
                int offsetCount = parcel.readInt();
                // The count is stored even when zero or negative, but the array is only allocated
                // and read when it is positive; with offsetCount 0 the very next int is
                // lookupCount.
                state.spanOffsetCount = offsetCount;
                if (offsetCount > 0) {
                    parcel.readIntArray(state.spanOffsets = new int[offsetCount]);
                }
                int lookupCount = parcel.readInt();
                state.spanLookupCount = lookupCount;
                if (lookupCount > 0) {
                    parcel.readIntArray(state.spanLookup = new int[lookupCount]);
                }
                state.reverseLayout = parcel.readInt() == 1;
                state.anchorLayoutFromEnd = parcel.readInt() == 1;
                state.lastLayoutRtl = parcel.readInt() == 1;
                // The SpanItem class loader lets the list's elements be rebuilt as SpanItem;
                // readArrayList returns null if a null list was written.
                state.fullSpanItems = parcel.readArrayList(SpanItem.class.getClassLoader());
                return state;
            }
            case 11: {
                com.google.android.material.datepicker.o_2 start = (com.google.android.material.datepicker.o_2) parcel.readParcelable(com.google.android.material.datepicker.o_2.class.getClassLoader());
                com.google.android.material.datepicker.o_2 end = (com.google.android.material.datepicker.o_2) parcel.readParcelable(com.google.android.material.datepicker.o_2.class.getClassLoader());
                // The third and fourth values read are passed to the constructor in swapped
                // positions: validator before openAt.
                com.google.android.material.datepicker.o_2 openAt = (com.google.android.material.datepicker.o_2) parcel.readParcelable(com.google.android.material.datepicker.o_2.class.getClassLoader());
                com.google.android.material.datepicker.d validator = (com.google.android.material.datepicker.d) parcel.readParcelable(com.google.android.material.datepicker.d.class.getClassLoader());
                int readInt = parcel.readInt();
                return new com.google.android.material.datepicker.b_2(start, end, validator, openAt, readInt);
            }
            case 12:
                return new com.google.android.material.datepicker.d(parcel.readLong());
            case 13:
                // Both ints are read in argument order, first then second.
                return com.google.android.material.datepicker.o_2.a(parcel.readInt(), parcel.readInt());
            case 14: {
                BadgeSavedState state = new BadgeSavedState();
                // Every default set here is overwritten by a later read, so they never survive a
                // successful read.
                state.alpha = 255;
                state.number = -2;
                state.maxCharacterCount = -2;
                state.maxNumber = -2;
                state.visible = Boolean.TRUE;
                // Twenty-nine values follow in a fixed order; the boxed fields use
                // readSerializable so a null written value stays null, and a value of another type
                // makes the cast throw ClassCastException.
                state.badgeRes = parcel.readInt();
                state.backgroundColor = (Integer) parcel.readSerializable();
                state.textColor = (Integer) parcel.readSerializable();
                state.textAppearanceRes = (Integer) parcel.readSerializable();
                state.withTextAppearanceRes = (Integer) parcel.readSerializable();
                state.shapeAppearanceRes = (Integer) parcel.readSerializable();
                state.shapeOverlayRes = (Integer) parcel.readSerializable();
                state.withTextShapeRes = (Integer) parcel.readSerializable();
                state.alpha = parcel.readInt();
                state.text = parcel.readString();
                state.number = parcel.readInt();
                state.maxCharacterCount = parcel.readInt();
                state.maxNumber = parcel.readInt();
                state.numberlessDescription = parcel.readString();
                state.textDescription = parcel.readString();
                state.quantityStringsRes = parcel.readInt();
                state.gravity = (Integer) parcel.readSerializable();
                state.horizontalOffsetNoText = (Integer) parcel.readSerializable();
                state.verticalOffsetNoText = (Integer) parcel.readSerializable();
                state.horizontalOffsetWithText = (Integer) parcel.readSerializable();
                state.verticalOffsetWithText = (Integer) parcel.readSerializable();
                state.extraHorizontalOffset = (Integer) parcel.readSerializable();
                state.extraVerticalOffset = (Integer) parcel.readSerializable();
                state.largeFontOffsetAdjustment = (Integer) parcel.readSerializable();
                state.horizontalPadding = (Integer) parcel.readSerializable();
                state.verticalPadding = (Integer) parcel.readSerializable();
                // This replaces the TRUE default and can leave visible null.
                state.visible = (Boolean) parcel.readSerializable();
                state.numberLocale = (Locale) parcel.readSerializable();
                state.keepWithinParentBounds = (Boolean) parcel.readSerializable();
                return state;
            }
            case 15: {
                ValueSavedState state = new ValueSavedState(parcel);
                // readValue keeps a written null as null; the cast fails if a non-Integer value
                // was written.
                state.value = (Integer) parcel.readValue(ValueSavedState.class.getClassLoader());
                return state;
            }
            case 16: {
                MenuSavedState state = new MenuSavedState();
                // Only a single int is read; no parent state is taken from the parcel in this
                // branch.
                state.openSubMenuId = parcel.readInt();
                return state;
            }
            case 17: {
                SpinnerSavedState state = new SpinnerSavedState(parcel);
                // Stored as a byte; any nonzero value reads as true.
                state.showDropdown = parcel.readByte() != 0;
                return state;
            }
            case 18:
                return new ParcelImpl(parcel);
            default: {
                // Reached for every kind outside 0 to 18; reads an int index and then a nested
                // parcelable cast to StoredState.
                NestedSavedState state = new NestedSavedState();
                state.index = parcel.readInt();
                state.childState = (StoredState) parcel.readParcelable(NestedSavedState.class.getClassLoader());
                return state;
            }
        }
    }

    /**
     * Must list the same kind-to-type mapping as createFromParcel; the size is used as given, and
     * a negative size throws NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new ScrollViewSavedState[i];
            case 1:
                return new androidx.activity.result.a_2[i];
            case 2:
                return new IntentSenderRequest[i];
            case 3:
                return new androidx.fragment.app.b_2[i];
            case 4:
                return new androidx.fragment.app.c_2[i];
            case 5:
                return new D_2[i];
            case 6:
                return new H_2[i];
            case 7:
                return new K_2[i];
            case 8:
                return new AnchorSavedState[i];
            case 9:
                return new SpanItem[i];
            case 10:
                return new GridSavedState[i];
            case 11:
                return new com.google.android.material.datepicker.b_2[i];
            case 12:
                return new com.google.android.material.datepicker.d[i];
            case 13:
                return new com.google.android.material.datepicker.o_2[i];
            case 14:
                return new BadgeSavedState[i];
            case 15:
                return new ValueSavedState[i];
            case 16:
                return new MenuSavedState[i];
            case 17:
                return new SpinnerSavedState[i];
            case 18:
                return new ParcelImpl[i];
            default:
                return new NestedSavedState[i];
        }
    }
}
