/*
 * One-argument callback that hands a result back to PausarActivity on its UI thread; the action
 * code given at construction decides how the argument is read. Action 0 unboxes it as a Boolean
 * and posts a BooleanResultTask. Any other action casts it to Integer and posts an
 * IntegerCallbackTask. Every path returns UnitValue.INSTANCE.
 */
package status.listeners;

import tasks.IntegerCallbackTask;

import callbacks.BooleanResultTask;

import core.UnitValue;

import functions.Callback1;

import app.pelnenor.mobile.status.PausarActivity;

public final class PausarCallback implements Callback1 {
    public final PausarActivity activity;
    public final int action;

    public PausarCallback(PausarActivity pausarActivity, int action) {
        this.action = action;
        this.activity = pausarActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        PausarActivity pausarActivity = this.activity;
        switch (this.action) {
            case 0:
                // Unboxing throws on null or on a non-Boolean argument, so action 0 must only
                // receive Boolean results.
                boolean result = ((Boolean) obj).booleanValue();
                int initMarker = PausarActivity.INIT_MARKER;
                pausarActivity.runOnUiThread(new BooleanResultTask(result, pausarActivity, 1));
                break;
            default:
                // Only cast, not unboxed, so a null Integer reaches the task as is.
                Integer pendingCode = (Integer) obj;
                int initMarker2 = PausarActivity.INIT_MARKER;
                pausarActivity.runOnUiThread(new IntegerCallbackTask(pendingCode, 5, pausarActivity));
                break;
        }
        return unit;
    }
}
