package breath;

import android.view.View;

import app.pelnenor.mobile.respirar.RespireActivity;

/** 0 = concluir; 1 = trocar entre Jesus e Pai Nosso e atualizar os textos. */
public final class BreathClickListener implements View.OnClickListener {
    public final RespireActivity activity;
    public final int kind;

    public BreathClickListener(RespireActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        RespireActivity act = this.activity;
        if (this.kind == 0) {
            act.concluir();
            return;
        }
        act.modo = act.modo == BreathMode.JESUS ? BreathMode.PAI_NOSSO : BreathMode.JESUS;
        // sem passo anterior, o próximo aplicarPasso reescreve a frase e o botão do modo
        act.ultimoPasso = null;
        act.aplicarPasso(act.ciclo.stateAt(act.tempoDecorrido()));
    }
}
