package app.pelnenor.mobile.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import app.pelnenor.mobile.MainActivity;
import app.pelnenor.mobile.PelneNorApp;
import app.protection.ProtectionStatusManager;
import app.sync.Api;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.Executors;
import onboarding.ConsentStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import session.AuthBridge;
import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatWorkerTest {
    Application app;
    ApiServer api;
    String email;
    final ThreadPoolExecutor work = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
    final ThreadPoolExecutor tasks = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);

    @Before
    public void setUp() throws Exception {
        api = Api.server();
        Api.fresh();
        app = RuntimeEnvironment.getApplication();
        // a fresh WorkManager for this test's application; Room refuses its queries on the main thread, so it gets
        // threads of its own, drained by settle(), and the looper's clock for its delays
        resetWorkManager();
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(work).setTaskExecutor(tasks)
                .setClock(SystemClock::elapsedRealtime).build());
        email = "vigia" + System.nanoTime() + "@exemplo.com";
        new AuthBridge(new MainActivity()).onAuthCaptured(Api.login(email), email, false);
        settle(); // the login's own heartbeat work: no consent yet, nothing sent
        assertNull(api.lastHeartbeat(email));
        ConsentStore.prefs.putString("consentimento", "{\"versao\":3,\"em\":1}");
        ConsentStore.load(ConsentStore.prefs);
    }

    @After
    public void tearDown() throws Exception {
        settle();
        resetWorkManager();
        work.shutdown();
        tasks.shutdown();
        Api.fresh();
    }

    static void resetWorkManager() throws Exception {
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    void accessibility(boolean on) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                on ? "app.pelnenor.mobile/.service.PelneNorAccessibilityService" : "");
    }

    /** Runs what WorkManager has queued (its task thread, the main looper, the worker thread) until all are idle. */
    void settle() throws Exception {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        do {
            Api.drain();
            main.idle();
            tasks.submit(() -> { }).get();
            work.submit(() -> { }).get();
        } while (busy(tasks) || busy(work) || !main.isIdle());
    }

    static boolean busy(ThreadPoolExecutor pool) {
        return pool.getTaskCount() != pool.getCompletedTaskCount();
    }

    /** States of the "tb_heartbeat_agora" work (the one just queued and those it replaced). */
    Set<WorkInfo.State> nowStates() throws Exception {
        Set<WorkInfo.State> states = EnumSet.noneOf(WorkInfo.State.class);
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosForUniqueWork("tb_heartbeat_agora").get()) {
            states.add(info.getState());
        }
        return states;
    }

    @Test
    public void periodicAndOneShotWorkSendTheHeartbeat() throws Exception {
        accessibility(true);
        // the app schedules the periodic work at start; the first period runs at once
        ((PelneNorApp) app).onCreate();
        settle();
        Map<String, Object> beat = api.lastHeartbeat(email);
        assertEquals("valido", beat.get("consentimento"));
        assertEquals(Boolean.TRUE, beat.get("acessibilidade"));
        WorkInfo periodic = null;
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(HeartbeatWorker.class.getName()).get()) {
            periodic = info.getPeriodicityInfo() != null ? info : periodic;
        }
        assertEquals(WorkInfo.State.ENQUEUED, periodic.getState());
        assertEquals(15 * 60_000L, periodic.getPeriodicityInfo().getRepeatIntervalMillis());

        // the service went away: the one-shot work reports it after its delay
        accessibility(false);
        ProtectionStatusManager.scheduleHeartbeat(app, 5);
        settle();
        assertTrue(nowStates().contains(WorkInfo.State.ENQUEUED));
        assertEquals(Boolean.TRUE, api.lastHeartbeat(email).get("acessibilidade"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        settle();
        assertEquals(EnumSet.of(WorkInfo.State.SUCCEEDED), nowStates());
        assertEquals(Boolean.FALSE, api.lastHeartbeat(email).get("acessibilidade"));
    }

    @Test
    public void endsAsSuccessWhenNothingCanBeSent() throws Exception {
        accessibility(true);
        // outdated consent: no heartbeat (a notice instead); then a token the server refused: the heartbeat fails
        ConsentStore.prefs.putString("consentimento", "{\"versao\":2,\"em\":1}");
        ConsentStore.load(ConsentStore.prefs);
        ProtectionStatusManager.scheduleHeartbeat(app, 0);
        settle();
        assertEquals(EnumSet.of(WorkInfo.State.SUCCEEDED), nowStates());
        ConsentStore.prefs.putString("consentimento", "{\"versao\":3,\"em\":1}");
        ConsentStore.load(ConsentStore.prefs);
        new AuthBridge(new MainActivity()).onAuthCaptured("desconhecido", email, false);
        Api.drain();
        ProtectionStatusManager.scheduleHeartbeat(app, 0);
        settle();
        assertEquals(EnumSet.of(WorkInfo.State.SUCCEEDED), nowStates());
        assertNull(api.lastHeartbeat(email));
    }
}
