package functions;

import kotlin.jvm.functions.Function1;
import results.ResultHandler;

/** Recebe o resultado de uma tarefa (a Function1 do Kotlin): onResult passa a invoke. */
public interface ResultCallback extends Function1, ResultHandler {

    default Object onResult(Object result) {
        return invoke(result);
    }
}
