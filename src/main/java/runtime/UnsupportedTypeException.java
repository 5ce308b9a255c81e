package runtime;

import kotlin.NoWhenBranchMatchedException;

/** Um caso que nenhum ramo do switch cobre (o NoWhenBranchMatchedException do Kotlin), pelo nome que o código usa. */
public final class UnsupportedTypeException extends NoWhenBranchMatchedException {
}
