/*
 * Runs a guided breathing session that turns elapsed active time into BreathCycle steps and
 * renders each one in aplicarPasso. Time is split between acumulado, which holds earlier segments,
 * and the live segment measured from inicioMarca while rodando is true. onResume posts the ticker
 * on circleView and marks a new segment. onPause folds the segment into acumulado and removes the
 * ticker, so paused time never counts. Completed breaths are added to "pendentes" in the "cordao"
 * preferences, either when a FIM step is shown or in concluir, and encerrado lets only the first
 * of these write. The accumulated time and the mode survive recreation through the saved instance
 * state.
 */
package app.pelnenor.mobile.respirar;

import timing.BreathCycle;

import tasks.ActivityTicker;

import helpers.BackPressHandler;

import databinding.RespireBinding;

import S0.ThemeState;
import S0.ThemeUtils;

import breath.BreathClickListener;
import breath.BreathMode;
import breath.BreathPattern;
import breath.BreathPhase;
import breath.BreathState;
import breath.LayoutListener;

import betting.BetBlockChecker;

import app.pelnenor.mobile.R;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Respiração guiada: conduz as fases do ciclo, conta o tempo só enquanto a tela
 * está ativa e soma as respirações concluídas às pendentes.
 */
public final class RespireActivity extends AppCompatActivity {
    public static final int ZERO = 0;
    /**
     * ciclo maps elapsed milliseconds to a step through stateAt; an endAt of null means no end has
     * been fixed yet.
     */
    public final BreathCycle ciclo = new BreathCycle();
    public BreathMode modo = BreathMode.JESUS;
    public boolean animacoesAtivas = true;

    /**
     * Holds the previously rendered step, so a change of step number can trigger a new phrase and
     * a vibration; it is null before the first step.
     */
    public BreathState ultimoPasso;

    public RespireBinding binding;

    // cronômetro: acumula só enquanto a tela está ativa
    public long acumulado;
    /**
     * elapsedRealtime at the last resume; it is meaningful only while rodando is true.
     */
    public long inicioMarca;
    public boolean rodando;
    public boolean encerrado;

    /**
     * Posted on circleView in onResume and removed in onPause and concluir.
     */
    public final ActivityTicker atualizador = new ActivityTicker(12, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // sempre no tema escuro
        ThemeState theme = ThemeState.ESCURO;
        // The theme is set before super.onCreate so the inflated views use it. It is always dark
        // here, whatever theme is saved.
        setTheme(ThemeUtils.themeResId(theme));
        super.onCreate(savedInstanceState);

        binding = RespireBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ThemeUtils.applyTheme(this, theme);
        getWindow().setStatusBarColor(ThemeUtils.resolveThemeAttr(this, R.attr.tbFundo));
        getWindow().setNavigationBarColor(ThemeUtils.resolveThemeAttr(this, R.attr.tbFundo));
        // a tela não apaga durante a respiração
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A fresh start begins at 0 ms in JESUS mode; after recreation both values come from the
        // bundle written in onSaveInstanceState.
        acumulado = savedInstanceState != null
                ? savedInstanceState.getLong("acumulado") : 0L;
        modo = savedInstanceState != null && savedInstanceState.getBoolean("paiNosso")
                ? BreathMode.PAI_NOSSO : BreathMode.JESUS;
        // Read once at creation. When system animators are off, the circle stays at scale 0.80.
        animacoesAtivas = ValueAnimator.areAnimatorsEnabled();

        binding.concludeButton.setOnClickListener(new BreathClickListener(this, 0));
        binding.modeText.setOnClickListener(new BreathClickListener(this, 1));

        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 2));

        binding.circleContainer.addOnLayoutChangeListener(new LayoutListener(0, this));
    }

    /**
     * While running, the result is acumulado plus the live segment: acumulado 10000 with a resume
     * 3000 ms ago gives 13000.
     */
    public final long tempoDecorrido() {
        long tempo;
        if (rodando) {
            long base = acumulado;
            long decorrido = SystemClock.elapsedRealtime() - inicioMarca;
            tempo = base + decorrido;
        } else {
            tempo = acumulado;
        }
        return tempo;
    }

    /** Mostra o passo atual: contador, fase, escala do círculo, frase e vibração. */
    public final void aplicarPasso(BreathState passo) {
        int n = passo.step;

        binding.counterText.setText(getString(R.string.sequencia_counter, n, ciclo.unitMs));

        String fase;
        // Ordinals 0 to 3 select inhale, hold, exhale and pause text; any other phase shows the
        // end text.
        switch (passo.phase.ordinal()) {
            case 0:
                fase = getString(R.string.sequencia_phase_in);
                break;
            case 1:
                fase = getString(R.string.sequencia_phase_hold);
                break;
            case 2:
                fase = getString(R.string.sequencia_phase_out);
                break;
            case 3:
                fase = getString(R.string.sequencia_phase_pause);
                break;
            default:
                fase = getString(R.string.sequencia_phase_end);
                break;
        }
        binding.phaseText.setText(fase);

        // o círculo cresce na inspiração e encolhe na expiração; sem animações do
        // sistema fica num tamanho fixo
        float escala;
        if (!animacoesAtivas) {
            escala = 0.80f;
        } else if (passo.phase.ordinal() == 0) {
            // Inhale grows from 0.60 to 1.0 with progress, so progress 0.5 gives 0.60 + 0.40*0.5 =
            // 0.80. Exhale runs the same range backwards.
            escala = 0.60f + (1.0f - 0.60f) * passo.progress;
        } else if (passo.phase.ordinal() == 2) {
            escala = 1.0f - (1.0f - 0.60f) * passo.progress;
        } else if (passo.phase.ordinal() == 1) {
            escala = 1.0f;
        } else {
            escala = 0.60f;
        }
        binding.circleView.setScaleX(escala);
        binding.circleView.setScaleY(escala);

        // a frase só troca quando o número do passo avança
        if (ultimoPasso == null || ultimoPasso.step != n) {
            // JESUS mode keeps this fixed phrase; only PAI_NOSSO replaces it from the array.
            String frase = getString(R.string.respirar_jesus_misericordia);
            String[] paraisos = getResources().getStringArray(R.array.respirar_panoramas);
            List<String> paraisosAtivos = Arrays.asList(paraisos);
            switch (modo) {
                case JESUS: {
                    break;
                }
                case PAI_NOSSO: {
                    // The index is max(0, n-1) modulo the array size. With 5 entries, steps 0 and
                    // 1 map to 0, step 6 wraps to 0 and step 7 maps to 1.
                    if (!paraisosAtivos.isEmpty()) {
                        // o índice vem do número do passo
                        frase = paraisosAtivos.get(Math.max(0, n - 1) % paraisosAtivos.size());
                    }
                    break;
                }
            }
            binding.wordText.setText(frase);
            // The mode text always names the other mode, which is the one a tap switches to.
            binding.modeText.setText(modo == BreathMode.JESUS
                    ? R.string.respirar_modo_pai_nosso
                    : R.string.respirar_modo_jesus);
        }

        // vibração curta no início de cada inspiração
        if (passo.phase == BreathPhase.INSPIRA && (ultimoPasso == null || ultimoPasso.step != n)) {
            // The vibration fires once per inhale step. API 31+ gets the default vibrator from
            // VibratorManager, older versions use VIBRATOR_SERVICE, and any exception is
            // swallowed. It is a 25 ms pulse at amplitude 60 where amplitude is controllable.
            try {
                Vibrator vibrator = null;
                if (Build.VERSION.SDK_INT >= 31) {
                    Object svc = getSystemService(VIBRATOR_MANAGER_SERVICE);
                    VibratorManager vm = svc instanceof VibratorManager ? (VibratorManager) svc : null;
                    if (vm != null) {
                        vibrator = vm.getDefaultVibrator();
                    }
                } else {
                    Object svc = getSystemService(VIBRATOR_SERVICE);
                    vibrator = svc instanceof Vibrator ? (Vibrator) svc : null;
                }
                if (vibrator != null && vibrator.hasVibrator()) {
                    int amp = vibrator.hasAmplitudeControl() ? 60 : VibrationEffect.DEFAULT_AMPLITUDE;
                    vibrator.vibrate(VibrationEffect.createOneShot(25, amp));
                }
            } catch (Exception ignored) {
                // sem vibrador, sem problema
            }
        }

        // This is stored last so the checks above compare against the step before this one.
        ultimoPasso = passo;
        // Reaching FIM stops the clock and records the breaths. endAt stays null here, so a later
        // concluir enters its block again, but registrarPendentes then returns early.
        if (passo.phase == BreathPhase.FIM) {
            rodando = false;
            registrarPendentes(passo.completed);
            binding.concludeButton.setText(R.string.sequencia_deliberada_conclude);
        }
    }

    /** Encerra: fixa o fim no tempo decorrido, registra as respirações concluídas e fecha. */
    public final void concluir() {
        if (rodando || ciclo.endAt == null) {
            long decorrido = tempoDecorrido();
            rodando = false;
            // The ticker is removed before finishing so no further steps are rendered.
            binding.circleView.removeCallbacks(atualizador);
            if (ciclo.endAt == null) {
                BreathPattern padrao = ciclo.padrao;
                // The first end is fixed from the elapsed time, bounded by 0 and the inhale, hold
                // and exhale durations times unitMs. For example, 4, 7 and 8 with unitMs 1000 give
                // an upper bound of 19000.
                ciclo.endAt = BetBlockChecker.clamp(decorrido, 0L,
                        (padrao.inspiraMs + padrao.seguraMs + padrao.expiraMs) * ciclo.unitMs);
            }
            // The count comes from the state at the elapsed time, not at the bounded endAt.
            registrarPendentes(ciclo.stateAt(decorrido).completed);
        }
        finish();
    }

    /** Soma as respirações concluídas às pendentes; grava uma vez só. */
    public final void registrarPendentes(int completas) {
        // encerrado makes the first caller, whether the FIM step or concluir, the only one that
        // writes.
        if (encerrado) {
            return;
        }
        encerrado = true;
        // Zero completed breaths write nothing. Otherwise the stored total is read and increased
        // in one edit.
        if (completas > 0) {
            SharedPreferences cordao = getSharedPreferences("cordao", MODE_PRIVATE);
            cordao.edit()
                    .putInt("pendentes", cordao.getInt("pendentes", 0) + completas)
                    .apply();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The live segment is folded in before stopping, so the time spent paused is never
        // counted.
        if (rodando) {
            acumulado = tempoDecorrido();
        }
        rodando = false;
        binding.circleView.removeCallbacks(atualizador);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // retoma de onde parou, se o ciclo ainda não acabou
        if (ciclo.endAt == null && ciclo.stateAt(acumulado).phase != BreathPhase.FIM) {
            inicioMarca = SystemClock.elapsedRealtime();
            rodando = true;
            binding.circleView.post(atualizador);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A running clock is saved with its live segment included, so a recreation loses no time.
        outState.putLong("acumulado", rodando ? tempoDecorrido() : acumulado);
        outState.putBoolean("paiNosso", modo == BreathMode.PAI_NOSSO);
    }
}
