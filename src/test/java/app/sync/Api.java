package app.sync;

import android.content.Context;
import app.analytics.Analytics;
import app.block.BlockLog;
import app.block.BlocklistStore;
import app.catalog.CatalogParser;
import app.catalog.SiteCatalog;
import app.metrics.MetricsStore;
import app.util.AppGlobals;
import onboarding.ConsentStore;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import schedule.SchedulePrefs;
import session.SessionManager;
import stubs.ApiServer;

/** The API stand-in for the tests, on the port the build points the app at (pom: pelnenor.api). */
public final class Api {
    static ApiServer server;

    public static synchronized ApiServer server() throws Exception {
        if (server == null) {
            server = new ApiServer(java.net.URI.create(System.getProperty("pelnenor.api", "http://127.0.0.1:18765")).getPort());
            server.start();
        }
        return server;
    }

    /** The page's login, as the dashboard does it; returns the auth token. */
    public static String login(String email) throws Exception {
        server();
        String body = "{\"email\":\"" + email + "\",\"senha\":\"s\"}";
        return new JSONObject(Synchronizer.httpRequest("POST", "/api/login", body, null, null).body).getString("auth_token");
    }

    /** Waits for what the sync thread has queued so far. */
    public static void drain() throws Exception {
        Synchronizer.scheduler.submit(() -> { }).get();
    }

    /** Fresh stores, as after installing the app. */
    public static Context fresh() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Synchronizer.INSTANCE.init(context);
        drain();
        for (String prefs : new String[]{"armazenamento", "pausa", "guarda_noturna", "historico_horas", "intocaveis",
                "versiculos", "tb_heartbeat", "busca_segura"}) {
            context.getSharedPreferences(prefs, 0).edit().clear().commit();
        }
        // each test has its own preference files: the store and the holders opened by an earlier test still point
        // at that test's files, so point them at this test's
        Analytics store = new Analytics(context);
        Synchronizer.store = store;
        AppGlobals.pausePrefs = context.getSharedPreferences("pausa", 0);
        SchedulePrefs.prefs = context.getSharedPreferences("guarda_noturna", 0);
        SchedulePrefs.historicoHoras = context.getSharedPreferences("historico_horas", 0);
        SiteCatalog.intocaveisPrefs = context.getSharedPreferences("intocaveis", 0);
        SiteCatalog.prefs = context.getSharedPreferences("versiculos", 0);
        CatalogParser.prefs = context.getSharedPreferences("busca_segura", 0);
        ConsentStore.load(store);
        SessionManager.restore(store);
        BlocklistStore.load(store);
        MetricsStore.load(store);
        BlockLog.INSTANCE.load(store);
        return context;
    }
}
