package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** A lista de um array pelo nome que o código usa; passa ao listOf do Kotlin. */
public final class ArrayUtils2 {

    public static <T> List<T> listOf(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
