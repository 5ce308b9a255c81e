package functions;

import kotlin.jvm.functions.Function2;
import results.ResultHandler;

/** Recebe a situação de um pedido e seu resultado (a Function2 do Kotlin): onStatus passa a invoke. */
public interface ApprovalCallback extends Function2, ResultHandler {

    default Object onStatus(Object status, Object result) {
        return invoke(status, result);
    }
}
