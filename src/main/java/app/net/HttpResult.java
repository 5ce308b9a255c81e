package app.net;

/** Resposta de uma chamada à API: status HTTP (-1 sem rede) e corpo. */
public final class HttpResult {
    public final int status;
    public final String body;

    public HttpResult(int status, String body) {
        this.status = status;
        this.body = body;
    }
}
