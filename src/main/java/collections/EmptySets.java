package collections;

import java.util.Set;
import kotlin.collections.SetsKt;

/** O conjunto vazio do Kotlin pelo nome que o código usa. */
public final class EmptySets {
    public static final Set EMPTY = SetsKt.emptySet();
}
