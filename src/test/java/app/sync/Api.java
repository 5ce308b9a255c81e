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
            server = new ApiServer(18765);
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
        // the holders still point at an earlier test's application: point them at this one
        AppGlobals.pausePrefs = SchedulePrefs.prefs = SchedulePrefs.historicoHoras = null;
        SiteCatalog.prefs = SiteCatalog.intocaveisPrefs = CatalogParser.prefs = null;
        Synchronizer.INSTANCE.init(context);
        SiteCatalog.init(context);
        CatalogParser.init(context);
        Synchronizer.store = new Analytics(context);
        drain();
        for (String prefs : new String[]{"armazenamento", "pausa", "guarda_noturna", "historico_horas", "intocaveis",
                "versiculos", "tb_heartbeat"}) {
            context.getSharedPreferences(prefs, 0).edit().clear().commit();
        }
        Analytics store = Synchronizer.store;
        ConsentStore.load(store);
        SessionManager.restore(store);
        BlocklistStore.load(store);
        MetricsStore.load(store);
        BlockLog.INSTANCE.load(store);
        return context;
    }
}
