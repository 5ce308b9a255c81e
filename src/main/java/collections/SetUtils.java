package collections;

import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.collections.CollectionsKt;

/** A união de um conjunto com outros elementos (o plus do Kotlin), na ordem de inserção. */
public final class SetUtils {

    public static <T> LinkedHashSet<T> union(Set<? extends T> set, Iterable<? extends T> elements) {
        LinkedHashSet<T> result = new LinkedHashSet<>(set);
        CollectionsKt.addAll(result, elements);
        return result;
    }
}
