package runtime;

import kotlin.NoWhenBranchMatchedException;

/** Um caso que nenhum ramo do switch cobre (o NoWhenBranchMatchedException do Kotlin). */
public final class UnsupportedTypeException extends NoWhenBranchMatchedException {
}
