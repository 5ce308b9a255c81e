package betting;

import app.block.BlockLog;

/** O que está em primeiro plano: o pacote, a URL (ou o texto digitado) e o momento do evento. */
public final class ForegroundInfo {
    public final String packageName;
    public final String url;
    public final long timestamp;
    /** Domínio da URL sem "www.", ou null quando não há URL. */
    public final String host;

    public ForegroundInfo(String packageName, String url, long timestamp) {
        this.packageName = packageName;
        this.url = url;
        this.timestamp = timestamp;
        this.host = BlockLog.extractDomain(url);
    }
}
