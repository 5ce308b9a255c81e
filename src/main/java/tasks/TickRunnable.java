package tasks;

import app.pelnenor.mobile.status.PausarActivity;

/**
 * Relógio das telas: tipo 14 atualiza a contagem da PausarActivity e se reagenda (parado no onPause).
 */
public final class TickRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TickRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 14) {
            PausarActivity pausarActivity = (PausarActivity) this.target;
            pausarActivity.updateUi();
            pausarActivity.handler.postDelayed(this, 250L);
        }
    }
}
