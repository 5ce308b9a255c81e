package functions;

import kotlin.jvm.functions.Function0;

/**
 * Uma ação sem argumento (a Function0 do Kotlin). Quem a implementa escreve run() ou
 * invoke(); cada um chama o outro.
 */
public interface Callback extends Function0 {

    default Object run() {
        return invoke();
    }

    @Override
    default Object invoke() {
        return run();
    }
}
