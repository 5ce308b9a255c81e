package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** A lista vazia do Kotlin. */
public final class Lists {

    public static final List EMPTY = CollectionsKt.emptyList();
}
