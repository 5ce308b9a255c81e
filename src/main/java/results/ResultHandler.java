package results;

import kotlin.Function;

/** O que recebe a resposta de um pedido ao servidor: um functions.ResultCallback ou um functions.ApprovalCallback. */
public interface ResultHandler extends Function {
}
