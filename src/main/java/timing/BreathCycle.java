package timing;

import breath.BreathPattern;
import breath.BreathPhase;
import breath.BreathState;

/** Ciclo guiado: `unitMs` respirações no padrão `padrao`; `endAt` marca o fim quando a pessoa conclui. */
public final class BreathCycle {
    public final BreathPattern padrao = new BreathPattern(4000L, 2000L, 6000L, 2000L);
    public final int unitMs = 10;
    public Long endAt;

    /** Estado do ciclo depois de `elapsedMs` de tempo corrido. */
    public final BreathState stateAt(long elapsedMs) {
        BreathPattern p = padrao;
        long respiracao = p.inspiraMs + p.seguraMs + p.expiraMs + p.pausaMs;
        long t = Math.max(0L, elapsedMs);
        if (t >= respiracao * unitMs) {
            return new BreathState(unitMs, BreathPhase.FIM, 1.0f, unitMs);
        }
        int completas = (int) (t / respiracao);
        long dentro = t % respiracao;
        BreathPhase fase;
        long inicio;
        long duracao;
        if (dentro < p.inspiraMs) {
            fase = BreathPhase.INSPIRA;
            inicio = 0L;
            duracao = p.inspiraMs;
        } else if (dentro < p.inspiraMs + p.seguraMs) {
            fase = BreathPhase.SEGURA;
            inicio = p.inspiraMs;
            duracao = p.seguraMs;
        } else if (dentro < p.inspiraMs + p.seguraMs + p.expiraMs) {
            fase = BreathPhase.EXPIRA;
            inicio = p.inspiraMs + p.seguraMs;
            duracao = p.expiraMs;
        } else {
            fase = BreathPhase.PAUSA;
            inicio = p.inspiraMs + p.seguraMs + p.expiraMs;
            duracao = p.pausaMs;
        }
        float progresso = duracao > 0 ? (float) (dentro - inicio) / duracao : 1.0f;
        return new BreathState(completas + 1, fase, progresso, completas);
    }
}
