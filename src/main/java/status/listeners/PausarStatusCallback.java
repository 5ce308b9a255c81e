/*
 * Two-argument callback that receives a status string and an optional Integer duration. It
 * forwards them, together with the activity and its requestCode, to a PausarStatusUpdate run on
 * the UI thread, then returns UnitValue.INSTANCE.
 */
package status.listeners;

import functions.Callback2;

import app.pelnenor.mobile.status.PausarActivity;

import checks.Assert;

import core.UnitValue;

public final class PausarStatusCallback implements Callback2 {
    public final PausarActivity activity;
    public final int requestCode;

    public PausarStatusCallback(PausarActivity pausarActivity, int requestCode) {
        this.activity = pausarActivity;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String status = (String) obj;
        Integer durationSeconds = (Integer) obj2;
        int initMarker = PausarActivity.INIT_MARKER;
        Assert.checkParam("status", status);
        PausarActivity pausarActivity = this.activity;
        // Only the status is checked; a null duration is allowed, and PausarStatusUpdate then
        // falls back to pauseMinutes.
        pausarActivity.runOnUiThread(new PausarStatusUpdate(status, pausarActivity, durationSeconds, this.requestCode));
        return UnitValue.INSTANCE;
    }
}
