/*
 * Applies a status on the UI thread: "approved" snoozes, "pending" schedules another step later,
 * and anything else resets the selection and restores the button.
 */
package app.status.listeners;

import checks.Checks;
import tasks.ActionRunnable;

import android.widget.Button;

import app.pelnenor.mobile.R;
import app.pelnenor.mobile.status.PausarActivity;

import bindings.PausarBinding;

public final class StatusUpdater implements Runnable {
    public final PausarActivity activity;
    public final int defaultDuration;
    public final Integer result;
    public final String status;

    public StatusUpdater(String str, PausarActivity pausarActivity, Integer num, int i) {
        this.status = str;
        this.activity = pausarActivity;
        this.result = num;
        this.defaultDuration = i;
    }

    public final void run() {
        int i = PausarActivity.ZERO;
        if (Checks.same(this.status, "approved")) {
            Integer num = this.result;
            // A null result falls back to the activity's durationMinutes; e.g. with
            // durationMinutes 30, an approval with no minutes snoozes for 30.
            this.activity.snooze(num != null ? num.intValue() : this.activity.durationMinutes);
        } else if (Checks.same(this.status, "pending")) {
            // Posts an ActionRunnable carrying defaultDuration to the activity's handler 5000 ms
            // later; the button is left as it was.
            this.activity.handler.postDelayed(new ActionRunnable(this.activity, this.defaultDuration, 4), 5000L);
        } else {
            // Clears selectedMinutes, then re-enables the button and sets the pending text before
            // updateUi runs.
            this.activity.selectedMinutes = null;
            PausarBinding binding = this.activity.binding;
            if (binding != null) {
                ((Button) binding.actionButton).setEnabled(true);
                binding = this.activity.binding;
                if (binding != null) {
                    binding.statusText.setText(R.string.pausar_pending);
                    this.activity.updateUi();
                } else {
                    Checks.fail("binding");
                    throw null;
                }
            } else {
                Checks.fail("binding");
                throw null;
            }
        }
    }
}
