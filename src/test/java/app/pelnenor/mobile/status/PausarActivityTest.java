package app.pelnenor.mobile.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import app.block.BlocklistStore;
import app.catalog.CatalogParser;
import app.pelnenor.mobile.MainActivity;
import app.pelnenor.mobile.R;
import app.pelnenor.mobile.busca.DnsSeguroService;
import app.sync.Api;
import app.sync.Synchronizer;
import app.util.AppGlobals;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystem;
import schedule.SchedulePrefs;
import schedule.ScheduleUtils;
import session.AuthBridge;

@RunWith(RobolectricTestRunner.class)
public class PausarActivityTest {
    Application app;
    ActivityController<PausarActivity> controller;
    PausarActivity pausar;
    int[] refreshes = new int[1];

    @Before
    public void setUp() throws Exception {
        Api.server();
        app = (Application) Api.fresh();
        BlocklistStore.syncTask = () -> ++refreshes[0];
    }

    @After
    public void tearDown() {
        BlocklistStore.syncTask = null;
    }

    void open(String modo) {
        Intent intent = new Intent(app, PausarActivity.class);
        if (modo != null) {
            intent.putExtra("modo", modo);
        }
        controller = Robolectric.buildActivity(PausarActivity.class, intent).setup();
        pausar = controller.get();
    }

    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    String text(android.widget.TextView v) {
        return v.getText().toString();
    }

    @Test
    public void pauseUnlocksAfterTheSavedWaitAndConfirmingWritesThePauseEnd() throws Exception {
        AppGlobals.pausePrefs.edit().putInt("espera", 10).commit();
        open(null);
        assertEquals("Pausar a proteção?", text(pausar.binding.titleText));
        Api.drain();
        idle(0);
        // no account: no friend to ask
        assertEquals(View.GONE, pausar.binding.secondaryButton.getVisibility());
        pausar.binding.confirmButton.performClick();
        assertFalse(pausar.isFinishing());
        // one hour instead of the default 30 minutes
        pausar.findViewById(2131296420).performClick();
        assertEquals("Pausar por 60 min", text(pausar.binding.confirmButton));
        idle(10_000);
        assertTrue(pausar.binding.confirmButton.isEnabled());
        long confirmedAt = ShadowSystem.currentTimeMillis();
        pausar.binding.confirmButton.performClick();
        assertEquals(confirmedAt + 3_600_000L, AppGlobals.pausePrefs.getLong("ate", 0));
        assertEquals(1, refreshes[0]);
        assertTrue(pausar.isFinishing());
    }

    @Test
    public void countdownEndsExactlyAtTheWaitAndRestartsOnEachResume() {
        AppGlobals.pausePrefs.edit().putInt("espera", 30).commit();
        open(null);
        assertEquals("Aguarde 30 segundos", text(pausar.binding.countdownText));
        idle(29_000);
        assertEquals("Aguarde 1 segundo", text(pausar.binding.countdownText));
        assertFalse(pausar.binding.confirmButton.isEnabled());
        idle(999);
        assertFalse(pausar.binding.confirmButton.isEnabled());
        idle(1);
        assertEquals("Pode confirmar", text(pausar.binding.countdownText));
        assertTrue(pausar.binding.confirmButton.isEnabled());
        // leaving and coming back starts the wait again
        controller.pause();
        idle(60_000);
        controller.resume();
        idle(0);
        assertFalse(pausar.binding.confirmButton.isEnabled());
        pausar.binding.confirmButton.performClick();
        assertEquals(0L, AppGlobals.pausePrefs.getLong("ate", 0));
        idle(29_999);
        assertFalse(pausar.binding.confirmButton.isEnabled());
        idle(1);
        // 15 minutes, and a wait outside 10/20/30 s counts as 20 s on the next opening
        pausar.findViewById(2131296418).performClick();
        pausar.binding.confirmButton.performClick();
        assertEquals(ShadowSystem.currentTimeMillis() + 900_000L, AppGlobals.pausePrefs.getLong("ate", 0));
        AppGlobals.pausePrefs.edit().putInt("espera", 45).commit();
        open(null);
        assertEquals("Aguarde 20 segundos", text(pausar.binding.countdownText));
        pausar.binding.cancelButton.performClick();
        assertTrue(pausar.isFinishing());
    }

    @Test
    public void askingAFriendSendsTheRequestAndTheFriendsApprovalStartsThePause() throws Exception {
        String ana = "ana" + System.nanoTime() + "@exemplo.com";
        AuthBridge bridge = new AuthBridge(new MainActivity());
        bridge.onAuthCaptured(Api.login(ana), ana, false);
        Api.drain();
        AppGlobals.pausePrefs.edit().putInt("espera", 10).commit();
        refreshes[0] = 0;
        open(null);
        Api.drain();
        idle(0);
        assertEquals(View.VISIBLE, pausar.binding.secondaryButton.getVisibility());
        pausar.findViewById(2131296418).performClick();
        pausar.binding.secondaryButton.performClick();
        assertEquals("Enviando o pedido ao seu amigo…", text(pausar.binding.statusText));
        Api.drain();
        idle(0);
        Integer id = pausar.selectedMinutes;
        assertEquals("Seu amigo foi notificado. Aguarde a resposta.", text(pausar.binding.statusText));
        assertFalse(pausar.binding.secondaryButton.isEnabled());
        // polled every 5 s while pending; the wait passing does not unlock confirm while the request is open
        for (int poll = 0; poll < 2; poll++) {
            Api.drain();
            idle(0);
            idle(5_000);
        }
        Api.drain();
        assertFalse(pausar.binding.confirmButton.isEnabled());
        String bia = Api.login("bia" + System.nanoTime() + "@exemplo.com");
        assertEquals(200, Synchronizer.httpRequest("POST", "/api/deactivation/respond/" + id,
                "{\"aprovado\":true,\"pausa_min\":60}", bia, null).status);
        idle(0);
        idle(5_000);
        Api.drain();
        idle(0);
        // the minutes the friend granted
        assertTrue(pausar.isFinishing());
        assertEquals(ShadowSystem.currentTimeMillis() + 3_600_000L, AppGlobals.pausePrefs.getLong("ate", 0));
        assertEquals(1, refreshes[0]);

        // a refusal gives the button back and no pause is written
        AppGlobals.pausePrefs.edit().clear().commit();
        open(null);
        Api.drain();
        idle(0);
        pausar.binding.secondaryButton.performClick();
        Api.drain();
        idle(0);
        Api.drain();
        assertEquals(200, Synchronizer.httpRequest("POST", "/api/deactivation/respond/" + pausar.selectedMinutes,
                "{\"aprovado\":false}", bia, null).status);
        idle(0);
        idle(5_000);
        Api.drain();
        idle(0);
        assertEquals("O pedido não foi aprovado. Espere a contagem ou peça de novo.", text(pausar.binding.statusText));
        assertNull(pausar.selectedMinutes);
        assertTrue(pausar.binding.secondaryButton.isEnabled());
        assertFalse(pausar.isFinishing());
        assertEquals(0L, AppGlobals.pausePrefs.getLong("ate", 0));
        // signed out meanwhile: the request cannot be sent
        bridge.onLogout();
        Api.drain();
        pausar.binding.secondaryButton.performClick();
        Api.drain();
        idle(0);
        assertEquals("Falha ao notificar. Tente novamente.", text(pausar.binding.statusText));
        assertTrue(pausar.binding.secondaryButton.isEnabled());
    }

    @Test
    public void nightGuardAndSafeSearchModesHaveTheirOwnTextsAndEffects() throws Exception {
        AppGlobals.pausePrefs.edit().putInt("espera", 10).commit();
        // tonight's guard is on now: its window runs from an hour ago to two hours ahead
        int minute = ScheduleUtils.minuteOfDay(ShadowSystem.currentTimeMillis());
        int end = (minute + 120) % 1440;
        SchedulePrefs.prefs.edit().putBoolean("confirmada", true).putInt("inicio", (minute + 1380) % 1440)
                .putInt("fim", end).commit();
        CatalogParser.prefs.edit().putBoolean("navegador", true).putBoolean("dns", true).commit();
        int[][] modes = {
                {R.string.pausar_noite_encerrar_titulo, R.string.pausar_noite_descricao, R.string.pausar_noite_encerrar},
                {R.string.pausar_noite_desligar_titulo, R.string.pausar_noite_descricao, R.string.pausar_noite_desligar},
                {R.string.pausar_busca_navegador_titulo, R.string.pausar_busca_descricao, R.string.pausar_busca_desligar},
                {R.string.pausar_busca_dns_titulo, R.string.pausar_busca_descricao, R.string.pausar_busca_desligar}};
        String[] names = {"noite_encerrar", "noite_desligar", "busca_desligar", "busca_dns_desligar"};
        for (int m = 0; m < 4; m++) {
            open(names[m]);
            assertEquals(app.getString(modes[m][0]), text(pausar.binding.titleText));
            assertEquals(app.getString(modes[m][1]), text(pausar.binding.descriptionText));
            assertEquals(View.GONE, pausar.binding.durationGroup.getVisibility());
            assertEquals(View.GONE, pausar.binding.durationLabel.getVisibility());
            idle(10_000);
            assertEquals(app.getString(modes[m][2]), text(pausar.binding.confirmButton));
            long confirmedAt = ShadowSystem.currentTimeMillis();
            pausar.binding.confirmButton.performClick();
            assertTrue(pausar.isFinishing());
            Api.drain();
            if (m == 0) {
                // ended until the window's end; the guard was on, so the service is told
                int left = (end - ScheduleUtils.minuteOfDay(confirmedAt) + 1440) % 1440;
                assertEquals(confirmedAt + left * 60_000L, SchedulePrefs.prefs.getLong("encerradaAte", 0));
                assertEquals(1, refreshes[0]);
            }
        }
        // turned off while already ended for tonight: nothing to tell the service
        assertFalse(SchedulePrefs.prefs.getBoolean("confirmada", true));
        assertEquals(1, refreshes[0]);
        assertFalse(CatalogParser.prefs.getBoolean("navegador", true));
        assertFalse(CatalogParser.prefs.getBoolean("dns", true));
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(DnsSeguroService.class.getName(), stop.getComponent().getClassName());
        assertEquals("parar", stop.getAction());
        assertEquals(0L, AppGlobals.pausePrefs.getLong("ate", 0));
    }
}
