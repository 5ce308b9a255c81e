/*
 * Routes each button of StatusActivity through one listener, with the action code fixed at
 * construction. The actions close the screen, start or end a pause, open other screens, cycle the
 * "espera" intensity or request a refresh. Pause state and intensity live in AppPreferences. After
 * changing either one, the listener calls updateUi so the screen shows the stored values.
 */
package status.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.blocker.BlocklistStore;
import app.blocker.Intensities;

import app.pelnenor.mobile.MainActivity;
import app.pelnenor.mobile.consent.OnboardingActivity;
import app.pelnenor.mobile.noite.GuardaNoturnaActivity;
import app.pelnenor.mobile.status.PausarActivity;
import app.pelnenor.mobile.status.StatusActivity;

import app.ui.components.StatusBinding;

import app.update.DeferredTask;

import functions.Callback;

import checks.Assert;

import runnables.ActivityRunnable;

import sync.Synchronizer;

import settings.AppPreferences;
import settings.Storage;

import java.util.List;

public final class StatusClickListener implements View.OnClickListener {
    public final int action;
    public final StatusActivity activity;

    public StatusClickListener(StatusActivity statusActivity, int action) {
        this.action = action;
        this.activity = statusActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int slot0 = StatusActivity.SLOT_NONE;
                this.activity.finish();
                return;
            case 1:
                StatusActivity statusActivity = this.activity;
                int slot1 = StatusActivity.SLOT_NONE;
                List list = Intensities.durations;
                SharedPreferences sharedPreferences = AppPreferences.prefs;
                // If the stored "ate" time is still in the future it is reset to 0; otherwise
                // PausarActivity is opened. Missing prefs read as 0 and so always open
                // PausarActivity.
                if ((sharedPreferences != null ? sharedPreferences.getLong("ate", 0) : 0) > System.currentTimeMillis()) {
                    SharedPreferences sharedPreferences2 = AppPreferences.prefs;
                    if (sharedPreferences2 != null) {
                        SharedPreferences.Editor edit = sharedPreferences2.edit();
                        if (edit != null) {
                            SharedPreferences.Editor putLong = edit.putLong("ate", 0);
                            if (putLong != null) {
                                putLong.apply();
                            }
                        }
                    }
                    Storage storage = BlocklistStore.storage;
                    Callback callback = BlocklistStore.listener;
                    // The BlocklistStore listener, if one is registered, is called after apply,
                    // which already updates the in-memory prefs, so it sees the cleared value.
                    if (callback != null) {
                        callback.invoke();
                    }
                    statusActivity.updateUi();
                } else {
                    Intent intent = new Intent(statusActivity, PausarActivity.class);
                    statusActivity.startActivity(intent);
                }
                return;
            case 2:
                int slot2 = StatusActivity.SLOT_NONE;
                Intent intent2 = new Intent(this.activity, GuardaNoturnaActivity.class);
                this.activity.startActivity(intent2);
                return;
            case 3:
                StatusActivity statusActivity2 = this.activity;
                int slot3 = StatusActivity.SLOT_NONE;
                List list2 = Intensities.durations;
                SharedPreferences sharedPreferences3 = AppPreferences.prefs;
                // The stored value defaults to 20 when prefs are missing and goes through
                // sanitizeIntensity twice before it is looked up.
                Integer sanitizeIntensity = Intensities.sanitizeIntensity(Intensities.sanitizeIntensity(sharedPreferences3 != null ? sharedPreferences3.getInt("espera", 20) : 20));
                List intensities = Intensities.intensities;
                // Adding one to the index and taking the remainder by the size moves to the next
                // intensity and wraps around; with three entries, index 2 goes to 0. A value
                // missing from the list gives indexOf -1, which becomes index 0.
                int intValue = ((Number) intensities.get((intensities.indexOf(sanitizeIntensity) + 1) % intensities.size())).intValue();
                SharedPreferences sharedPreferences4 = AppPreferences.prefs;
                if (sharedPreferences4 != null) {
                    SharedPreferences.Editor edit2 = sharedPreferences4.edit();
                    if (edit2 != null) {
                        // The next value is sanitized once more before it is stored.
                        SharedPreferences.Editor putInt = edit2.putInt("espera", Intensities.sanitizeIntensity(intValue));
                        if (putInt != null) {
                            putInt.apply();
                        }
                    }
                }
                statusActivity2.updateUi();
                return;
            case 4:
                int slot4 = StatusActivity.SLOT_NONE;
                Intent intent3 = new Intent(this.activity, OnboardingActivity.class);
                this.activity.startActivity(intent3);
                return;
            case 5:
                int slot5 = StatusActivity.SLOT_NONE;
                StatusActivity statusActivity3 = this.activity;
                // MainActivity is started before this activity finishes, so it becomes the screen
                // left showing.
                Intent intent4 = new Intent(statusActivity3, MainActivity.class).addFlags(131072);
                statusActivity3.startActivity(intent4);
                this.activity.finish();
                return;
            case 6:
                int slot6 = StatusActivity.SLOT_NONE;
                // Like ProtecaoCaiuClickListener, this passes OnboardingActivity a "passo" extra,
                // here "BATERIA", while action 4 opens it with no extra.
                Intent intent5 = new Intent(this.activity, OnboardingActivity.class).putExtra("passo", "BATERIA");
                this.activity.startActivity(intent5);
                return;
            default:
                int slot7 = StatusActivity.SLOT_NONE;
                // Any unlisted action code queues DeferredTask(1) on the shared executor. It then
                // posts, 2500 ms later on the root view, an ActivityRunnable with code 7.
                Synchronizer.executor.execute(new DeferredTask(1));
                StatusActivity statusActivity4 = this.activity;
                StatusBinding statusBinding = statusActivity4.binding;
                if (statusBinding != null) {
                    statusBinding.root.postDelayed(new ActivityRunnable(7, statusActivity4), 2500);
                    return;
                } else {
                    // A null binding throws here after the DeferredTask has already been queued.
                    Assert.throwUninitialized("binding");
                    throw null;
                }
        }
    }
}
