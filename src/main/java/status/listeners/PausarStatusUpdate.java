/*
 * Acts on a pause request's status on the UI thread. "approved" applies the pause, using the given
 * duration or, when that is null, the activity's pauseMinutes. "pending" posts a DelayedTask,
 * built from the activity and the retry code, on the activity's handler 5000 ms later. Any other
 * status clears pendingRequest, enables the counter button again, resets the title and refreshes
 * the UI.
 */
package status.listeners;

import tasks.DelayedTask;

import android.widget.Button;

import app.pelnenor.mobile.R;
import app.pelnenor.mobile.status.PausarActivity;

import app.ui.components.LayoutViews;

import checks.Assert;

public final class PausarStatusUpdate implements Runnable {
    public final String status;
    public final PausarActivity activity;
    public final Integer duration;
    public final int retryCode;

    public PausarStatusUpdate(String status, PausarActivity activity, Integer duration, int retryCode) {
        this.status = status;
        this.activity = activity;
        this.duration = duration;
        this.retryCode = retryCode;
    }

    @Override
    public final void run() {
        int initMarker = PausarActivity.INIT_MARKER;
        String str = this.status;
        if (Assert.areEqual(str, "approved")) {
            Integer num = this.duration;
            // Example: a null duration with pauseMinutes 30 applies a pause of 30.
            this.activity.applyPause(num != null ? num.intValue() : this.activity.pauseMinutes);
        } else if (Assert.areEqual(str, "pending")) {
            // pendingRequest is left untouched here, so the request stays recorded while its
            // status is pending.
            this.activity.handler.postDelayed(new DelayedTask(this.activity, this.retryCode, 4), 5000);
        } else {
            // Cleared before the views are touched, so even a missing binding, which throws below,
            // leaves no request recorded.
            this.activity.pendingRequest = null;
            LayoutViews binding = this.activity.binding;
            if (binding != null) {
                Button button = (Button) binding.counterView;
                button.setEnabled(true);
                LayoutViews binding2 = this.activity.binding;
                if (binding2 != null) {
                    binding2.titleView.setText(R.string.pausar_pedir);
                    this.activity.updateUi();
                    return;
                }
                Assert.throwUninitialized("binding");
                throw null;
            }
            Assert.throwUninitialized("binding");
            throw null;
        }
    }
}
