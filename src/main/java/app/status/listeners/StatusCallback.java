/*
 * Takes a status string and an optional Integer and posts a StatusUpdater with them to the
 * activity's UI thread, carrying defaultDuration along for the pending retry.
 */
package app.status.listeners;

import checks.Checks;
import kotlin.Unit;

import app.pelnenor.mobile.status.PausarActivity;

import functions.ApprovalCallback;


public final class StatusCallback implements ApprovalCallback {
    public final PausarActivity activity;
    public final int defaultDuration;

    public StatusCallback(PausarActivity pausarActivity, int i) {
        this.activity = pausarActivity;
        this.defaultDuration = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Integer num = (Integer) obj2;
        int i = PausarActivity.ZERO;
        // The status is checked here, before it is compared on the UI thread.
        Checks.notNull("status", str);
        PausarActivity pausarActivity = this.activity;
        pausarActivity.runOnUiThread(new StatusUpdater(str, pausarActivity, num, this.defaultDuration));
        return Unit.INSTANCE;
    }
}
