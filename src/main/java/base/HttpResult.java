package base;

/** Um par de valores, como o Pair do Kotlin. */
public final class HttpResult {
    public final Object first;
    public final Object second;

    public HttpResult(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
