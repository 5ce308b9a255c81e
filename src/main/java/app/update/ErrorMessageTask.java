/*
 * When invoked, shows the verification error message, formatted with the stored code, through
 * UpdateChecker.showStatus, but only if the activity held by UpdateChecker.activityRef still
 * exists.
 */
package app.update;

import java.lang.ref.Reference;

import app.pelnenor.mobile.R;
import kotlin.Unit;
import functions.Callback;
import androidx.appcompat.app.AppCompatActivity;
import update.UpdateChecker;

/** Mostra o erro da verificação com o código recebido. */
public final class ErrorMessageTask implements Callback {
    public final int code;

    public ErrorMessageTask(int code) {
        this.code = code;
    }

    @Override
    public final Object invoke() {
        Reference<AppCompatActivity> ref = UpdateChecker.activityRef;
        // Both a missing reference and a cleared one give null, and then no message is shown.
        AppCompatActivity activity = ref != null ? ref.get() : null;
        if (activity != null) {
            String string = activity.getString(R.string.st_err_verific, Integer.valueOf(code));
            UpdateChecker.showStatus(string, null);
        }
        return Unit.INSTANCE;
    }
}
