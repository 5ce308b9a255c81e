package tracking;

import runtime.CacheEntry;

import java.util.HashMap;
import java.util.Map;

/** Controle de eventos por pacote: limite dos eventos de conteúdo dos navegadores e o último bloqueio. */
public final class EventTracker {
    /** Último evento aceito de cada navegador. */
    public final Map<String, Long> lastSeen = new HashMap<>();
    /** Intervalo mínimo entre dois eventos de conteúdo do mesmo navegador. */
    public final long windowMillis = 1000L;
    /** O mesmo (pacote, URL) não é bloqueado de novo dentro deste intervalo. */
    public final long sameNavigationMillis = 5000L;
    /** Último bloqueio: (pacote, URL, instante). */
    public Object lastBlock;

    public synchronized void recordBlock(String packageName, String url, long time) {
        this.lastBlock = new CacheEntry(packageName, url, Long.valueOf(time));
    }
}
