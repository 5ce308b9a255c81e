package app.pelnenor.mobile.service;

import static app.pelnenor.mobile.service.Screen.CHROME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.accessibility.AccessibilityNodeInfo;
import app.catalog.CatalogParser;
import app.sync.Synchronizer;
import app.util.AppGlobals;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import schedule.SchedulePrefs;

/** SafeSearch in the browsers and the packages the service listens to. */
@RunWith(RobolectricTestRunner.class)
public class SafeSearchAndFilterTest {
    Screen s;

    @After
    public void tearDown() {
        if (s != null) {
            s.close();
        }
    }

    /** The browser shows {@code text}; its URL bar takes the focus when clicked, as browsers' bars do. */
    AccessibilityNodeInfo browserShows(String text, boolean focusable) {
        AccessibilityNodeInfo bar = s.window(CHROME, text, false).bar();
        shadowOf(bar).setOnPerformActionListener((action, args) -> {
            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                bar.setFocused(focusable);
            }
            return focusable;
        });
        s.windowChanged(CHROME);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return bar;
    }

    /** The address the service typed in the bar and entered; null when it did not. */
    static String entered(AccessibilityNodeInfo bar) {
        String text = null;
        boolean enter = false;
        for (Pair<Integer, Bundle> action : shadowOf(bar).getPerformedActionsWithArgs()) {
            if (action.first == AccessibilityNodeInfo.ACTION_SET_TEXT) {
                text = action.second.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString();
            }
            enter |= action.first == AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER.getId();
        }
        return enter ? text : null;
    }

    @Test
    public void searchesInABrowserAreSentToSafeSearchOnceEvery10Seconds() throws Exception {
        s = new Screen(true);
        s.connect();
        assertEquals("https://www.google.com/search?q=gatos&safe=active",
                entered(browserShows("https://www.google.com/search?q=gatos", true)));
        // the same target again within 10 s: left alone
        assertNull(entered(browserShows("https://www.google.com/search?q=gatos", true)));
        assertNull(s.started());
        // a query typed in the bar is searched safely on the engine of the page that opens
        s.window(CHROME, "receita de bolo", true);
        s.windowChanged(CHROME);
        assertEquals("https://www.bing.com/search?q=receita+de+bolo&safeSearch=strict", entered(browserShows("bing.com", true)));
        // switched off in the app: left alone; reinforcement forces it; a pause stops it
        CatalogParser.prefs.edit().putBoolean("navegador", false).commit();
        assertNull(entered(browserShows("https://duckduckgo.com/?q=x", true)));
        Map<String, Object> reforco = new LinkedHashMap<>();
        reforco.put("ativo", true);
        reforco.put("ate_ms", System.currentTimeMillis() + 3_600_000L);
        reforco.put("intensidade", 1);
        reforco.put("apps_android", new ArrayList<>());
        s.serverSets("reforco", reforco);
        assertEquals("https://duckduckgo.com/?q=y&kp=1", entered(browserShows("https://duckduckgo.com/?q=y", true)));
        AppGlobals.pausePrefs.edit().putLong("ate", System.currentTimeMillis() + 60_000L).commit();
        assertNull(entered(browserShows("https://duckduckgo.com/?q=z", true)));
        AppGlobals.pausePrefs.edit().clear().commit();
        // a bar that takes no focus: the browser is asked to open the safe address
        assertNull(entered(browserShows("https://search.yahoo.com/search?p=z", false)));
        Intent view = s.started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://search.yahoo.com/search?p=z&vm=r"), view.getData());
        assertEquals(CHROME, view.getPackage());
        assertEquals(CHROME, view.getStringExtra("com.android.browser.application_id"));
    }

    @Test
    public void theServiceListensToListedPackagesAndToAllDuringTheNightGuard() throws Exception {
        s = new Screen(true);
        s.connect();
        assertTrue(s.service.monitoredPackages.containsAll(Arrays.asList(CHROME, "org.mozilla.firefox", "com.kaizengaming.betano.brazil")));
        // the block list changes: the listed apps are listened to once the filter is refreshed
        s.serverSets("apps_android", Arrays.asList("com.exemplo.jogo"), "app_blocking_liberado", true);
        s.window("com.exemplo.jogo", null, false);
        s.windowChanged("com.exemplo.jogo");
        assertNull(s.started());
        shadowOf(Looper.getMainLooper()).idle();
        s.windowChanged("com.exemplo.jogo");
        Intent i = s.started();
        assertEquals("PACKAGE", i.getStringExtra("motivo"));
        assertEquals("SOBRIA", i.getStringExtra("tipo"));
        assertEquals("LISTA_APPS", i.getStringExtra("motivo_chave"));
        assertEquals(0L, Synchronizer.lastRunMillis);
        // the night guard: every package, from the service's periodic check on
        int blocked = Screen.ledger("b");
        Screen.nightGuardOn();
        s.window("com.exemplo.outro", null, false);
        s.windowChanged("com.exemplo.outro");
        assertNull(s.started());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        s.windowChanged("com.exemplo.outro");
        i = s.started();
        assertEquals("NOITE", i.getStringExtra("motivo"));
        int fim = SchedulePrefs.prefs.getInt("fim", 0);
        assertEquals(String.format("%d:%02d", fim / 60, fim % 60), i.getStringExtra("motivo_hora"));
        assertEquals(blocked, Screen.ledger("b"));
        // the guard ends: back to the listed packages
        SchedulePrefs.prefs.edit().putBoolean("confirmada", false).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(s.service.filterOn);
        assertTrue(s.service.monitoredPackages.contains("com.exemplo.jogo"));
        assertFalse(s.service.monitoredPackages.contains("com.exemplo.outro"));
    }
}
