/*
 * Shows a waiting screen whose confirm button stays disabled until a configurable number of
 * seconds has passed since the screen was last resumed, alongside a verse and a title and
 * description chosen from the "modo" extra. onCreate binds the inflated layout, reads the wait
 * from pausePrefs, adjusts the texts for the mode and attaches the button and toggle-group
 * listeners. onResume stamps resumedAt and posts tickRunnable on the main-thread handler, and
 * onPause removes it. updateUi derives the countdown, the button state and the button label from
 * resumedAt, waitSeconds and mode. snooze stores an end time under "ate", invokes
 * BlocklistStore.syncTask if it is set, and finishes the activity.
 */
package app.pelnenor.mobile.status;

import app.analytics.Analytics;


import tasks.TickRunnable;
import tasks.Task;

import urls.CharUtils;

import nordetix.Versiculo;

import app.block.BlocklistStore;
import app.block.Durations;

import bindings.PausarBinding;

import S0.ThemeState;
import S0.ThemeUtils;

import app.sync.Synchronizer;

import app.status.listeners.PausarClickListener;
import app.status.listeners.PausarDurationListener;
import app.status.listeners.ResultCallback;

import app.util.AppGlobals;

import kotlin.jvm.functions.Function0;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.NoSuchElementException;

public final class PausarActivity extends AppCompatActivity {
    public static final int ZERO = 0;
    /**
     * Bound to the main looper, so tickRunnable runs on the UI thread and can be withdrawn with
     * removeCallbacks in onPause.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PausarBinding binding;
    /**
     * Wall-clock time of the latest onResume; the countdown is measured from it, so leaving the
     * screen and coming back restarts the full wait.
     */
    public long resumedAt;
    /**
     * Used until onCreate replaces it with the sanitized "espera" preference; updateUi turns it
     * into milliseconds by multiplying by 1000.
     */
    public int waitSeconds = 20;
    /**
     * Read only by the default case of the confirm label, which formats it into the text, for
     * example 30.
     */
    public int durationMinutes = 30;
    /**
     * Cleared on each resume and set once the wait ends, so the scroll task is posted at most once
     * per resume.
     */
    public boolean scrolled;
    /**
     * While this is non-null, updateUi keeps the confirm button disabled even after the wait has
     * ended.
     */
    public Integer selectedMinutes;
    /**
     * Taken from the "modo" extra in onCreate. Only "pausa" keeps the duration choices visible and
     * submits the executor task.
     */
    public String mode = "pausa";

    public final TickRunnable tickRunnable = new TickRunnable(14, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme state is captured before super.onCreate and is applied again with
        // ThemeUtils.applyTheme only after setContentView.
        ThemeState savedTheme = ThemeUtils.loadTheme(this);
        super.onCreate(savedInstanceState);
        // Bind the layout's views; a missing one fails with its resource name.
        View root = getLayoutInflater().inflate(2131492899, null, false);
        // missingId is moved to each ID just before that ID's lookup. The first findViewById that
        // returns null therefore leaves its own ID here for the exception message at the end.
        int missingId = 2131296378;
        Button firstButton = (Button) root.findViewById(2131296378);
        if (firstButton != null) {
            missingId = 2131296401;
            Button secondButton = (Button) root.findViewById(2131296401);
            if (secondButton != null) {
                missingId = 2131296418;
                if ((Button) root.findViewById(2131296418) != null) {
                    missingId = 2131296419;
                    if ((Button) root.findViewById(2131296419) != null) {
                        missingId = 2131296420;
                        if ((Button) root.findViewById(2131296420) != null) {
                            missingId = 2131296447;
                            MaterialButtonToggleGroup durationGroup = (MaterialButtonToggleGroup) root.findViewById(2131296447);
                            if (durationGroup != null) {
                                missingId = 2131296467;
                                TextView firstText = (TextView) root.findViewById(2131296467);
                                if (firstText != null) {
                                    missingId = 2131296608;
                                    TextView secondText = (TextView) root.findViewById(2131296608);
                                    if (secondText != null) {
                                        missingId = 2131296644;
                                        Button thirdButton = (Button) root.findViewById(2131296644);
                                        if (thirdButton != null) {
                                            missingId = 2131296668;
                                            TextView thirdText = (TextView) root.findViewById(2131296668);
                                            if (thirdText != null) {
                                                missingId = 2131296766;
                                                TextView fourthText = (TextView) root.findViewById(2131296766);
                                                if (fourthText != null) {
                                                    missingId = 2131296788;
                                                    TextView fifthText = (TextView) root.findViewById(2131296788);
                                                    if (fifthText != null) {
                                                        missingId = 2131296789;
                                                        TextView sixthText = (TextView) root.findViewById(2131296789);
                                                        if (sixthText != null) {
                                                            // The inflated root is itself the ScrollView, so it
                                                            // serves as both the binding's root and the content
                                                            // view.
                                                            ScrollView scrollView = (ScrollView) root;
                                                            this.binding = new PausarBinding(scrollView, firstButton,
                                                                    secondButton, durationGroup, firstText, secondText,
                                                                    thirdButton, thirdText, fourthText, fifthText,
                                                                    sixthText);
                                                            setContentView(scrollView);
                                                            ThemeUtils.applyTheme(this, savedTheme);
                                                            CharUtils.initialize(this);
                                                            // CharUtils.initialize runs before the lookup. If no
                                                            // "forca" verse exists, or its text or its reference
                                                            // is null, each of the two fields falls back to its
                                                            // own string resource independently.
                                                            Versiculo versiculo = CharUtils.findVersiculo("forca");
                                                            String string;
                                                            if (versiculo == null || (string = versiculo.texto) == null) {
                                                                string = getString(2131820605);
                                                            }
                                                            this.binding.verseText.setText(string);
                                                            if (versiculo == null || (string = versiculo.referencia) == null) {
                                                                string = getString(2131820606);
                                                            }
                                                            this.binding.verseReferenceText.setText(string);
                                                            List focusDurations = Durations.focusDurations;
                                                            SharedPreferences prefs = AppGlobals.pausePrefs;
                                                            // Defaults to 20 when pausePrefs is null or holds no
                                                            // "espera" value, and the result always passes
                                                            // through Durations.sanitizeDuration.
                                                            this.waitSeconds = Durations.sanitizeDuration(prefs != null ? prefs.getInt("espera", 20) : 20);
                                                            // A missing extra is treated as "pausa", so mode is
                                                            // never null after this point.
                                                            String stringExtra = getIntent().getStringExtra("modo");
                                                            if (stringExtra == null) {
                                                                stringExtra = "pausa";
                                                            }

                                                            this.mode = stringExtra;
                                                            if (!stringExtra.equals("pausa")) {
                                                                int titleRes;
                                                                String modo = this.mode;
                                                                // The hash case only narrows the candidates and
                                                                // equals confirms the match. Any other mode, such as
                                                                // "noite_desligar", gets the default title resource.
                                                                switch (modo.hashCode()) {
                                                                    case -479077886:
                                                                        if (modo.equals("noite_encerrar")) {
                                                                            titleRes = 2131820849;
                                                                        } else {
                                                                            titleRes = 2131820847;
                                                                        }
                                                                        break;
                                                                    case 1153199488:
                                                                        if (modo.equals("busca_dns_desligar")) {
                                                                            titleRes = 2131820674;
                                                                        } else {
                                                                            titleRes = 2131820847;
                                                                        }
                                                                        break;
                                                                    case 1416367018:
                                                                        if (modo.equals("busca_desligar")) {
                                                                            titleRes = 2131820673;
                                                                        } else {
                                                                            titleRes = 2131820847;
                                                                        }
                                                                        break;
                                                                    default:
                                                                        titleRes = 2131820847;
                                                                        break;
                                                                }

                                                                this.binding.titleText.setText(titleRes);
                                                                // 8 is View.GONE, so outside "pausa" the duration
                                                                // label and the toggle group take up no space.
                                                                this.binding.durationLabel.setVisibility(8);
                                                                ((MaterialButtonToggleGroup) this.binding.durationGroup).setVisibility(8);
                                                                // The two "busca" modes share one description
                                                                // resource, and every other mode that is not "pausa"
                                                                // uses the default one.
                                                                int descriptionRes = 2131820842;
                                                                if (this.mode.equals("busca_desligar") || this.mode.equals("busca_dns_desligar")) {
                                                                    descriptionRes = 2131820672;
                                                                }

                                                                this.binding.descriptionText.setText(descriptionRes);
                                                            }

                                                            ((MaterialButtonToggleGroup) this.binding.durationGroup).check(2131296419);
                                                            // The default button is checked before this listener
                                                            // is attached, so that preselection does not reach
                                                            // PausarDurationListener.
                                                            MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) this.binding.durationGroup;
                                                            PausarDurationListener listener = new PausarDurationListener(this);
                                                            group.addOnButtonCheckedListener(listener);
                                                            // The three buttons share the PausarClickListener
                                                            // class, and their instances differ only by the
                                                            // index 0, 1 or 2.
                                                            this.binding.confirmButton.setOnClickListener(new PausarClickListener(this, 0));
                                                            this.binding.cancelButton.setOnClickListener(new PausarClickListener(this, 1));
                                                            ((Button) this.binding.secondaryButton).setOnClickListener(new PausarClickListener(this, 2));
                                                            // Only "pausa" submits a Task that wraps a
                                                            // ResultCallback to Synchronizer.executor; the other
                                                            // modes skip it.
                                                            if ("pausa".equals(this.mode)) {
                                                                ResultCallback callback = new ResultCallback(this, 0);
                                                                Task task = new Task(8, callback);
                                                                Synchronizer.executor.execute(task);
                                                            }
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restarting the clock here means every return to the screen restarts the wait. scrolled
        // is cleared so the scroll task can run again when this wait ends.
        this.resumedAt = System.currentTimeMillis();
        this.scrolled = false;
        // The handler runs the runnable on the main thread. The removeCallbacks call in onPause
        // drops it if it is still pending, so it does not run while the screen is paused.
        this.handler.post(this.tickRunnable);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.handler.removeCallbacks(this.tickRunnable);
    }

    // Refreshes the countdown and the confirm button's state and label.
    public final void updateUi() {
        long now = System.currentTimeMillis();
        List focusDurations = Durations.focusDurations;
        long waitMillis = this.waitSeconds * 1000L;
        long elapsedTime = now - this.resumedAt;
        // Rounds up to whole seconds. With a 20 s wait and 12300 ms elapsed, (20000 - 12300 + 999)
        // / 1000 = 8. After 25000 ms the result is -4, which is clamped to 0.
        int remaining = (int) ((waitMillis - elapsedTime + 999) / 1000);
        if (remaining < 0) {
            remaining = 0;
        }

        // Compared in milliseconds, so the switch happens exactly at waitMillis. At 19500 ms
        // elapsed remaining is still 1, and at 20000 ms it is 0 and waitOver is true.
        boolean waitOver = elapsedTime >= waitMillis;
        String countdown;
        if (waitOver) {
            countdown = getString(2131820908);
        }
        else {
            // getQuantityString picks the plural form that matches remaining and also formats that
            // number into the text.
            countdown = getResources().getQuantityString(2131755009, remaining, Integer.valueOf(remaining));
        }

        this.binding.countdownText.setText(countdown);
        // Both conditions must hold: the wait is over and selectedMinutes is null.
        this.binding.confirmButton.setEnabled(waitOver && this.selectedMinutes == null);
        // The scrolled flag makes the Task post to the ScrollView only on the first tick after the
        // wait ends.
        if (waitOver && !this.scrolled) {
            this.scrolled = true;
            Task task = new Task(11, this);
            ((ScrollView) this.binding.scrollView).post(task);
        }

        String label;
        // Both "busca" modes use the same label. The default case, which includes "pausa", formats
        // durationMinutes into its label.
        switch (this.mode) {
            case "noite_desligar":
                label = getString(2131820846);
                break;
            case "noite_encerrar":
                label = getString(2131820848);
                break;
            case "busca_dns_desligar":
                label = getString(2131820671);
                break;
            case "busca_desligar":
                label = getString(2131820671);
                break;
            default:
                label = getString(2131820902, Integer.valueOf(this.durationMinutes));
                break;
        }

        this.binding.confirmButton.setText(label);
    }

    /**
     * The chosen minutes are used only if Durations.focusDurations contains them. Otherwise the
     * list's first entry replaces them; for example, 7 becomes whatever durations.get(0) holds.
     */
    public final void snooze(int selectedMinutes) {
        List focusDurations = Durations.focusDurations;
        long now = System.currentTimeMillis();
        Integer boxedMinutes = selectedMinutes;
        List durations = Durations.focusDurations;
        // Fall back to the first allowed duration when the choice is not one of them.
        if (!durations.contains(boxedMinutes)) {
            // An empty focusDurations list makes snooze throw before anything is saved or
            // finished.
            if (durations.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            selectedMinutes = ((Number) durations.get(0)).intValue();
        }

        // 30 minutes gives now + 30 * 60000 = now + 1,800,000 ms. The long literal keeps the
        // multiplication in long arithmetic.
        long targetUntil = selectedMinutes * 60000L + now;
        SharedPreferences prefs = AppGlobals.pausePrefs;
        // A null prefs or editor just skips saving. apply() writes asynchronously, so finish()
        // does not wait for the disk.
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            if (edit != null) {
                SharedPreferences.Editor edited = edit.putLong("ate", targetUntil);
                if (edited != null) {
                    edited.apply();
                }
            }
        }

        Analytics sync = BlocklistStore.storage;
        Function0 task = BlocklistStore.syncTask;
        // The task is invoked only if it is set, and only after the new "ate" value has been
        // handed to the editor.
        if (task != null) {
            task.invoke();
        }

        // The screen closes on every path through snooze that does not throw.
        finish();
    }

}
