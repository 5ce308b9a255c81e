package protection;

/** O fabricante do celular; OUTRA cobre qualquer outro. */
public enum DeviceVendor {
    XIAOMI,
    SAMSUNG,
    MOTOROLA,
    OPPO,
    REALME,
    /**
     * New vendors belong above this catch-all so existing ordinals stay unchanged.
     */
    OUTRA
}
