/*
 * Declares three constants, VALIDO, DESATUALIZADO and AUSENTE, with no fields or methods.
 */
package app.protection;

public enum ConsentState {
    VALIDO,
    DESATUALIZADO,
    AUSENTE
}
