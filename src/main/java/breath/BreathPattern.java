package breath;

/** Duração de cada fase de uma respiração, em ms. */
public final class BreathPattern {
    public final long inspiraMs;
    public final long seguraMs;
    public final long expiraMs;
    public final long pausaMs;

    public BreathPattern(long inspiraMs, long seguraMs, long expiraMs, long pausaMs) {
        this.inspiraMs = inspiraMs;
        this.seguraMs = seguraMs;
        this.expiraMs = expiraMs;
        this.pausaMs = pausaMs;
    }
}
