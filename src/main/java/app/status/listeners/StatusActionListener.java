/*
 * Handles every tap on the status screen with one click listener; the action code given at
 * construction chooses the effect. Most codes open another screen. Code 1 either ends an active
 * pause or opens the pause screen. Code 5 cycles the stored "espera" wait time. Any code above 8
 * starts a logout in the background and acts on the screen 2.5 seconds later. Pause state lives in
 * the shared AppGlobals.pausePrefs, so changes made here are seen by whatever reads those
 * preferences.
 */
package app.status.listeners;

import app.block.BlocklistStore;
import app.block.Durations;

import app.util.AppGlobals;

import app.analytics.Analytics;

import tasks.Task;

import kotlin.jvm.functions.Function0;

import checks.Checks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.sync.LogoutTask;
import app.sync.Synchronizer;

import app.pelnenor.mobile.MainActivity;
import app.pelnenor.mobile.apps.IntocaveisActivity;
import app.pelnenor.mobile.busca.BuscaSeguraActivity;
import app.pelnenor.mobile.consent.OnboardingActivity;
import app.pelnenor.mobile.noite.GuardaNoturnaActivity;
import app.pelnenor.mobile.status.PausarActivity;
import app.pelnenor.mobile.status.StatusActivity;

import java.util.List;

public final class StatusActionListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 to 8 have their own cases, and any other value falls to the
     * logout branch.
     */
    public final int action;
    public final StatusActivity activity;

    public StatusActionListener(StatusActivity statusActivity, int i) {
        this.action = i;
        this.activity = statusActivity;
    }

    public final void onClick(View view) {
        StatusActivity statusActivity;
        StatusActivity statusActivity2;
        int i;
        SharedPreferences prefs;
        android.content.SharedPreferences.Editor putInt;
        int i2;
        List focusDurations;
        Intent intent;
        switch (this.action) {
            case 0:
                i = StatusActivity.DEFAULT_VALUE;
                this.activity.finish();
                return;
            case 1:
                statusActivity = this.activity;
                i = StatusActivity.DEFAULT_VALUE;
                focusDurations = Durations.focusDurations;
                SharedPreferences sharedPreferences = AppGlobals.pausePrefs;
                // "ate" is compared with currentTimeMillis, so it holds an end time in epoch
                // milliseconds. Missing preferences read as 0, which is never in the future, so
                // the pause screen opens instead.
                if ((sharedPreferences != null ? sharedPreferences.getLong("ate", 0) : 0) > System.currentTimeMillis()) {
                    prefs = AppGlobals.pausePrefs;
                    if (prefs != null) {
                        android.content.SharedPreferences.Editor edit = prefs.edit();
                        if (edit != null) {
                            // Writing 0 puts the end time in the past, so the next check treats
                            // the pause as over.
                            android.content.SharedPreferences.Editor putLong2 = edit.putLong("ate", 0);
                            if (putLong2 != null) {
                                putLong2.apply();
                            }
                        }
                    }
                    Analytics storage = BlocklistStore.storage;
                    // The sync hook may be unset, in which case the pause is cleared only locally.
                    Function0 syncTask = BlocklistStore.syncTask;
                    if (syncTask != null) {
                        syncTask.invoke();
                    }
                    // Redraws the status screen so it shows that the pause has ended without
                    // waiting for a resume.
                    statusActivity.refreshStatus();
                    return;
                }
                statusActivity2 = statusActivity;
                intent = new Intent(statusActivity2, PausarActivity.class);
                statusActivity2.startActivity(intent);
                return;
            case 2:
                i = StatusActivity.DEFAULT_VALUE;
                statusActivity2 = this.activity;
                intent = new Intent(statusActivity2, GuardaNoturnaActivity.class);
                statusActivity2.startActivity(intent);
                return;
            case 3:
                i = StatusActivity.DEFAULT_VALUE;
                statusActivity2 = this.activity;
                intent = new Intent(statusActivity2, BuscaSeguraActivity.class);
                statusActivity2.startActivity(intent);
                return;
            case 4:
                i = StatusActivity.DEFAULT_VALUE;
                statusActivity2 = this.activity;
                intent = new Intent(statusActivity2, IntocaveisActivity.class);
                statusActivity2.startActivity(intent);
                return;
            case 5:
                statusActivity = this.activity;
                i = StatusActivity.DEFAULT_VALUE;
                focusDurations = Durations.focusDurations;
                android.content.SharedPreferences sharedPreferences2 = AppGlobals.pausePrefs;
                if (sharedPreferences2 != null) {
                    // A missing key or missing preferences both give the default of 20.
                    i2 = sharedPreferences2.getInt("espera", 20);
                } else {
                    i2 = 20;
                }
                // The value is sanitized before its lookup so that a stored out-of-range number
                // can still be matched against the list.
                i2 = Durations.sanitizeDuration(Durations.sanitizeDuration(i2));
                List durations = Durations.pauseDurations;
                // Steps to the next entry and wraps at the end. With a three-entry list holding
                // the value at index 2, (2 + 1) % 3 = 0 gives the first entry. A value not in the
                // list has indexOf -1, so it also gives the first entry.
                i2 = ((Number) durations.get((durations.indexOf(Integer.valueOf(i2)) + 1) % durations.size())).intValue();
                prefs = AppGlobals.pausePrefs;
                if (prefs != null) {
                    android.content.SharedPreferences.Editor edit2 = prefs.edit();
                    if (edit2 != null) {
                        // The new value is sanitized again before it is stored, so only a cleaned
                        // value reaches the preferences.
                        putInt = edit2.putInt("espera", Durations.sanitizeDuration(i2));
                        if (putInt != null) {
                            putInt.apply();
                        }
                    }
                }
                statusActivity.refreshStatus();
                return;
            case 6:
                i = StatusActivity.DEFAULT_VALUE;
                statusActivity2 = this.activity;
                intent = new Intent(statusActivity2, OnboardingActivity.class);
                statusActivity2.startActivity(intent);
                return;
            case 7:
                i = StatusActivity.DEFAULT_VALUE;
                statusActivity2 = this.activity;
                intent = new Intent(statusActivity2, MainActivity.class).addFlags(131072);
                statusActivity2.startActivity(intent);
                // Closes the status screen after it hands over to MainActivity, so it does not
                // stay behind it.
                statusActivity2.finish();
                return;
            case 8:
                i = StatusActivity.DEFAULT_VALUE;
                statusActivity2 = this.activity;
                // The "passo" extra tells onboarding which step to open.
                intent = new Intent(statusActivity2, OnboardingActivity.class).putExtra("passo", "BATERIA");
                statusActivity2.startActivity(intent);
                return;
            default:
                i = StatusActivity.DEFAULT_VALUE;
                // The logout runs on the sync scheduler, so the click returns without waiting for
                // it.
                LogoutTask task = new LogoutTask(0);
                Synchronizer.scheduler.execute(task);
                statusActivity2 = this.activity;
                if (statusActivity2.binding != null) {
                    // The delayed task is posted on the root view and runs 2500 ms later, which
                    // gives the logout time to start first.
                    statusActivity2.binding.root.postDelayed(new Task(12, statusActivity2), 2500);
                    return;
                } else {
                    // The binding is expected to be set whenever a click can arrive; if it is
                    // null, this fails at once.
                    Checks.fail("binding");
                    throw null;
                }
        }
    }
}
