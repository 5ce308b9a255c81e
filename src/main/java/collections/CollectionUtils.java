package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** As funções de coleção que o código chama por este nome; cada uma passa ao CollectionsKt do Kotlin. */
public final class CollectionUtils {

    public static <T> List<T> listOf(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
