/*
 * Turns a checked duration option into PausarActivity.pauseMinutes and refreshes the activity's
 * UI. Events for options being unchecked are ignored, so only the newly selected option counts.
 */
package status.listeners;

import options.OptionSelectionListener;

import app.pelnenor.mobile.status.PausarActivity;

public final class PausarDurationListener implements OptionSelectionListener {
    public final PausarActivity activity;

    public PausarDurationListener(PausarActivity pausarActivity) {
        this.activity = pausarActivity;
    }

    @Override
    public final void onOptionChecked(int checkedId, boolean isChecked) {
        int initMarker = PausarActivity.INIT_MARKER;
        if (isChecked) {
            PausarActivity pausarActivity = this.activity;
            // The first compared id gives 15 minutes, the second gives 60, and any other id,
            // including an unknown one, gives 30.
            pausarActivity.pauseMinutes = checkedId == 2131296412 ? 15 : checkedId == 2131296414 ? 60 : 30;
            pausarActivity.updateUi();
        }
    }
}
