/*
 * Exposes an array of enum constants as a list whose lookups use a constant's ordinal as its index
 * instead of scanning the array.
 */
package enums;

import helpers.JsBuilder;

import collections.ByteArrays;
import collections.ListBase;

import checks.Checks;

import java.io.Serializable;

public final class EnumArrayList extends ListBase implements Serializable {
    /**
     * Lookups assume each constant sits at the index equal to its ordinal, as in an enum's
     * values() array.
     */
    public final Enum[] elements;

    public EnumArrayList(Enum[] enumArr) {
        this.elements = enumArr;
    }

    @Override
    public final int size() {
        return this.elements.length;
    }

    public final boolean contains(Object obj) {
        if (!(obj instanceof Enum)) {
            return false;
        }
        Enum element = (Enum) obj;
        Checks.notNull("element", element);
        // Identity comparison means a constant of another enum with the same ordinal is not found;
        // non-Enum arguments, null included, fail the instanceof test and give false.
        if (ByteArrays.elementAt(this.elements, element.ordinal()) == element) {
            return true;
        }
        return false;
    }

    public final Object get(int index) {
        Enum[] enumArr = this.elements;
        int length = enumArr.length;
        if (index >= 0 && index < length) {
            return enumArr[index];
        }
        throw new IndexOutOfBoundsException(JsBuilder.indexMessage(index, length, "index: ", ", size: "));
    }

    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        Checks.notNull("element", element);
        int ordinal = element.ordinal();
        // For example, with elements [A, B, C], indexOf(C) reads slot 2, finds C there and returns
        // 2.
        if (ByteArrays.elementAt(this.elements, ordinal) == element) {
            return ordinal;
        }
        return -1;
    }

    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        Checks.notNull("element", element);
        // Since only the ordinal slot is checked, the last index always equals the first.
        return indexOf(element);
    }
}
