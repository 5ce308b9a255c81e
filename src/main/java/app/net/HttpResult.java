package app.net;

/** Resposta de uma chamada à API: status HTTP (-1 sem rede) e corpo. */
public final class HttpResult {
    public final int status;
    public final String body;
    /** O mesmo status, como Integer. */
    public final Integer code;

    public HttpResult(int status, String body) {
        this.status = status;
        this.code = status;
        this.body = body;
    }
}
