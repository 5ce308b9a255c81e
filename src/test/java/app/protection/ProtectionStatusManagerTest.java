package app.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.NotificationManager;
import android.provider.Settings;
import app.sync.Api;
import app.sync.Synchronizer;
import java.util.Map;
import onboarding.ConsentStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import session.AuthBridge;
import session.SessionManager;
import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ProtectionStatusManagerTest {
    Application app;
    ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = Api.server();
        Api.fresh();
        app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
    }

    void accessibility(boolean on) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                on ? "com.outro/.S:app.pelnenor.mobile/.service.PelneNorAccessibilityService" : "");
    }

    void consent(int version) {
        ConsentStore.prefs.putString("consentimento", "{\"versao\":" + version + ",\"em\":1}");
        ConsentStore.load(ConsentStore.prefs);
    }

    boolean noticeShown() {
        return Shadows.shadowOf((NotificationManager) app.getSystemService("notification")).getNotification(5105) != null;
    }

    @Test
    public void heartbeatReachesTheServerOnlyWithASessionAndValidConsent() throws Exception {
        String ana = "ana" + System.nanoTime() + "@exemplo.com";
        accessibility(true);
        new AuthBridge(new app.pelnenor.mobile.MainActivity()).onAuthCaptured(Api.login(ana), ana, false);
        Api.drain();
        ProtectionStatusManager.refreshProtectionStatus(app);
        assertNull(api.lastHeartbeat(ana));
        consent(3);
        ProtectionStatusManager.refreshProtectionStatus(app);
        Map<String, Object> beat = api.lastHeartbeat(ana);
        assertEquals("valido", beat.get("consentimento"));
        assertEquals(Boolean.TRUE, beat.get("acessibilidade"));
        assertEquals("1.9.1", beat.get("versao"));
        assertEquals(false, noticeShown());
    }

    @Test
    public void noticeWhenProtectionDropsAndWhenTheNoticeChangedThenCancelled() {
        consent(3);
        accessibility(false);
        // never protected before: no notice
        ProtectionStatusManager.refreshProtectionStatus(app);
        assertEquals(false, noticeShown());
        accessibility(true);
        ProtectionStatusManager.refreshProtectionStatus(app);
        accessibility(false);
        ProtectionStatusManager.refreshProtectionStatus(app);
        assertEquals(true, noticeShown());
        assertEquals("PROTECAO_DESLIGADA", app.getSharedPreferences("tb_heartbeat", 0).getString("aviso_mostrado", null));
        accessibility(true);
        ProtectionStatusManager.refreshProtectionStatus(app);
        assertEquals(false, noticeShown());
        assertNull(app.getSharedPreferences("tb_heartbeat", 0).getString("aviso_mostrado", null));
        consent(2);
        ProtectionStatusManager.refreshProtectionStatus(app);
        assertEquals("AVISO_NOVO", app.getSharedPreferences("tb_heartbeat", 0).getString("aviso_mostrado", null));
        assertNotNull(Shadows.shadowOf((NotificationManager) app.getSystemService("notification")).getNotification(5105));
    }
}
