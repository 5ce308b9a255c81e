package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** A lista vazia do Kotlin pelo nome que o código usa. */
public final class Lists {

    public static final List EMPTY = CollectionsKt.emptyList();
}
