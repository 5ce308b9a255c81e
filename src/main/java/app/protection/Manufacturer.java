/*
 * Six device manufacturer constants, the last being OUTRA.
 */
package app.protection;

public enum Manufacturer {
    XIAOMI,
    SAMSUNG,
    MOTOROLA,
    OPPO,
    REALME,
    OUTRA
}
