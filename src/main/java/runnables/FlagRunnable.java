package runnables;

import android.view.View;

import app.pelnenor.mobile.status.PausarActivity;

/**
 * Aplica na tela, já na thread principal, um resultado booleano obtido em segundo plano.
 * Tipo 1: PausarActivity mostra "pedir a um amigo" só quando há conta conectada para enviar o pedido.
 */
public final class FlagRunnable implements Runnable {
    public final boolean flag;
    public final Object target;
    public final int kind;

    public FlagRunnable(boolean flag, Object target, int kind) {
        this.flag = flag;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            PausarActivity pausarActivity = (PausarActivity) this.target;
            if (pausarActivity.binding != null && !pausarActivity.isFinishing()) {
                pausarActivity.binding.secondaryButton.setVisibility(this.flag ? View.VISIBLE : View.GONE);
            }
        }
    }
}
