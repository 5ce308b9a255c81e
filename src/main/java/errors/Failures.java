package errors;

import kotlin.ResultKt;

/** A falha de um kotlin.Result pelo nome que o código usa; passa ao ResultKt do Kotlin. */
public final class Failures {

    public static Object create(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
