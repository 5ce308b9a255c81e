package app.pelnenor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.webkit.CookieManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.block.ProtectedApps;
import app.catalog.CatalogParser;
import app.catalog.SiteCatalog;
import app.pelnenor.mobile.busca.DnsSeguroService;
import app.pelnenor.mobile.heartbeat.HeartbeatWorker;
import app.sync.Synchronizer;
import device.ListUtils;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class PelneNorAppTest extends ShellCase {

    @After
    public void reset() {
        app.getSharedPreferences("busca_segura", 0).edit().clear().commit();
        ProtectedApps.telegram = true;
    }

    /** The periodic heartbeat requests (the one-time ones share the tag). */
    List<WorkInfo> periodicHeartbeats() throws Exception {
        return WorkManager.getInstance(app).getWorkInfosByTag(HeartbeatWorker.class.getName()).get().stream()
                .filter(work -> work.getPeriodicityInfo() != null).collect(Collectors.toList());
    }

    @Test
    public void onCreateRunsWhole() throws Exception {
        workManager();
        CatalogParser.prefs = null;
        SiteCatalog.intocaveisPrefs = null;
        ListUtils.appContext = null;
        app.getSharedPreferences("busca_segura", 0).edit().putBoolean("dns", true).commit();
        ShadowVpnService.setPrepareResult(null);
        app.getSharedPreferences("intocaveis", 0).edit().putBoolean("telegram", false).commit();
        app.onCreate();
        workManager();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        String[][] channels = {{"pelnenor_block_interrupt", "Bloqueios", "3"}, {"pelnenor_protecao", "Proteção", "4"},
                {"pelnenor_vigilia", "Vigília", "4"}};
        for (String[] expected : channels) {
            NotificationChannel channel = notifications.getNotificationChannel(expected[0]);
            assertEquals(expected[1], channel.getName().toString());
            assertEquals(Integer.parseInt(expected[2]), channel.getImportance());
        }
        assertNotNull(Synchronizer.store);
        assertTrue(CookieManager.getInstance().acceptCookie());
        app.onCreate(); // another start of the process keeps the one periodic heartbeat
        List<WorkInfo> heartbeat = periodicHeartbeats();
        heartbeat.removeIf(work -> work.getState() == WorkInfo.State.CANCELLED);
        assertEquals(1, heartbeat.size());
        assertEquals(TimeUnit.MINUTES.toMillis(15), heartbeat.get(0).getPeriodicityInfo().getRepeatIntervalMillis());
        assertSame(app, ListUtils.appContext);
        assertSame(app.getSharedPreferences("busca_segura", 0), CatalogParser.prefs);
        assertSame(app.getSharedPreferences("intocaveis", 0), SiteCatalog.intocaveisPrefs);
        assertFalse(ProtectedApps.telegram);
        assertEquals(DnsSeguroService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void safeDnsStartsOnlyWhenSwitchedOnWithTheVpnAllowedAndTelegramStaysUntouchableByDefault() {
        ShadowVpnService.setPrepareResult(null);
        app.onCreate();
        assertNull(shadowOf(app).getNextStartedService());
        app.getSharedPreferences("busca_segura", 0).edit().putBoolean("dns", true).commit();
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        app.onCreate();
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(ProtectedApps.telegram);
    }
}
