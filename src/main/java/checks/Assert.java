package checks;

import kotlin.jvm.internal.Intrinsics;

/** Verificações de nulo e de igualdade; cada uma passa ao Intrinsics do Kotlin. */
public final class Assert {

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkParameterNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpressionNotNull(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
