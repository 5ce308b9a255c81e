package app.pelnenor.mobile.service;

import static app.pelnenor.mobile.service.Screen.CHROME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import app.block.BlockEntry;
import app.block.BlockLog;
import app.block.ProtectedApps;
import app.pelnenor.mobile.nordetix.NordetixActivity;
import app.pelnenor.mobile.status.StatusActivity;
import app.sync.Api;
import app.sync.Synchronizer;
import app.util.AppGlobals;
import apps.ForegroundTracker;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PelneNorAccessibilityServiceTest {
    static final String BETANO = "com.kaizengaming.betano.brazil";
    Screen s;

    @After
    public void tearDown() {
        if (s != null) {
            s.close();
        }
    }

    static BlockEntry lastEntry() {
        return (BlockEntry) BlockLog.recentBlocks.last();
    }

    @Test
    public void withoutConsentEventsAreIgnored() throws Exception {
        s = new Screen(false);
        s.connect();
        s.window(CHROME, "bet365.com", false);
        s.windowChanged(CHROME);
        assertNull(s.started());
        assertTrue(BlockLog.recentBlocks.isEmpty());
        assertEquals(0, Screen.blocks());
    }

    @Test
    public void bettingSiteInABrowserAndBettingAppAreInterrupted() throws Exception {
        s = new Screen(true);
        s.connect();
        s.window(CHROME, "bet365.com/apostas", false);
        s.windowChanged(CHROME);
        Intent i = s.started();
        assertEquals(NordetixActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("APOSTA", i.getStringExtra("tipo"));
        assertEquals("APOSTA_LISTA", i.getStringExtra("motivo"));
        assertFalse(i.getBooleanExtra("so_esta_visita", true));
        assertEquals("APOSTA_LISTA", i.getStringExtra("motivo_chave"));
        assertEquals(0, i.getIntExtra("motivo_min", -1));
        assertTrue(i.hasExtra("motivo_hora"));
        assertEquals(CHROME, i.getStringExtra("pacote"));
        BlockEntry entry = lastEntry();
        assertEquals(i.getLongExtra("registro", 0), entry.id);
        assertEquals("bet365.com", entry.host);
        assertNull(entry.avoided);
        assertEquals(1, Screen.blocks());
        assertEquals(1, Screen.ledger("b"));
        assertEquals(1, Screen.ledger("v"));
        long synced = Synchronizer.lastRunMillis;
        assertTrue(synced > 0);
        Api.drain();
        assertEquals("[1]", s.api.metrics(s.email).values().toString());

        s.window(BETANO, null, false);
        // an app other than a browser is judged on window changes only
        s.send(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, BETANO, "android.widget.FrameLayout");
        assertNull(s.started());
        s.windowChanged(BETANO);
        i = s.started();
        assertEquals("APOSTA_APP", i.getStringExtra("motivo"));
        assertTrue(i.getBooleanExtra("so_esta_visita", false));
        assertEquals("APOSTA_APP", i.getStringExtra("motivo_chave"));
        assertEquals(BETANO, i.getStringExtra("pacote"));
        assertEquals(2, Screen.blocks());
        assertEquals(2, Screen.ledger("b"));
        // at most one sync a minute
        assertEquals(synced, Synchronizer.lastRunMillis);
        Api.drain();
        assertEquals("[1]", s.api.metrics(s.email).values().toString());
    }

    /** The service did not interrupt: the event was logged as avoided for {@code why}. */
    void avoided(String why) {
        assertNull(s.started());
        assertEquals(why, lastEntry().avoided);
    }

    @Test
    public void avoidedCasesAreLoggedAndNotBlocked() throws Exception {
        s = new Screen(true);
        s.connect();
        // a betting app's event while another app's window is in front
        s.window(CHROME, null, false);
        s.windowChanged(BETANO);
        avoided("janela de fundo (" + CHROME + ")");
        // the URL bar being edited: its text is kept and judged once the page opens (the bar shows only the host)
        s.window(CHROME, "jogo do tigrinho", true);
        s.send(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, CHROME, "android.widget.EditText");
        avoided("barra em edi\u00e7\u00e3o");
        s.window(CHROME, "google.com", false);
        s.windowChanged(CHROME);
        assertEquals("APOSTA_BUSCA", s.started().getStringExtra("motivo"));
        // the same navigation again
        s.window(CHROME, "bet365.com", false);
        s.windowChanged(CHROME);
        Intent nordetix = s.started();
        assertNotNull(nordetix);
        s.windowChanged(CHROME);
        avoided("mesma navega\u00e7\u00e3o");
        int blocks = Screen.blocks();
        // just after leaving through Nordetix's "Sair", another page of that site
        ActivityController<NordetixActivity> screen = Robolectric.buildActivity(NordetixActivity.class, nordetix).setup();
        screen.get().binding.btnVisitarInstrumento.performClick();
        assertTrue(screen.get().isFinishing());
        assertEquals(Intent.CATEGORY_HOME, s.started().getCategories().iterator().next());
        assertEquals(CHROME, ForegroundTracker.last.packageName);
        assertEquals("bet365.com", ForegroundTracker.last.value);
        s.window(CHROME, "bet365.com/cassino", false);
        s.windowChanged(CHROME);
        avoided("logo ap\u00f3s Voltar");
        assertEquals(blocks, Screen.blocks());
        screen.destroy();
    }

    @Test
    public void protectedAppsAreNeverJudged() throws Exception {
        s = new Screen(true);
        // the device's launcher
        ComponentName home = new ComponentName("com.exemplo.launcher", "com.exemplo.launcher.Home");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(s.context.getPackageManager()).addActivityIfNotPresent(home);
        shadowOf(s.context.getPackageManager()).addIntentFilterForActivity(home, filter);
        Screen.nightGuardOn();
        s.connect();
        assertTrue(ProtectedApps.deviceProtected.contains("com.exemplo.launcher"));
        for (String pkg : new String[]{"com.exemplo.launcher", "com.android.settings", "app.pelnenor.mobile",
                "org.telegram.messenger"}) {
            s.window(pkg, null, false);
            s.windowChanged(pkg);
            assertNull(pkg, s.started());
        }
        assertTrue(BlockLog.recentBlocks.isEmpty());
        // Telegram is untouchable only while the account leaves it free
        s.serverSets("telegram_liberado", false);
        s.windowChanged("org.telegram.messenger");
        assertEquals("NOITE", s.started().getStringExtra("motivo"));
    }

    @Test
    public void whenNordetixCannotOpenTheServiceGoesHomeAndNotifies() throws Exception {
        s = new Screen(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        s.context.getPackageManager().setComponentEnabledSetting(new ComponentName(s.context, NordetixActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        s.connect();
        s.window(CHROME, "bet365.com", false);
        s.windowChanged(CHROME);
        assertNull(s.started());
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_HOME), shadowOf(s.service).getGlobalActionsPerformed());
        Notification n = shadowOf(s.context.getSystemService(NotificationManager.class)).getNotification(1001);
        assertEquals("pelnenor_block_interrupt", n.getChannelId());
        assertEquals("Bloqueio do PelneNor", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, Screen.blocks());
    }

    @Test
    public void aConfirmedPauseLetsListedAppsAndBettingSitesThroughUntilItEnds() throws Exception {
        s = new Screen(true);
        s.connect();
        s.serverSets("apps_android", Arrays.asList("com.roblox.client"), "app_blocking_liberado", true);
        shadowOf(Looper.getMainLooper()).idle();
        String[][] blocked = {{"com.roblox.client", null, "PACKAGE"}, {CHROME, "bet365.com", "APOSTA_LISTA"}};
        // another page each time, so that no visit counts as the same navigation
        String[] paths = {"", "/apostas", "/cassino"};
        ActivityController<StatusActivity> status = null;
        int blocks = 0;
        for (int phase = 0; phase < 3; phase++) {
            if (phase == 1) {
                // a 15-minute pause confirmed on Pausar (its end as the screen saves it, on the service's clock)
                AppGlobals.pausePrefs.edit().putLong("ate", System.currentTimeMillis() + 900_000L).commit();
                blocks = Screen.blocks();
            } else if (phase == 2) {
                assertEquals(blocks, Screen.blocks());
                // "Encerrar pausa" on the status screen: the blocks are back at once
                status = Robolectric.buildActivity(StatusActivity.class).setup();
                assertEquals("Encerrar pausa", status.get().binding.pauseButton.getText().toString());
                status.get().binding.pauseButton.performClick();
            }
            for (String[] b : blocked) {
                s.window(b[0], b[1] == null ? null : b[1] + paths[phase], false);
                s.windowChanged(b[0]);
                Intent i = s.started();
                if (phase == 1) {
                    assertNull(b[0], i);
                } else {
                    assertEquals(b[2], i.getStringExtra("motivo"));
                }
            }
        }
        status.destroy();
    }
}
