package apps;

import runtime.CacheEntry;

/** Marca de "acabou de sair pela Nordetix": (pacote, host, instante), gravada em NordetixActivity.leaveToHome. */
public abstract class ForegroundTracker {
    public static volatile CacheEntry last;
}
