/*
 * Shows the screen that follows a block: a comfort phrase, banners about the block and a Bible
 * verse picked from the block's reason. onCreate loads the theme, inflates the layout, checks that
 * each required view exists, builds the binding, fills the screen from the launching Intent and
 * wires the click and back handlers. onNewIntent refills the same screen from a later Intent, and
 * populateFromIntent relies on the binding that onCreate builds. recordId, read from the Intent,
 * is shared with leaveToHome, which looks the record up in BlockLog, notes its package and host in
 * ForegroundTracker and opens the home screen.
 */
package app.pelnenor.mobile.nordetix;

import runtime.UnsupportedTypeException;
import app.catalog.CatalogParser;
import text.StringUtils;
import androidx.appcompat.app.AppCompatActivity;

import helpers.BackPressHandler;

import urls.CharUtils;

import nordetix.NordetixClickListener;
import nordetix.Modo;
import nordetix.MotivoChave;
import nordetix.Versiculo;

import app.block.BlockEntry;
import app.block.BlockLog;
import app.block.BlockReason;

import databinding.AcolhimentoBinding;

import runtime.CacheEntry;
import kotlin.Result.Failure;

import S0.ThemeState;
import S0.ThemeUtils;

import kotlin.collections.CollectionsKt;
import betting.BetBlockChecker;

import apps.ForegroundTracker;

import kotlin.random.Random;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;




import java.util.List;

/**
 * Tela de nordetix exibida após um bloqueio.
 */
public final class NordetixActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE;

    public static final int DEFAULT_INDEX = 0;

    static {
        DEFAULT_VALUE = 0;
    }

    public AcolhimentoBinding binding;
    /**
     * Id from the "registro" extra; 0 means no record and leaves the capture button disabled.
     */
    public long recordId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme state is read before super.onCreate but applied only after setContentView
        // below.
        ThemeState themeState = ThemeUtils.loadTheme(this);
        super.onCreate(savedInstanceState);

        // Runs before populateFromIntent, which calls CharUtils.findVersiculo.
        CharUtils.init(this);

        // Infla o layout e confere cada view obrigatória do binding.
        View view = getLayoutInflater().inflate(2131492892, null, false);
        // id is set before each lookup, so when a lookup returns null and the block is left, id
        // still names the missing view for the exception thrown after the block.
        int id;
        missingView:
        {
            id = 2131296340;
            if ((FrameLayout) CatalogParser.findChildViewById(view, id) == null) break missingView;
            id = 2131296357;
            TextView btnVisitarInstrumento = (TextView) CatalogParser.findChildViewById(view, id);
            if (btnVisitarInstrumento == null) break missingView;
            id = 2131296380;
            if ((LinearLayout) CatalogParser.findChildViewById(view, id) == null) break missingView;
            id = 2131296398;
            if ((LinearLayout) CatalogParser.findChildViewById(view, id) == null) break missingView;
            id = 2131296409;
            TextView nordetixBannerAposta = (TextView) CatalogParser.findChildViewById(view, id);
            if (nordetixBannerAposta == null) break missingView;
            id = 2131296456;
            if ((EncaixeVersiculoLayout) CatalogParser.findChildViewById(view, id) == null) break missingView;
            id = 2131296460;
            TextView btnDescerWorkshop = (TextView) CatalogParser.findChildViewById(view, id);
            if (btnDescerWorkshop == null) break missingView;
            id = 2131296493;
            TextView btnIniciarCaptura = (TextView) CatalogParser.findChildViewById(view, id);
            if (btnIniciarCaptura == null) break missingView;
            id = 2131296535;
            if ((ImageView) CatalogParser.findChildViewById(view, id) == null) break missingView;
            id = 2131296571;
            TextView nordetixComando = (TextView) CatalogParser.findChildViewById(view, id);
            if (nordetixComando == null) break missingView;
            id = 2131296607;
            TextView nordetixBannerMotivo = (TextView) CatalogParser.findChildViewById(view, id);
            if (nordetixBannerMotivo == null) break missingView;
            id = 2131296660;
            Button nordetixVisitaLabel = (Button) CatalogParser.findChildViewById(view, id);
            if (nordetixVisitaLabel == null) break missingView;
            id = 2131296667;
            if ((ScrollView) CatalogParser.findChildViewById(view, id) == null) break missingView;
            id = 2131296788;
            TextView versiculoReferencia = (TextView) CatalogParser.findChildViewById(view, id);
            if (versiculoReferencia == null) break missingView;
            id = 2131296789;
            TextView versiculoTexto = (TextView) CatalogParser.findChildViewById(view, id);
            if (versiculoTexto == null) break missingView;
            id = 2131296795;
            TextView btnReformularIntencao = (TextView) CatalogParser.findChildViewById(view, id);
            if (btnReformularIntencao == null) break missingView;
            id = 2131296798;
            Button botao = (Button) CatalogParser.findChildViewById(view, id);
            if (botao == null) break missingView;

            // The root is cast to LinearLayout; the frame, the two layouts, the image, the fitting
            // layout and the scroll are checked but not kept in the binding.
            LinearLayout root = (LinearLayout) view;
            binding = new AcolhimentoBinding(root, btnVisitarInstrumento, nordetixBannerAposta,
                    btnDescerWorkshop, btnIniciarCaptura, nordetixComando, nordetixBannerMotivo,
                    nordetixVisitaLabel, versiculoReferencia, versiculoTexto, btnReformularIntencao, botao);
            setContentView(root);
            ThemeUtils.applyTheme(this, themeState);

            populateFromIntent(getIntent());

            // Liga os cliques; o índice escolhe a ação em NordetixClickListener.
            binding.btnVisitarInstrumento.setOnClickListener(new NordetixClickListener(this, 0));
            binding.btnReformularIntencao.setOnClickListener(new NordetixClickListener(this, 1));
            binding.root.setOnClickListener(new NordetixClickListener(this, 2));
            // Back presses go to BackPressHandler with index 1; the callback is tied to this
            // activity's lifecycle.
            getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 1));
            binding.btnDescerWorkshop.setOnClickListener(new NordetixClickListener(this, 3));
            binding.nordetixBannerAposta.setOnClickListener(new NordetixClickListener(this, 4));
            binding.btnIniciarCaptura.setOnClickListener(new NordetixClickListener(this, 5));
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this Intent, then the screen is refilled in
        // place.
        setIntent(intent);
        populateFromIntent(intent);
    }

    /**
     * Preenche a tela a partir do Intent recebido.
     * Trata também o caso em que a Activity já está em primeiro plano e recebe um novo Intent.
     */
    public final void populateFromIntent(Intent intent) {
        // Extrai o ID do registro de bloqueio do Intent.
        recordId = intent.getLongExtra("registro", 0L);

        Object motivoLido;
        // A missing extra becomes "", and valueOf throws for "" or any unknown name; the catch
        // stores createFailure(e) instead, and a Failure result is mapped to null below.
        try {
            String extra = intent.getStringExtra("motivo");
            motivoLido = BlockReason.valueOf(extra == null ? "" : extra);
        } catch (Throwable e) {
            motivoLido = BetBlockChecker.createFailure(e);
        }
        BlockReason motivo = (BlockReason) (motivoLido instanceof Failure ? null : motivoLido);

        Object tipoLido;
        try {
            String extra = intent.getStringExtra("tipo");
            tipoLido = Modo.valueOf(extra == null ? "" : extra);
        } catch (Throwable e) {
            tipoLido = BetBlockChecker.createFailure(e);
        }
        // An unreadable mode falls back to SOBRIA, so only an explicit APOSTA shows the betting
        // label and banner.
        Modo tipo = (Modo) (tipoLido instanceof Failure ? Modo.SOBRIA : tipoLido);
        boolean ehAposta = (tipo == Modo.APOSTA);

        // Frase de nordetix: fixa à noite, senão sorteada do array de frases.
        String[] acolhimentos = getResources().getStringArray(2130903040);
        // nextInt(n) picks an index from 0 to n-1; an empty array falls back to a single string
        // resource.
        binding.nordetixComando.setText(
                motivo == BlockReason.NOITE
                        ? getString(2131820597)
                        : acolhimentos.length != 0
                                ? acolhimentos[Random.Default.nextInt(acolhimentos.length)]
                                : getString(2131820593)
        );
        // The visit label needs both APOSTA mode and so_esta_visita true; the extra defaults to
        // false.
        binding.nordetixVisitaLabel.setVisibility(
                ehAposta && intent.getBooleanExtra("so_esta_visita", false)
                        ? View.VISIBLE : View.GONE
        );
        // Banner exibido apenas quando o bloqueio é de categoria aposta.
        binding.nordetixBannerAposta.setVisibility(
                ehAposta ? View.VISIBLE : View.GONE
        );

        // Motivo detalhado do bloqueio; a chave chega como name() de MotivoChave.
        Object chaveLida;
        try {
            String extra = intent.getStringExtra("motivo_chave");
            chaveLida = MotivoChave.valueOf(extra == null ? "" : extra);
        } catch (Throwable e) {
            chaveLida = BetBlockChecker.createFailure(e);
        }
        MotivoChave motivoChave = (MotivoChave) (chaveLida instanceof Failure ? null : chaveLida);
        String bannerLiteral = null;
        if (motivoChave != null) {
            // motivo_min defaults to 0; motivo_hora may be null, and several cases below depend on
            // it.
            int minutos = intent.getIntExtra("motivo_min", 0);
            String hora = intent.getStringExtra("motivo_hora");
            String alvoPacote = intent.getStringExtra("pacote");
            String appName = null;
            // The label lookup throws when the package is not installed; a failure, a blank label
            // or a label equal to the package name all fall back to a generic name resource.
            if (alvoPacote != null) {
                Object rotuloLido;
                try {
                    rotuloLido = getPackageManager()
                            .getApplicationLabel(getPackageManager().getApplicationInfo(alvoPacote, 0)).toString();
                } catch (Throwable e) {
                    rotuloLido = BetBlockChecker.createFailure(e);
                }
                appName = (String) (rotuloLido instanceof Failure ? null : rotuloLido);
                if (appName == null || StringUtils.isBlank(appName) || appName.equals(alvoPacote)) {
                    appName = null;
                }
            }
            if (appName == null) appName = getString(2131820767);
            // Casos na ordem de declaração de MotivoChave.
            switch (motivoChave.ordinal()) {
                case 0:
                    bannerLiteral = getString(2131820774, appName);
                    break;
                case 1:
                    bannerLiteral = getString(2131820777, minutos, appName);
                    break;
                case 2:
                    if (hora != null) bannerLiteral = getString(2131820768, hora, appName);
                    break;
                case 3:
                    if (hora != null) bannerLiteral = getString(2131820773, hora);
                    break;
                case 4:
                    if (hora != null)
                        bannerLiteral = getString(2131820769, hora, appName);
                    else
                        bannerLiteral = getString(2131820770, appName);
                    break;
                case 5:
                    if (hora != null) bannerLiteral = getString(2131820771, hora);
                    else bannerLiteral = getString(2131820772);
                    break;
                case 6:
                    if (hora != null) bannerLiteral = getString(2131820775, hora, appName);
                    break;
                case 7:
                    bannerLiteral = getString(2131820763, appName);
                    break;
                case 8:
                    bannerLiteral = getString(2131820765);
                    break;
                case 9:
                    bannerLiteral = getString(2131820762);
                    break;
                case 10:
                    bannerLiteral = getString(2131820764);
                    break;
                case 11:
                    bannerLiteral = getString(2131820778);
                    break;
                case 12:
                    bannerLiteral = getString(2131820776);
                    break;
                case 13:
                    bannerLiteral = getString(2131820766);
                    break;
                default:
                    throw new UnsupportedTypeException();
            }
        }
        // A null banner hides the view, and setting "" clears text left over from an earlier
        // Intent.
        binding.nordetixBannerMotivo.setVisibility(
                bannerLiteral == null ? View.GONE : View.VISIBLE
        );
        binding.nordetixBannerMotivo.setText(bannerLiteral != null ? bannerLiteral : "");

        // Categoria do versículo conforme o motivo do bloqueio.
        String categoria;
        // Índices do switch por ordinal de BlockReason: APOSTA_* 1-4; FOCO, PACKAGE, REFORCO 5-7 (força); NOITE 8.
        switch (motivo == null ? -1 : new int[]{1, 2, 3, 4, 5, 0, 0, 0, 0, 6, 7, 8}[motivo.ordinal()]) {
            case -1:
                categoria = "geral";
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                categoria = "apostas";
                break;
            case 5:
            case 6:
            case 7:
                categoria = "forca";
                break;
            case 8:
                categoria = "noite";
                break;
            default:
                categoria = "tentacao";
                break;
        }
        // findVersiculo may return null or a verse missing either field; each field falls back to
        // its own string separately.
        Versiculo versiculo = CharUtils.findVersiculo(categoria);
        ((TextView) binding.versiculoTexto).setText(
                versiculo != null && versiculo.texto != null ? versiculo.texto : getString(2131820605)
        );
        ((TextView) binding.versiculoReferencia).setText(
                versiculo != null && versiculo.referencia != null ? versiculo.referencia : getString(2131820606)
        );

        // Botão habilitado apenas se há um registro válido.
        binding.btnIniciarCaptura.setEnabled(recordId != 0L);
        binding.btnIniciarCaptura.setText(
                getString(2131820591)
        );
    }

    /**
     * Copies BlockLog.recentBlocks while holding BlockLog.lock so the search below runs without
     * the lock, and reverses the copy so the newest entries are checked first; the first id match
     * wins.
     */
    public final void leaveToHome() {
        List registros;
        synchronized (BlockLog.lock) {
            List copia = CollectionsKt.toList(BlockLog.recentBlocks);
            registros = CollectionsKt.asReversed(copia);
        }
        // Procura, do mais recente ao mais antigo, o registro com o id atual.
        BlockEntry record = null;
        for (Object item : registros) {
            BlockEntry r = (BlockEntry) item;
            if (r.id == recordId) {
                record = r;
                break;
            }
        }
        // With no matching record, for example recordId 0 and no entry with id 0,
        // ForegroundTracker is left unchanged but the home screen still opens.
        if (record != null) {
            // Guarda o par (pacote, host) do registro com o horário atual.
            ForegroundTracker.last = new CacheEntry(
                    record.packageName,
                    record.host,
                    System.currentTimeMillis()
            );
        }
        // Volta para a tela inicial do Android.
        startActivity(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // NEW_TASK starts the home screen in its own task; finish then removes this screen.
        finish();
    }
}
