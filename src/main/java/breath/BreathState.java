package breath;

/** Onde o ciclo está: número da respiração (1..total), fase, progresso na fase (0..1) e respirações completas. */
public final class BreathState {
    public final int step;
    public final BreathPhase phase;
    public final float progress;
    public final int completed;

    public BreathState(int step, BreathPhase phase, float progress, int completed) {
        this.step = step;
        this.phase = phase;
        this.progress = progress;
        this.completed = completed;
    }
}
