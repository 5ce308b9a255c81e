/*
 * Serves the three buttons of PausarActivity through one class, with the action code choosing the
 * behavior. Action 0 confirms, but only once the activity's wait time has passed since it opened.
 * In the modes "noite_encerrar" and "noite_desligar" it writes NightGuardPrefs and finishes; in
 * any other mode it applies a pause of pauseMinutes. Action 1 only closes the activity. Any other
 * action disables the counter button and shows a waiting title. It then queues a DelayedTask on
 * the shared executor, whose result returns through PausarCallback with action 1.
 */
package status.listeners;

import tasks.DelayedTask;

import app.blocker.Intensities;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import app.night.NightGuardConfig;
import app.night.NightGuardPrefs;
import app.night.NightGuardUtils;
import app.night.NightWindow;

import app.pelnenor.mobile.R;
import app.pelnenor.mobile.status.PausarActivity;

import app.ui.components.LayoutViews;

import app.update.DeferredTask;

import checks.Assert;

import java.util.List;
import java.util.Set;

import sync.Synchronizer;

public final class PausarClickListener implements View.OnClickListener {
    public final int action;
    public final PausarActivity activity;

    public PausarClickListener(PausarActivity pausarActivity, int action) {
        this.action = action;
        this.activity = pausarActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PausarActivity pausarActivity = this.activity;
                int initMarker = PausarActivity.INIT_MARKER;
                pausarActivity.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                List list = Intensities.durations;
                // Clicks before waitSeconds have elapsed since openedAt do nothing; with
                // waitSeconds 20 and openedAt 10000 ms, nothing happens before 30000 ms. The
                // seconds are widened to long before the multiply, so large values cannot overflow
                // int.
                if (currentTimeMillis - pausarActivity.openedAt >= ((long) pausarActivity.waitSeconds) * 1000) {
                    String mode = pausarActivity.mode;
                    if (Assert.areEqual(mode, "noite_encerrar") || Assert.areEqual(mode, "noite_desligar")) {
                        NightGuardConfig loadConfig = NightGuardPrefs.loadConfig();
                        Set set = NightGuardUtils.exemptPackages;
                        // Computed before any preference changes, so it reflects the state before
                        // this click; it later decides whether a DeferredTask is queued.
                        boolean wasBlocking = NightGuardUtils.isBlocking(NightGuardPrefs.loadConfig(), NightGuardUtils.minuteOfDay(currentTimeMillis), currentTimeMillis);
                        if (Assert.areEqual(pausarActivity.mode, "noite_desligar")) {
                            // In "noite_desligar" mode the "confirmada" flag is cleared; a missing
                            // prefs object or editor skips the write silently.
                            SharedPreferences sharedPreferences = NightGuardPrefs.prefs;
                            if (sharedPreferences != null) {
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                if (edit != null) {
                                    SharedPreferences.Editor putBoolean = edit.putBoolean("confirmada", false);
                                    if (putBoolean != null) {
                                        putBoolean.apply();
                                    }
                                }
                            }
                        } else {
                            // In "noite_encerrar" mode "encerradaAte" is derived from the
                            // configured window's end; with no window nothing is stored.
                            NightWindow nightWindow = loadConfig.window;
                            if (nightWindow != null) {
                                // Minutes until the window ends; a full day when it ends right now.
                                int minuteOfDay = NightGuardUtils.minuteOfDay(currentTimeMillis);
                                // Adding 1440 before the modulo keeps the result non-negative
                                // across midnight: endMin 360 at minute 1380 gives (360 - 1380 +
                                // 1440) % 1440 = 420.
                                int endMin = (nightWindow.endMin - minuteOfDay + 1440) % 1440;
                                // Continuing the example, 420 minutes times 60000 places
                                // "encerradaAte" 25200000 ms after now.
                                long closedUntil = ((long) (endMin != 0 ? endMin : 1440)) * 60000 + currentTimeMillis;
                                SharedPreferences sharedPreferences2 = NightGuardPrefs.prefs;
                                if (sharedPreferences2 != null) {
                                    SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                                    if (edit2 != null) {
                                        SharedPreferences.Editor putLong = edit2.putLong("encerradaAte", closedUntil);
                                        if (putLong != null) {
                                            putLong.apply();
                                        }
                                    }
                                }
                            }
                        }
                        // The deferred task is queued only if blocking was active before the
                        // preference change.
                        if (wasBlocking) {
                            Synchronizer.executor.execute(new DeferredTask(7));
                        }
                        // Both night modes end here and never reach applyPause.
                        pausarActivity.finish();
                        return;
                    }
                    // Outside the night modes the pause uses pauseMinutes, which
                    // PausarDurationListener sets from the chosen option.
                    pausarActivity.applyPause(pausarActivity.pauseMinutes);
                    return;
                }
                return;
            case 1:
                int initMarker2 = PausarActivity.INIT_MARKER;
                this.activity.finish();
                return;
            default:
                PausarActivity pausarActivity2 = this.activity;
                LayoutViews binding = pausarActivity2.binding;
                if (binding != null) {
                    // The button stays disabled until PausarStatusUpdate receives a status other
                    // than "approved" or "pending" and enables it again.
                    Button button = (Button) binding.counterView;
                    button.setEnabled(false);
                    LayoutViews binding2 = pausarActivity2.binding;
                    if (binding2 != null) {
                        binding2.titleView.setText(R.string.pausar_aguardando);
                        Synchronizer synchronizer = Synchronizer.INSTANCE;
                        // The PausarCallback with action 1 sends the task's Integer result to an
                        // IntegerCallbackTask on the UI thread.
                        Synchronizer.executor.execute(new DelayedTask(pausarActivity2.pauseMinutes, new PausarCallback(pausarActivity2, 1), 2));
                        return;
                    }
                    // A null binding means the views were never set up; throwUninitialized is
                    // followed by throw null, so this branch never returns.
                    Assert.throwUninitialized("binding");
                    throw null;
                }
                Assert.throwUninitialized("binding");
                throw null;
        }
    }
}
