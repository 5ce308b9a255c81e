package app.pelnenor.mobile.status;

import B0.Analytics;
import B0.f_2;

import B1.TickRunnable;
import B1.Task;

import G2.CharUtils;

import H0.Versiculo;

import M0.BlocklistStore;
import M0.Durations;

import P0.PausarBinding;

import S0.ThemeState;
import S0.ThemeUtils;

import T0.Synchronizer;

import Z0.PausarClickListener;
import Z0.PausarDurationListener;
import Z0.ResultCallback;

import a.BetBlockChecker;

import e2.a_2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;

import g.i;

import java.util.List;
import java.util.NoSuchElementException;

public final class PausarActivity extends i {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PausarBinding binding;
    public long resumedAt;
    public int waitSeconds = 20;
    public int durationMinutes = 30;
    public boolean scrolled;
    public Integer selectedMinutes;
    public String mode = "pausa";

    public final TickRunnable tickRunnable = new TickRunnable(14, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeState savedTheme = ThemeUtils.loadTheme(this);
        super.onCreate(savedInstanceState);
        // Bind the layout's views; a missing one fails with its resource name.
        View root = getLayoutInflater().inflate(2131492899, null, false);
        int missingId = 2131296378;
        Button firstButton = (Button) f_2.o(root, 2131296378);
        if (firstButton != null) {
            missingId = 2131296401;
            Button secondButton = (Button) f_2.o(root, 2131296401);
            if (secondButton != null) {
                missingId = 2131296418;
                if ((Button) f_2.o(root, 2131296418) != null) {
                    missingId = 2131296419;
                    if ((Button) f_2.o(root, 2131296419) != null) {
                        missingId = 2131296420;
                        if ((Button) f_2.o(root, 2131296420) != null) {
                            missingId = 2131296447;
                            MaterialButtonToggleGroup durationGroup = (MaterialButtonToggleGroup) f_2.o(root, 2131296447);
                            if (durationGroup != null) {
                                missingId = 2131296467;
                                TextView firstText = (TextView) f_2.o(root, 2131296467);
                                if (firstText != null) {
                                    missingId = 2131296608;
                                    TextView secondText = (TextView) f_2.o(root, 2131296608);
                                    if (secondText != null) {
                                        missingId = 2131296644;
                                        Button thirdButton = (Button) f_2.o(root, 2131296644);
                                        if (thirdButton != null) {
                                            missingId = 2131296668;
                                            TextView thirdText = (TextView) f_2.o(root, 2131296668);
                                            if (thirdText != null) {
                                                missingId = 2131296766;
                                                TextView fourthText = (TextView) f_2.o(root, 2131296766);
                                                if (fourthText != null) {
                                                    missingId = 2131296788;
                                                    TextView fifthText = (TextView) f_2.o(root, 2131296788);
                                                    if (fifthText != null) {
                                                        missingId = 2131296789;
                                                        TextView sixthText = (TextView) f_2.o(root, 2131296789);
                                                        if (sixthText != null) {
                                                            ScrollView scrollView = (ScrollView) root;
                                                            this.binding = new PausarBinding(scrollView, firstButton,
                                                                    secondButton, durationGroup, firstText, secondText,
                                                                    thirdButton, thirdText, fourthText, fifthText,
                                                                    sixthText);
                                                            setContentView(scrollView);
                                                            ThemeUtils.applyTheme(this, savedTheme);
                                                            CharUtils.initialize(this);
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
                                                            SharedPreferences prefs = BetBlockChecker.prefs;
                                                            this.waitSeconds = Durations.sanitizeDuration(prefs != null ? prefs.getInt("espera", 20) : 20);
                                                            String stringExtra = getIntent().getStringExtra("modo");
                                                            if (stringExtra == null) {
                                                                stringExtra = "pausa";
                                                            }

                                                            this.mode = stringExtra;
                                                            if (!stringExtra.equals("pausa")) {
                                                                int titleRes;
                                                                String modo = this.mode;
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
                                                                this.binding.durationLabel.setVisibility(8);
                                                                ((MaterialButtonToggleGroup) this.binding.durationGroup).setVisibility(8);
                                                                int descriptionRes = 2131820842;
                                                                if (this.mode.equals("busca_desligar") || this.mode.equals("busca_dns_desligar")) {
                                                                    descriptionRes = 2131820672;
                                                                }

                                                                this.binding.descriptionText.setText(descriptionRes);
                                                            }

                                                            ((MaterialButtonToggleGroup) this.binding.durationGroup).b(2131296419, true);
                                                            MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) this.binding.durationGroup;
                                                            PausarDurationListener listener = new PausarDurationListener(this);
                                                            group.d.add(listener);
                                                            this.binding.confirmButton.setOnClickListener(new PausarClickListener(this, 0));
                                                            this.binding.cancelButton.setOnClickListener(new PausarClickListener(this, 1));
                                                            ((Button) this.binding.secondaryButton).setOnClickListener(new PausarClickListener(this, 2));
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
        this.resumedAt = System.currentTimeMillis();
        this.scrolled = false;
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
        int remaining = (int) ((waitMillis - elapsedTime + 999) / 1000);
        if (remaining < 0) {
            remaining = 0;
        }

        boolean waitOver = elapsedTime >= waitMillis;
        String countdown;
        if (waitOver) {
            countdown = getString(2131820908);
        }
        else {
            countdown = getResources().getQuantityString(2131755009, remaining, Integer.valueOf(remaining));
        }

        this.binding.countdownText.setText(countdown);
        this.binding.confirmButton.setEnabled(waitOver && this.selectedMinutes == null);
        if (waitOver && !this.scrolled) {
            this.scrolled = true;
            Task task = new Task(11, this);
            ((ScrollView) this.binding.scrollView).post(task);
        }

        String label;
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

    public final void snooze(int selectedMinutes) {
        List focusDurations = Durations.focusDurations;
        long now = System.currentTimeMillis();
        Integer boxedMinutes = selectedMinutes;
        List durations = Durations.focusDurations;
        // Fall back to the first allowed duration when the choice is not one of them.
        if (!durations.contains(boxedMinutes)) {
            if (durations.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            selectedMinutes = ((Number) durations.get(0)).intValue();
        }

        long targetUntil = selectedMinutes * 60000L + now;
        SharedPreferences prefs = BetBlockChecker.prefs;
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            if (edit != null) {
                SharedPreferences.Editor edited = edit.putLong("ate", targetUntil);
                if (edited != null) {
                    edited.apply();
                }
            }
        }

        Analytics sync = BlocklistStore.sync;
        a_2 task = BlocklistStore.task;
        if (task != null) {
            task.a();
        }

        finish();
    }

}
