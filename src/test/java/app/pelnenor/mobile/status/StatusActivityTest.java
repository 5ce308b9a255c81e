package app.pelnenor.mobile.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import app.block.BlockDecision;
import app.block.BlockLog;
import app.block.BlockReason;
import app.block.BlocklistStore;
import app.pelnenor.mobile.MainActivity;
import app.pelnenor.mobile.apps.IntocaveisActivity;
import app.pelnenor.mobile.busca.BuscaSeguraActivity;
import app.pelnenor.mobile.consent.OnboardingActivity;
import app.pelnenor.mobile.noite.GuardaNoturnaActivity;
import app.sync.Api;
import app.util.AppGlobals;
import betting.ForegroundInfo;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import onboarding.ConsentStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystem;
import session.AuthBridge;
import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StatusActivityTest {
    Application app;
    ApiServer api;
    ActivityController<StatusActivity> controller;
    StatusActivity status;
    int[] refreshes = new int[1];

    @Before
    public void setUp() throws Exception {
        api = Api.server();
        app = (Application) Api.fresh();
        BlocklistStore.syncTask = () -> ++refreshes[0];
    }

    @After
    public void tearDown() {
        BlocklistStore.syncTask = null;
    }

    void open() {
        controller = Robolectric.buildActivity(StatusActivity.class, new Intent(app, StatusActivity.class)).setup();
        status = controller.get();
    }

    void accessibility(boolean on) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                on ? "app.pelnenor.mobile/.service.PelneNorAccessibilityService" : "");
    }

    void acceptConsent() {
        ConsentStore.prefs.putString("consentimento", "{\"versao\":3,\"em\":1700000000000}");
        ConsentStore.load(ConsentStore.prefs);
    }

    String login(boolean onInPanel, long reforcoAte) throws Exception {
        String ana = "ana" + System.nanoTime() + "@exemplo.com";
        String token = Api.login(ana);
        api.config(ana).put("master_switch", onInPanel);
        api.config(ana).put("reforco", Map.of("ativo", reforcoAte > 0, "ate_ms", reforcoAte, "intensidade", 1,
                "apps_android", List.of()));
        new AuthBridge(new MainActivity()).onAuthCaptured(token, ana, false);
        Api.drain();
        return ana;
    }

    String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void activeProtectionShowsItsDetailsAndTheBlockLog() throws Exception {
        acceptConsent();
        accessibility(true);
        String ana = login(true, ShadowSystem.currentTimeMillis() + 25 * 60_000L);
        BlockLog.INSTANCE.record(new BlockDecision(BlockReason.APOSTA_LISTA, "bet.com",
                new ForegroundInfo("com.android.chrome", "https://www.bet.com/x", 0)), "Janela", "JANELA", 1000L, null);
        BlockLog.INSTANCE.record(new BlockDecision(BlockReason.KEYWORD, "cassino",
                new ForegroundInfo("com.android.chrome", "cassino", 0)), null, "CONTEUDO", 2000L, "barra em edição");
        open();
        assertEquals("Proteção ativa", text(status.binding.statusTitle));
        assertEquals("Reforço ativo: faltam 25 minutos", text(status.binding.statusDetail));
        assertEquals(View.GONE, status.binding.fixButton.getVisibility());
        assertEquals("Acessibilidade: ligada", text(status.binding.accessibilityStatus));
        assertFalse(text(status.binding.lastSync).equals("Ainda não sincronizado"));
        assertEquals(ana, text(status.binding.accountName));
        assertTrue(text(status.binding.consentDate).startsWith("Aviso aceito em "));
        // the newest block first, the avoided one with its reason
        assertEquals(3, status.binding.blockList.getChildCount());
        String newest = text((TextView) status.binding.blockList.getChildAt(0));
        assertTrue(newest, newest.startsWith("evitado (barra em edição) · "));
        String oldest = text((TextView) status.binding.blockList.getChildAt(2));
        assertTrue(oldest, oldest.endsWith(" · com.android.chrome · Janela · janela · bet.com"));
    }

    @Test
    public void eachProtectionSituationHasItsTitleDetailAndFixButton() throws Exception {
        open();
        assertEquals("Proteção desligada", text(status.binding.statusTitle));
        assertEquals("O aviso de privacidade ainda não foi aceito.", text(status.binding.statusDetail));
        assertEquals(View.VISIBLE, status.binding.fixButton.getVisibility());
        assertEquals(View.GONE, status.binding.accountRow.getVisibility());
        assertEquals(View.GONE, status.binding.consentRow.getVisibility());
        assertEquals("Ainda não sincronizado", text(status.binding.lastSync));
        assertEquals("Nenhum bloqueio registrado ainda.", text((TextView) status.binding.blockList.getChildAt(0)));

        acceptConsent();
        controller.pause().resume();
        assertEquals("O serviço de acessibilidade está desligado.", text(status.binding.statusDetail));
        assertEquals(View.VISIBLE, status.binding.fixButton.getVisibility());
        assertEquals("Acessibilidade: desligada", text(status.binding.accessibilityStatus));

        accessibility(true);
        controller.pause().resume();
        assertEquals("Nenhuma conta conectada. Entre pelo painel.", text(status.binding.statusDetail));
        assertEquals(View.GONE, status.binding.fixButton.getVisibility());

        String ana = login(false, 0);
        controller.pause().resume();
        assertEquals("A proteção está desligada no painel.", text(status.binding.statusDetail));
        // turned on in the panel: "sync now" fetches it and the screen refreshes 2.5 s later
        api.config(ana).put("master_switch", true);
        status.binding.syncButton.performClick();
        Api.drain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2499));
        assertEquals("Proteção desligada", text(status.binding.statusTitle));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("Proteção ativa", text(status.binding.statusTitle));
        assertEquals(View.GONE, status.binding.statusDetail.getVisibility());
    }

    @Test
    public void buttonsOpenTheirScreensAndChangeTheSettings() {
        open();
        ShadowActivity shadow = shadowOf(status);
        status.binding.pauseButton.performClick();
        assertEquals(PausarActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        status.binding.scheduleButton.performClick();
        assertEquals(GuardaNoturnaActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        status.binding.browserButton.performClick();
        assertEquals(BuscaSeguraActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        status.binding.historyButton.performClick();
        assertEquals(IntocaveisActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        status.binding.fixButton.performClick();
        Intent fix = shadow.getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), fix.getComponent().getClassName());
        assertNull(fix.getStringExtra("passo"));
        status.binding.refreshButton.performClick();
        assertEquals("BATERIA", shadow.getNextStartedActivity().getStringExtra("passo"));
        // the wait before a pause cycles 20 -> 30 -> 10 -> 20 s
        assertEquals("Espera para pausar: 20 s", text(status.binding.delayButton));
        int[] cycle = {30, 10, 20};
        for (int seconds : cycle) {
            status.binding.delayButton.performClick();
            assertEquals(seconds, AppGlobals.pausePrefs.getInt("espera", 0));
            assertEquals("Espera para pausar: " + seconds + " s", text(status.binding.delayButton));
        }
        // a running pause is shown with its end and the pause button ends it
        AppGlobals.pausePrefs.edit().putLong("ate", ShadowSystem.currentTimeMillis() + 600_000L).commit();
        controller.pause().resume();
        assertTrue(text(status.binding.statusDetail).startsWith("Pausada até "));
        assertEquals("Encerrar pausa", text(status.binding.pauseButton));
        status.binding.pauseButton.performClick();
        assertEquals(0L, AppGlobals.pausePrefs.getLong("ate", -1));
        assertEquals(1, refreshes[0]);
        assertEquals("Pausar proteção", text(status.binding.pauseButton));
        assertNull(shadow.getNextStartedActivity());
        status.binding.panelButton.performClick();
        Intent panel = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, panel.getFlags());
        assertTrue(status.isFinishing());
        // back, from the toolbar
        open();
        for (int i = 0; i < status.binding.toolbar.getChildCount(); i++) {
            if (status.binding.toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                status.binding.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(status.isFinishing());
    }

}
