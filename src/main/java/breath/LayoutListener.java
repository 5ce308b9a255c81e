package breath;

import android.view.View;
import android.view.ViewGroup;

import app.pelnenor.mobile.respirar.RespireActivity;

/** Mantém o círculo quadrado, do tamanho do menor lado da área que o contém. */
public final class LayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final RespireActivity activity;

    public LayoutListener(int kind, RespireActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int lado = Math.min(right - left, bottom - top);
        View circulo = activity.binding.circleView;
        ViewGroup.LayoutParams lp = circulo.getLayoutParams();
        if (lado > 0 && (lp.width != lado || lp.height != lado)) {
            lp.width = lado;
            lp.height = lado;
            // fora da passada de layout em curso
            circulo.post(() -> circulo.setLayoutParams(lp));
        }
    }
}
