package helpers;

import android.view.View;

import app.pelnenor.mobile.MainActivity;
import android.app.Dialog;
import functions.Callback;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Callback callback;

    public DismissClickListener(Dialog dialog, Callback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = MainActivity.ZERO_VALUE;
        this.dialog.dismiss();
        this.callback.run();
    }
}
