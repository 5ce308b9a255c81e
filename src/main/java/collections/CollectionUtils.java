package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Funções de coleção; cada uma passa ao CollectionsKt do Kotlin. */
public final class CollectionUtils {

    public static <T> List<T> listOf(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
