/*
 * Builds the night-window screen from the saved window in SchedulePrefs.prefs and from the
 * per-hour counts for "b" and "v". It picks the start hour whose two-hour span carries the most
 * weighted events. It then shows the saved, suggested or default window in two hour pickers, and
 * sets the status text and button visibility to match. onCreate fills the pickers and gives each
 * of the four buttons a ScheduleClickListener with its own number. onResume and confirmarJanela
 * both call atualizarTela, so each return to the screen or confirmation redraws it from the stored
 * values.
 */
package app.pelnenor.mobile.noite;

import S0.ThemeState;
import S0.ThemeUtils;

import schedule.ScheduleClickListener;
import schedule.ScheduleState;
import schedule.ScheduleUtils;
import schedule.SchedulePrefs;
import schedule.TimeWindow;

import databinding.GuardaNoturnaBinding;

import app.pelnenor.mobile.R;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

/**
 * Janela noturna: lê as contagens por hora salvas e, se houver base, sugere um par
 * de horas. O usuário confirma a sugestão ou acerta as horas nos seletores.
 */
public final class GuardaNoturnaActivity extends AppCompatActivity {

    public GuardaNoturnaBinding binding;
    public TimeWindow janelaSugerida;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is read before super.onCreate but applied only after the content view exists,
        // since it is applied to the inflated layout.
        ThemeState theme = ThemeUtils.loadTheme(this);
        super.onCreate(savedInstanceState);

        binding = GuardaNoturnaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ThemeUtils.applyTheme(this, theme);

        // Each picker position is an hour, labelled by formatting its minute offset; for example h
        // = 7 gives formatMinutes(420).
        String[] horas = new String[24];
        for (int h = 0; h < 24; h++) {
            horas[h] = ScheduleUtils.formatMinutes(h * 60);
        }
        // Both pickers index 0..23 into the same labels and wrap, so scrolling past 23 returns to
        // 0.
        for (NumberPicker picker : Arrays.asList(binding.startPicker, binding.endPicker)) {
            picker.setMinValue(0);
            picker.setMaxValue(23);
            picker.setDisplayedValues(horas);
            picker.setWrapSelectorWheel(true);
        }

        // The same listener class serves all four buttons; only the integer 0 to 3 tells them
        // apart.
        binding.confirmButton.setOnClickListener(new ScheduleClickListener(this, 0));
        binding.primaryButton.setOnClickListener(new ScheduleClickListener(this, 1));
        binding.extraButton.setOnClickListener(new ScheduleClickListener(this, 2));
        binding.skipButton.setOnClickListener(new ScheduleClickListener(this, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        atualizarTela();
    }

    /** Lê o estado salvo e monta a tela. */
    public final void atualizarTela() {
        // With no prefs loaded the state is unconfirmed, has no window and has encerradaAte 0.
        SharedPreferences prefs = SchedulePrefs.prefs;
        ScheduleState state;
        if (prefs == null) {
            state = new ScheduleState(false, null, 0L);
        } else {
            int inicio = prefs.getInt("inicio", -1);
            int fim = prefs.getInt("fim", -1);
            TimeWindow nova = null;
            // A stored window counts only when both ends are minutes within one day (0..1439) and
            // differ; the -1 defaults make missing keys yield no window.
            if (inicio >= 0 && inicio < 1440 && fim >= 0 && fim < 1440 && inicio != fim) {
                nova = new TimeWindow(inicio, fim);
            }
            state = new ScheduleState(
                    prefs.getBoolean("confirmada", false),
                    nova,
                    prefs.getLong("encerradaAte", 0L)
            );
        }
        TimeWindow janela = state.getWindow();

        // hora de início cujas duas horas seguintes somam mais eventos ("b" pesa 4x "v")
        int[] contagemB = SchedulePrefs.hourlyCounts("b");
        int[] contagemV = SchedulePrefs.hourlyCounts("v");
        // Starting melhorPeso at -1 lets hour 0 win when all counts are zero, and the strict
        // comparison keeps the earliest hour on ties.
        int melhorHora = -1;
        int melhorPeso = -1;
        for (int h = 0; h < 24; h++) {
            int peso = 0;
            for (int k = 0; k < 2; k++) {
                // The span wraps midnight: h = 23 adds hours 23 and 0. With b[22]=2, v[22]=1 and
                // b[23]=1, start 22 weighs 2*4+1 + 1*4 = 13.
                int hora = (h + k) % 24;
                peso += contagemB[hora] * 4 + contagemV[hora];
            }
            if (peso > melhorPeso) {
                melhorHora = h;
                melhorPeso = peso;
            }
        }
        // só sugere com pelo menos 3 eventos "b" nessas duas horas
        int totalB = 0;
        // The threshold looks only at the "b" counts of the winning span, not at its weighted
        // total.
        for (int k = 0; k < 2; k++) {
            totalB += contagemB[(k + melhorHora) % 24];
        }
        // The end wraps as well: melhorHora = 23 gives start 1380 and end 60.
        janelaSugerida = totalB < 3 ? null
                : new TimeWindow(melhorHora * 60, (melhorHora + 2) % 24 * 60);

        // Precedence is saved window, then suggestion, then 23:00–06:00. The pickers receive whole
        // hours, so any minutes in a saved value are dropped.
        TimeWindow exibida = janela != null ? janela :
                (janelaSugerida != null ? janelaSugerida : new TimeWindow(23 * 60, 6 * 60));
        binding.startPicker.setValue(exibida.getInicio() / 60);
        binding.endPicker.setValue(exibida.getFim() / 60);

        // A confirmed window replaces the suggestion prompt, and the extra button shows only while
        // the watch is active at this moment.
        if (state.getConfirmed() && janela != null) {
            // vigilância ativa agora?
            long agora = System.currentTimeMillis();
            boolean vigiando = ScheduleUtils.isWatchActive(
                    SchedulePrefs.getPrefs(), ScheduleUtils.dayKey(agora), agora);
            String texto = getString(R.string.scheduler_window_saved_fmt,
                    ScheduleUtils.formatMinutes(janela.getInicio()),
                    ScheduleUtils.formatMinutes(janela.getFim()));
            if (vigiando) {
                texto = texto + "\n" + getString(R.string.scheduler_window_active);
            }
            binding.statusText.setText(texto);
            binding.confirmButton.setVisibility(View.GONE);
            binding.primaryButton.setText(R.string.scheduler_update_window);
            binding.extraButton.setVisibility(vigiando ? View.VISIBLE : View.GONE);
            binding.skipButton.setVisibility(View.VISIBLE);
        } else {
            // Without a confirmed window, the confirm button appears only when there is a
            // suggestion to confirm.
            binding.statusText.setText(janelaSugerida != null
                    ? getString(R.string.scheduler_window_suggested_fmt,
                            ScheduleUtils.formatMinutes(janelaSugerida.getInicio()),
                            ScheduleUtils.formatMinutes(janelaSugerida.getFim()))
                    : getString(R.string.scheduler_window_none));
            binding.confirmButton.setVisibility(
                    janelaSugerida != null ? View.VISIBLE : View.GONE);
            binding.primaryButton.setText(R.string.scheduler_save_window);
            binding.extraButton.setVisibility(View.GONE);
            binding.skipButton.setVisibility(View.GONE);
        }
    }

    /** Salva a janela como confirmada e atualiza a tela. */
    public final void confirmarJanela(final TimeWindow janela) {
        // Confirming also clears encerradaAte. When prefs is null nothing is written, but the
        // screen is still redrawn.
        SharedPreferences prefs = SchedulePrefs.prefs;
        if (prefs != null) {
            prefs.edit()
                    .putBoolean("confirmada", true)
                    .putInt("inicio", janela.getInicio())
                    .putInt("fim", janela.getFim())
                    .putLong("encerradaAte", 0L)
                    .apply();
        }
        atualizarTela();
    }

    /** O nome com que os botões da tela aplicam uma janela: o mesmo que {@link #confirmarJanela}. */
    public final void applyWindow(TimeWindow janela) {
        confirmarJanela(janela);
    }
}
