package hashing;

/** Um passo do hashCode das classes de dados: (hash + valor.hashCode()) * multiplicador. */
public final class Hashes {

    public static int combine(Object value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }
}
