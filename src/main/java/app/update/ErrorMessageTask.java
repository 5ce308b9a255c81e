package app.update;

import java.lang.ref.Reference;

import app.pelnenor.mobile.R;
import core.UnitValue;
import functions.Callback;
import ui.BaseActivity;

/** Mostra o erro da verificação com o código recebido. */
public final class ErrorMessageTask implements Callback {
    public final int code;

    public ErrorMessageTask(int code) {
        this.code = code;
    }

    @Override
    public final Object invoke() {
        Reference e = UpdateManager.activityRef;
        BaseActivity activity = e != null ? (BaseActivity) e.get() : null;
        if (activity != null) {
            String string = activity.getString(R.string.st_err_verific, Integer.valueOf(code));
            UpdateManager.showStatus(string, null);
        }
        return UnitValue.INSTANCE;
    }
}
