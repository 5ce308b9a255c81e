/*
 * Orders objects by a list of extracted keys, taking each selector's h result in array order and
 * stopping at the first key that differs.
 */
package app.sort;

import a2.l_2;

import java.util.Comparator;

// Compares by each selected key in turn; null keys sort first.
public final class MultiKeyComparator implements Comparator {

    public final l_2[] selectors;

    public MultiKeyComparator(l_2[] selectors) {
        this.selectors = selectors;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int compareTo;
        for (l_2 selector : this.selectors) {
            Comparable comparable = (Comparable) selector.h(obj);
            Comparable comparable2 = (Comparable) selector.h(obj2);
            // The identity check also treats two null keys as equal. For example, keys (null, 3)
            // and (null, 5) tie on the first key, so the second decides the order. An empty
            // selector array makes every pair equal.
            if (comparable == comparable2) {
                compareTo = 0;
            } else if (comparable == null) {
                compareTo = -1;
            } else if (comparable2 == null) {
                compareTo = 1;
            } else {
                compareTo = comparable.compareTo(comparable2);
            }
            if (compareTo != 0) {
                return compareTo;
            }
        }
        return 0;
    }
}
