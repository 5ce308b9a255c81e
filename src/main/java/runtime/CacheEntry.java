package runtime;

/** Trinca (pacote, valor, instante): última busca digitada, último bloqueio, última saída pela Nordetix. */
public final class CacheEntry {
    public final Object packageName;
    public final Object value;
    public final Object timestamp;

    public CacheEntry(Object packageName, Object value, Object timestamp) {
        this.packageName = packageName;
        this.value = value;
        this.timestamp = timestamp;
    }
}
