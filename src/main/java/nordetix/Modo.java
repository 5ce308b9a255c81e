/*
 * Defines the two modes, APOSTA and SOBRIA.
 */
package nordetix;

public enum Modo {
    APOSTA,
    SOBRIA,
}
