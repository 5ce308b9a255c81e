package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.block.BlockDecision;
import app.block.BlockLog;
import app.block.BlockReason;
import app.block.BlocklistStore;
import app.catalog.SiteCatalog;
import app.metrics.MetricsStore;
import app.util.AppGlobals;
import betting.ForegroundInfo;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import schedule.SchedulePrefs;
import session.AuthBridge;
import session.AuthHost;
import session.SessionManager;
import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SynchronizerTest {
    Context context;
    ApiServer api;
    final AuthBridge bridge = new AuthBridge(new app.pelnenor.mobile.MainActivity());

    @Before
    public void setUp() throws Exception {
        api = Api.server();
        api.setLegacyOnly(false);
        context = Api.fresh();
    }

    String email(String name) {
        return name + System.nanoTime() + "@exemplo.com";
    }

    @Test
    public void loginFromThePageStoresTheSessionAndFetchesThatAccountsBlockList() throws Exception {
        String ana = email("ana");
        String token = Api.login(ana);
        api.config(ana).put("apostas_dominios", Arrays.asList("apostaqui.bet.br"));
        bridge.onAuthCaptured(token, "  " + ana.toUpperCase() + " ", false);
        Api.drain();
        assertEquals(ana, SessionManager.current.email);
        assertEquals(token, SessionManager.getToken());
        assertEquals(ana, BlocklistStore.owner);
        assertEquals(Arrays.asList("apostaqui.bet.br"), BlocklistStore.current.apostasDominios);
        assertTrue(BlocklistStore.current.masterSwitch);
        assertNotNull(Synchronizer.store.getString("ultima_sync"));
        // a blank token or e-mail is ignored
        bridge.onAuthCaptured(" ", "outra@exemplo.com", false);
        bridge.onAuthCaptured(token, "", false);
        Api.drain();
        assertEquals(ana, SessionManager.current.email);
        // the session survives a restart of the stores
        SessionManager.current = null;
        SessionManager.restore(Synchronizer.store);
        assertEquals(token, SessionManager.current.token);
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        String ana = email("ana");
        bridge.onAuthCaptured(Api.login(ana), ana, false);
        bridge.onLogout();
        Api.drain();
        assertNull(SessionManager.current);
        assertNull(Synchronizer.store.getString("sessao"));
    }

    @Test
    public void renewalUsesTheRenewalTokenThenTheNativeSessionThenTheLegacyRoute() throws Exception {
        String ana = email("ana");
        bridge.onAuthCaptured(Api.login(ana), ana, false);
        Api.drain();
        // a login session has no renewal token: the native session gives one
        Synchronizer.INSTANCE.renewSession();
        String renewal = SessionManager.current.renewal;
        assertFalse(renewal.isEmpty());
        assertEquals(ana, SessionManager.current.email);
        assertTrue(SessionManager.current.expiresAt - SessionManager.current.obtainedAt <= 3_600_000L);
        // an answer without is_admin or expira_em_s keeps the admin flag and the 15-minute default
        SessionManager.setSession(new session.Session(SessionManager.current.token, ana, true,
                SessionManager.now(), renewal, SessionManager.now() + 3_600_000L));
        assertTrue(Synchronizer.INSTANCE.applySession("{\"acesso\":\"" + SessionManager.current.token
                + "\",\"renovacao\":\"" + renewal + "\",\"email\":\"" + ana + "\"}", null));
        assertTrue(SessionManager.current.admin);
        assertEquals(15 * 60_000L, SessionManager.current.expiresAt - SessionManager.current.obtainedAt);
        // 200: the renewal token is rotated
        Synchronizer.INSTANCE.renewSession();
        assertFalse(renewal.equals(SessionManager.current.renewal));
        // 429: limit reached, the session is kept as it is
        for (int i = 0; i < 4; i++) {
            Synchronizer.INSTANCE.renewSession();
        }
        String kept = SessionManager.current.renewal;
        Synchronizer.INSTANCE.renewSession();
        assertEquals(kept, SessionManager.current.renewal);
        // 401: a revoked renewal token drops the local session but keeps who it was
        SessionManager.setSession(new session.Session(SessionManager.current.token, ana, false,
                SessionManager.now(), renewal, SessionManager.now() + 3_600_000L));
        Synchronizer.INSTANCE.renewSession();
        assertEquals("", SessionManager.current.token);
        assertEquals(ana, SessionManager.current.email);
        assertTrue(SessionManager.needsRefresh());
    }

    @Test
    public void olderServerWithoutSessionRoutesFallsBackToTheLegacyToken() throws Exception {
        String bia = email("bia");
        bridge.onAuthCaptured(Api.login(bia), bia, false);
        Api.drain();
        api.setLegacyOnly(true);
        String before = SessionManager.current.token;
        Synchronizer.INSTANCE.renewSession();
        assertFalse(before.equals(SessionManager.current.token));
        assertEquals("", SessionManager.current.renewal);
        assertEquals(bia, SessionManager.current.email);
    }

    @Test
    public void withoutNetworkNothingChanges() throws Exception {
        String ana = email("ana");
        bridge.onAuthCaptured(Api.login(ana), ana, false);
        Api.drain();
        session.Session before = SessionManager.current;
        api.stop();
        try {
            Synchronizer.INSTANCE.renewSession();
            Synchronizer.INSTANCE.runCycle(true);
        } finally {
            Api.server = null;
            Api.server();
        }
        assertEquals(before, SessionManager.current);
    }

    @Test
    public void theCycleSendsTelegramMetricsAndRefreshesTheListAndVerses() throws Exception {
        String ana = email("ana");
        bridge.onAuthCaptured(Api.login(ana), ana, false);
        Api.drain();
        // a local Telegram change waits to be sent; the server's value does not overwrite it
        SiteCatalog.intocaveisPrefs.edit().putBoolean("telegram", false).putBoolean("telegram_pendente", true).commit();
        MetricsStore.flush();
        MetricsStore.flush();
        String today = (String) MetricsStore.today.invoke();
        api.config(ana).put("keywords", Arrays.asList("cassino", " "));
        Map<String, Object> verse = Map.of("texto", "Novo", "referencia", "Ref 1:1", "temas", List.of("geral"), "curto", true);
        api.setVerses("v9", List.of(verse));
        Synchronizer.INSTANCE.runCycle(false);
        // the login's cycle fetched the verses less than 12 h ago: not asked again yet
        assertFalse("Novo".equals(SiteCatalog.findVersiculo("geral").texto));
        SiteCatalog.prefs.edit().putLong("ultima_busca", System.currentTimeMillis() - 13 * 3_600_000L).commit();
        Synchronizer.INSTANCE.runCycle(false);
        assertEquals(Boolean.FALSE, api.config(ana).get("telegram_liberado"));
        assertFalse(SiteCatalog.intocaveisPrefs.getBoolean("telegram_pendente", true));
        assertEquals(Integer.valueOf(2), api.metrics(ana).get(today));
        assertEquals(2, MetricsStore.counts.get(today)[1]);
        assertEquals(Arrays.asList("cassino"), BlocklistStore.current.keywords);
        assertEquals("Novo", SiteCatalog.findVersiculo("geral").texto);
        // the server changes Telegram: applied when nothing is pending
        api.config(ana).put("telegram_liberado", true);
        Synchronizer.INSTANCE.runCycle(false);
        assertTrue(SiteCatalog.intocaveisPrefs.getBoolean("telegram", false));
        // an invalid catalogue from the server does not replace the stored one
        api.setVerses("v10", List.of(Map.of("texto", "", "referencia", "R", "temas", List.of(), "curto", false)));
        SiteCatalog.prefs.edit().putLong("ultima_busca", 0L).commit();
        Synchronizer.INSTANCE.runCycle(false);
        assertEquals("v9", app.catalog.CatalogParser.parse(SiteCatalog.prefs.getString("catalogo", null)).versao);
    }

    @Test
    public void anotherAccountOnTheDeviceClearsThePreviousAccountsData() throws Exception {
        String ana = email("ana");
        bridge.onAuthCaptured(Api.login(ana), ana, false);
        Api.drain();
        MetricsStore.flush();
        BlockLog.INSTANCE.record(new BlockDecision(BlockReason.NOITE, "p", new ForegroundInfo("p", null, 1)), null,
                "JANELA", 1, null);
        AppGlobals.pausePrefs.edit().putLong("ate", Long.MAX_VALUE).commit();
        SchedulePrefs.prefs.edit().putBoolean("confirmada", true).commit();
        SchedulePrefs.historicoHoras.edit().putInt("b3", 9).commit();
        String bia = email("bia");
        bridge.onAuthCaptured(Api.login(bia), bia, false);
        Api.drain();
        assertEquals(bia, BlocklistStore.owner);
        assertEquals(0, BlockLog.recentBlocks.size());
        assertTrue(MetricsStore.counts.isEmpty() || api.metrics(bia).size() == MetricsStore.counts.size());
        assertFalse(AppGlobals.pausePrefs.contains("ate"));
        assertFalse(SchedulePrefs.prefs.contains("confirmada"));
        assertFalse(SchedulePrefs.historicoHoras.contains("b3"));
        // the same account again keeps its data
        BlockLog.INSTANCE.record(new BlockDecision(BlockReason.NOITE, "p", new ForegroundInfo("p", null, 1)), null,
                "JANELA", 1, null);
        bridge.onAuthCaptured(Api.login(bia), bia, false);
        Api.drain();
        assertEquals(1, BlockLog.recentBlocks.size());
    }
}
