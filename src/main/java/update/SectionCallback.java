package update;

import app.pelnenor.mobile.MainActivity;

import kotlin.Unit;
import functions.Callback;

/** Ação de uma linha da folha "Mais" (tipo 2): leva o site à seção da linha. */
public final class SectionCallback implements Callback {
    public final int kind;
    public final MainActivity activity;
    public final String section;

    public SectionCallback(int kind, MainActivity activity, String section) {
        this.kind = kind;
        this.activity = activity;
        this.section = section;
    }

    @Override
    public final Unit invoke() {
        this.activity.navigateWeb(this.section);
        return Unit.INSTANCE;
    }
}
