package app.status.listeners;

import app.pelnenor.mobile.R;
import app.pelnenor.mobile.status.PausarActivity;

import widgets.DurationChangeListener;

public final class PausarDurationListener implements DurationChangeListener {
    public final PausarActivity activity;

    public PausarDurationListener(PausarActivity pausarActivity) {
        this.activity = pausarActivity;
    }

    @Override
    public final void onDurationChanged(int i, boolean z) {
        int i2 = PausarActivity.ZERO;
        if (z) {
            this.activity.durationMinutes = i == R.id.btn30 ? 15 : i == R.id.btn1h ? 60 : 30;
            this.activity.updateUi();
        }
    }
}
