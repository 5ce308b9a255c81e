package base;

/** Um par de valores (o Pair do Kotlin) pelo nome que o código usa. */
public final class HttpResult {
    public final Object first;
    public final Object second;

    public HttpResult(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
