/*
 * Listens to the pause screen's duration toggle group and turns the checked button into a pause
 * length in minutes on PausarActivity, then redraws that screen.
 */
package app.status.listeners;

import app.pelnenor.mobile.status.PausarActivity;

import com.google.android.material.button.MaterialButtonToggleGroup;

public final class PausarDurationListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final PausarActivity activity;

    public PausarDurationListener(PausarActivity pausarActivity) {
        this.activity = pausarActivity;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean z) {
        int i2 = PausarActivity.ZERO;
        if (z) {
            // Only check events are used, since the group also reports buttons being unchecked;
            // one button id gives 15, another gives 60, and any other id gives 30.
            this.activity.durationMinutes = checkedId == 2131296418 ? 15 : checkedId == 2131296420 ? 60 : 30;
            this.activity.updateUi();
        }
    }
}
