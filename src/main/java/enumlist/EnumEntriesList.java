/*
 * Exposes an array of enum constants as a list whose lookups by value never scan the array.
 * contains, indexOf and lastIndexOf each test only the array slot at the element's ordinal. They
 * accept a hit only when that slot holds the very same instance, so each lookup takes constant
 * time.
 */
package enumlist;

import text.MessageFormats;

import collections.ListBase;
import collections.ArrayUtils;

import checks.Assert;

import java.io.Serializable;

public final class EnumEntriesList extends ListBase implements Serializable {
    /**
     * Kept as the array passed in, not copied; its length is the list size.
     */
    public final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        this.entries = entries;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Enum)) {
            return false;
        }
        Enum element = (Enum) obj;
        Assert.checkParam("element", element);
        // Example: a constant with ordinal 3 is found only if entries[3] is that same instance. A
        // slot holding another constant, even one of a different enum type with ordinal 3, fails
        // the identity test and gives false.
        return ArrayUtils.getOrNull(this.entries, element.ordinal()) == element;
    }

    @Override
    public final Object get(int index) {
        Enum[] entries = this.entries;
        int length = entries.length;
        if (index < 0 || index >= length) {
            // An index equal to the size is also rejected; for example, index 5 on a 5-entry list
            // throws, with both numbers in the message.
            throw new IndexOutOfBoundsException(MessageFormats.format(index, length, "index: ", ", size: "));
        } else {
            return entries[index];
        }
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        Assert.checkParam("element", element);
        int ordinal = element.ordinal();
        if (ArrayUtils.getOrNull(this.entries, ordinal) == element) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        Assert.checkParam("element", element);
        // Under this lookup a constant can match at only one slot, so its last index is the same
        // as its first.
        return indexOf(element);
    }
}
