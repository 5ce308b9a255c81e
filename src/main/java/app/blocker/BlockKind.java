/*
 * Eleven named constants with no fields or methods beyond the enum's built-ins.
 */
package app.blocker;

public enum BlockKind {
    APOSTA_LISTA,
    APOSTA_AO_VIVO,
    APOSTA_APP,
    FOCO,
    NATIVA,
    URL,
    KEYWORD,
    PADRAO,
    PACKAGE,
    REFORCO,
    NOITE,
}
