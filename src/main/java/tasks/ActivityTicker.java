package tasks;

import breath.BreathPhase;
import breath.BreathState;

import app.pelnenor.mobile.respirar.RespireActivity;

/** Quadro da respiração (12): aplica o passo do tempo corrido e se reagenda enquanto o ciclo roda. */
public final class ActivityTicker implements Runnable {
    public final int kind;
    public final RespireActivity activity;

    public ActivityTicker(int kind, RespireActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        RespireActivity act = this.activity;
        if (!act.rodando) {
            return;
        }
        long decorrido = act.tempoDecorrido();
        BreathState passo = act.ciclo.stateAt(decorrido);
        if (passo.phase == BreathPhase.FIM) {
            // o tempo para no fim; uma volta à tela não recomeça o ciclo
            act.acumulado = decorrido;
        }
        act.aplicarPasso(passo);
        if (act.rodando) {
            act.binding.circleView.postDelayed(this, 33L);
        }
    }
}
