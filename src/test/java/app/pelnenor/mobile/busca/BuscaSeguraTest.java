package app.pelnenor.mobile.busca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import app.catalog.CatalogParser;
import app.pelnenor.mobile.status.PausarActivity;
import app.sync.Api;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class BuscaSeguraTest {
    static final Intent VPN_DIALOG = new Intent("android.net.vpn.SETUP");
    Application app;
    SharedPreferences busca;

    @Before
    public void setUp() throws Exception {
        app = (Application) Api.fresh();
        busca = CatalogParser.prefs = app.getSharedPreferences("busca_segura", 0);
    }

    @After
    public void tearDown() {
        busca.edit().clear().commit();
        ShadowVpnService.setPrepareResult(null);
    }

    BuscaSeguraActivity open() {
        return Robolectric.buildActivity(BuscaSeguraActivity.class).setup().get();
    }

    /** The wait screen opened in the given mode: wait it out and confirm. */
    static void confirmWait(Activity screen, String modo) {
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(PausarActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(modo, asked.getStringExtra("modo"));
        PausarActivity wait = Robolectric.buildActivity(PausarActivity.class, asked).setup().get();
        wait.resumedAt -= 31000; // the countdown runs on the real clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        wait.binding.confirmButton.performClick();
        assertTrue(wait.isFinishing());
    }

    @Test
    public void switchesShowSaveAndTurnOffThroughTheWaitScreen() {
        busca.edit().putBoolean("navegador", false).commit();
        BuscaSeguraActivity screen = open();
        assertFalse(screen.navegadorSwitch.isChecked());
        assertFalse(screen.dnsSwitch.isChecked());

        screen.navegadorSwitch.performClick();
        assertTrue(busca.getBoolean("navegador", false));

        // DNS: the system's VPN dialog first; granted -> saved on and the service started
        ShadowVpnService.setPrepareResult(VPN_DIALOG);
        screen.dnsSwitch.performClick();
        Intent dialog = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(VPN_DIALOG.getAction(), dialog.getAction());
        ShadowVpnService.setPrepareResult(null);
        shadowOf(screen).receiveResult(dialog, Activity.RESULT_OK, null);
        assertTrue(busca.getBoolean("dns", false));
        assertTrue(screen.dnsSwitch.isChecked());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DnsSeguroService.class.getName(), started.getComponent().getClassName());
        assertNull(started.getAction());

        // off: nothing changes until the wait screen confirms
        screen.navegadorSwitch.performClick();
        assertTrue(screen.navegadorSwitch.isChecked());
        confirmWait(screen, "busca_desligar");
        assertFalse(busca.getBoolean("navegador", true));

        screen.dnsSwitch.performClick();
        assertTrue(screen.dnsSwitch.isChecked());
        confirmWait(screen, "busca_dns_desligar");
        assertFalse(busca.getBoolean("dns", true));
        assertEquals("parar", shadowOf(app).getNextStartedService().getAction());

        screen = open();
        assertFalse(screen.navegadorSwitch.isChecked());
        assertFalse(screen.dnsSwitch.isChecked());
    }

    @Test
    public void vpnPermissionRefusedLeavesTheDnsOff() {
        BuscaSeguraActivity screen = open();
        assertTrue(screen.navegadorSwitch.isChecked());
        ShadowVpnService.setPrepareResult(VPN_DIALOG);
        screen.dnsSwitch.performClick();
        Intent dialog = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(dialog, Activity.RESULT_CANCELED, null);
        assertFalse(screen.dnsSwitch.isChecked());
        assertFalse(busca.getBoolean("dns", false));
        assertNull(shadowOf(app).getNextStartedService());

        // saved on but the permission was taken back: the app start does not start the service
        busca.edit().putBoolean("dns", true).commit();
        app.onCreate();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
