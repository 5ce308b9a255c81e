/*
 * Lists the twelve reasons a BlockDecision can carry, with ordinals in declaration order.
 */
package app.block;

public enum BlockReason {
    APOSTA_LISTA,
    APOSTA_AO_VIVO,
    APOSTA_APP,
    APOSTA_BUSCA,
    FOCO,
    NATIVA,
    URL,
    KEYWORD,
    PADRAO,
    PACKAGE,
    REFORCO,
    NOITE
}
