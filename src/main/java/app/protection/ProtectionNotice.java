/*
 * Declares two constants, PROTECAO_DESLIGADA and AVISO_NOVO, with no fields or methods.
 */
package app.protection;

public enum ProtectionNotice {
    PROTECAO_DESLIGADA,
    AVISO_NOVO
}
