/*
 * Handles clicks for a PausarActivity, choosing behaviour by the action code given at construction
 * and reading the activity's shared fields. Action 0 acts only once the activity's wait time has
 * passed. It then, by the activity's mode, turns off a preference flag, updates the schedule
 * preferences, or snoozes. Action 1 closes the screen. Any other action disables the button, shows
 * a requesting message and hands a request to Synchronizer.scheduler, whose answer comes back
 * through ResultCallback on the UI thread.
 */
package app.status.listeners;

import betting.BetBlockChecker;
import checks.Checks;
import tasks.ActionRunnable;

import app.block.Durations;

import app.catalog.CatalogParser;

import schedule.ScheduleState;
import schedule.ScheduleUtils;
import schedule.TimeWindow;
import schedule.SchedulePrefs;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import app.sync.LogoutTask;
import app.sync.Synchronizer;

import app.pelnenor.mobile.R;
import app.pelnenor.mobile.busca.DnsSeguroService;
import app.pelnenor.mobile.status.PausarActivity;

import bindings.PausarBinding;

import java.util.List;
import java.util.Set;

public final class PausarClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1, or any other value for the request path.
     */
    public final int action;
    public final PausarActivity activity;

    public PausarClickListener(PausarActivity pausarActivity, int i) {
        this.action = i;
        this.activity = pausarActivity;
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PausarActivity pausarActivity = this.activity;
                int i = PausarActivity.ZERO;
                pausarActivity.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                List focusDurations = Durations.focusDurations;
                // Clicks that arrive before waitSeconds have passed since resumedAt return without
                // effect; e.g. with waitSeconds 10, a click 4000 ms after resume is ignored and
                // one at 10000 ms proceeds. resumedAt is compared with System.currentTimeMillis,
                // so it must hold milliseconds.
                if (currentTimeMillis - this.activity.resumedAt >= this.activity.waitSeconds * 1000L) {
                    String str = this.activity.mode;
                    // Switching on a String throws NullPointerException when mode is null, so mode
                    // must be set before this button can be used.
                    switch (str) {
                        case "busca_dns_desligar":
                            SharedPreferences sharedPreferences = CatalogParser.prefs;
                            android.content.SharedPreferences.Editor edit;
                            // Each step is null-checked, so without CatalogParser.prefs the flag
                            // is skipped but the remaining steps still run.
                            if (sharedPreferences != null) {
                                edit = sharedPreferences.edit();
                                if (edit != null) {
                                    android.content.SharedPreferences.Editor putBoolean = edit.putBoolean("dns", false);
                                    if (putBoolean != null) {
                                        // apply writes asynchronously, so the calls that follow do
                                        // not wait for the disk write.
                                        putBoolean.apply();
                                    }
                                }
                            }
                            List dnsServices = DnsSeguroService.servers;
                            BetBlockChecker.disable(this.activity);
                            this.activity.finish();
                            return;
                        case "busca_desligar":
                            SharedPreferences sharedPreferences2 = CatalogParser.prefs;
                            android.content.SharedPreferences.Editor edit2;
                            if (sharedPreferences2 != null) {
                                edit2 = sharedPreferences2.edit();
                                if (edit2 != null) {
                                    android.content.SharedPreferences.Editor putBoolean2 = edit2.putBoolean("navegador", false);
                                    if (putBoolean2 != null) {
                                        putBoolean2.apply();
                                    }
                                }
                            }
                            this.activity.finish();
                            return;
                        case "noite_desligar":
                        case "noite_encerrar":
                            ScheduleState schedule = SchedulePrefs.load();
                            Set set = ScheduleUtils.PACKAGE_NAMES;
                            // Whether blocking is active is computed from a fresh load before
                            // either branch changes the schedule preferences, so it reflects the
                            // state at the moment of the click.
                            boolean isInWindow = ScheduleUtils.isBlocking(SchedulePrefs.load(), ScheduleUtils.minuteOfDay(currentTimeMillis), currentTimeMillis);
                            if (Checks.same(this.activity.mode, "noite_desligar")) {
                                SchedulePrefs.load();
                                SharedPreferences schedulePrefs = SchedulePrefs.prefs;
                                if (schedulePrefs != null) {
                                    android.content.SharedPreferences.Editor scheduleEdit = schedulePrefs.edit();
                                    if (scheduleEdit != null) {
                                        android.content.SharedPreferences.Editor putBoolean3 = scheduleEdit.putBoolean("confirmada", false);
                                        if (putBoolean3 != null) {
                                            // commit writes synchronously, unlike the apply calls
                                            // elsewhere in this method.
                                            putBoolean3.commit();
                                        }
                                    }
                                }
                            } else {
                                TimeWindow scheduleWindow = schedule.janela;
                                // Without a janela nothing is stored, but the logout check and
                                // finish below still run.
                                if (scheduleWindow != null) {
                                    int minuteOfDay = ScheduleUtils.minuteOfDay(currentTimeMillis);
                                    // Minutes until fimMin, wrapped past midnight: with fimMin 420
                                    // and the current minute 1380, (420 - 1380 + 1440) % 1440 =
                                    // 480, so encerradaAte becomes now plus 8 hours.
                                    int i2 = ((scheduleWindow.fimMin - minuteOfDay) + 1440) % 1440;
                                    // When fimMin equals the current minute the result is 0, which
                                    // is raised to a full day of 1440 minutes instead of ending at
                                    // once.
                                    if (i2 == 0) {
                                        i2 = 1440;
                                    }
                                    long hours = currentTimeMillis + (((long) i2) * 60000);
                                    SharedPreferences schedulePrefs2 = SchedulePrefs.prefs;
                                    if (schedulePrefs2 != null) {
                                        android.content.SharedPreferences.Editor scheduleEdit2 = schedulePrefs2.edit();
                                        if (scheduleEdit2 != null) {
                                            android.content.SharedPreferences.Editor putLong = scheduleEdit2.putLong("encerradaAte", hours);
                                            if (putLong != null) {
                                                putLong.apply();
                                            }
                                        }
                                    }
                                }
                            }
                            // Only when blocking was active does a LogoutTask run, on the
                            // background scheduler rather than the UI thread.
                            if (isInWindow) {
                                LogoutTask task = new LogoutTask(7);
                                Synchronizer.scheduler.execute(task);
                            }
                            this.activity.finish();
                            return;
                        default:
                            // Other modes snooze for durationMinutes without finishing here.
                            this.activity.snooze(this.activity.durationMinutes);
                            return;
                    }
                } else {
                    return;
                }
            case 1:
                int i3 = PausarActivity.ZERO;
                this.activity.finish();
                return;
            default:
                PausarActivity pausarActivity2 = this.activity;
                // The button is disabled before the request goes out, so further clicks cannot
                // send more requests; the only re-enable in these files is StatusUpdater's
                // fallback branch.
                if (pausarActivity2.binding != null) {
                    ((Button) pausarActivity2.binding.actionButton).setEnabled(false);
                    PausarBinding binding = this.activity.binding;
                    if (binding != null) {
                        binding.statusText.setText(R.string.pausar_requesting);
                        Synchronizer synchronizer = Synchronizer.INSTANCE;
                        int i4 = this.activity.durationMinutes;
                        // Kind 1 makes the callback treat the result as an Integer and pass it to
                        // a TaskRunnable on the UI thread.
                        ResultCallback resultCallback = new ResultCallback(this.activity, 1);
                        ActionRunnable task2 = new ActionRunnable(i4, resultCallback, 2);
                        Synchronizer.scheduler.execute(task2);
                        return;
                    }
                    // If Checks.fail returns, throw null still ends the method with a
                    // NullPointerException.
                    Checks.fail("binding");
                    throw null;
                }
                Checks.fail("binding");
                throw null;
        }
    }
}
