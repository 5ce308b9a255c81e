/*
 * Forwards a background result to the UI thread of a PausarActivity, choosing the runnable by
 * kind. Kind 0 casts the value to Boolean for a FlagRunnable, and any other kind casts it to
 * Integer for a TaskRunnable; a value of the wrong type throws ClassCastException.
 */
package app.status.listeners;

import tasks.TaskRunnable;

import kotlin.Unit;

import runnables.FlagRunnable;

import app.pelnenor.mobile.status.PausarActivity;

public final class ResultCallback implements functions.ResultCallback {
    public final int kind;
    public final PausarActivity activity;

    public ResultCallback(PausarActivity pausarActivity, int i) {
        this.kind = i;
        this.activity = pausarActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        PausarActivity pausarActivity = this.activity;
        boolean booleanValue;
        switch (i) {
            case 0:
                // Unboxing throws NullPointerException for a null value, while the Integer path
                // passes null through unchanged.
                booleanValue = ((Boolean) obj).booleanValue();
                int i2 = PausarActivity.ZERO;
                pausarActivity.runOnUiThread(new FlagRunnable(booleanValue, pausarActivity, 1));
                return unit;
            default:
                Integer integer = (Integer) obj;
                int i3 = PausarActivity.ZERO;
                pausarActivity.runOnUiThread(new TaskRunnable(integer, 7, pausarActivity));
                return unit;
        }
    }
}
