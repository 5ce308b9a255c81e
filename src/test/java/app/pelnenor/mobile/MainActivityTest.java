package app.pelnenor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import app.pelnenor.mobile.consent.OnboardingActivity;
import app.pelnenor.mobile.status.ProtecaoCaiuActivity;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.sync.Api;
import app.sync.Synchronizer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import onboarding.ConsentStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import session.AuthBridge;
import update.UpdateChecker;

/** MainActivity's start, page handling, first start and resume duties. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ShellCase {

    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    static final WebResourceError OFFLINE = new WebResourceError() {
        public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
        public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
    };

    @Test
    public void opensTheStartPageOrASiteDeepLink() {
        launch(null);
        assertEquals("https://portal.example/", shadowOf(web()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, loading());
        assertEquals(View.GONE, error());
        WebSettings settings = web().getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled());
        assertFalse(settings.getAllowFileAccess() || settings.getAllowContentAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        assertEquals(100, settings.getTextZoom());
        assertTrue(settings.getUserAgentString().endsWith(" PelneNorMobile/1.6.1 canal/site moldura/1 escala/1.00"));
        assertNotNull(shadowOf(web()).getJavascriptInterface("PelneNorAuthBridge"));
        // only links of the site are opened; others start at the start page
        launch("https://outro.example/dashboard");
        assertEquals("https://portal.example/", shadowOf(web()).getLastLoadedUrl());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(SITE + "?section=foco")).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        launch(SITE + "?section=foco");
        assertEquals(SITE + "?section=foco", shadowOf(web()).getLastLoadedUrl());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(SITE + "?vigilia=pedir")));
        assertEquals(SITE + "?vigilia=pedir", shadowOf(web()).getLastLoadedUrl());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://outro.example/")));
        controller.newIntent(new Intent());
        assertEquals(SITE + "?vigilia=pedir", shadowOf(web()).getLastLoadedUrl());
    }

    @Test
    public void largeFontsCapTheWebTextAndTheAnnouncedScale() {
        RuntimeEnvironment.setFontScale(2.5f);
        launch(SITE);
        assertEquals(200, web().getSettings().getTextZoom());
        assertTrue(web().getSettings().getUserAgentString().endsWith(" escala/2.00"));
        assertEquals(0, ((BottomNavigationView) activity.binding.topLeftSize).getLabelVisibilityMode());
        // the site's own pages keep 100%, other pages follow the font scale
        WebViewClient client = shadowOf(web()).getWebViewClient();
        client.onPageStarted(web(), "https://outro.example/", null);
        assertEquals(200, web().getSettings().getTextZoom());
        client.onPageStarted(web(), SITE, null);
        assertEquals(100, web().getSettings().getTextZoom());
    }

    @Test
    public void pageHandlingOpensForeignLinksOutsideAndInjectsTheLoginHook() {
        consent();
        launch(SITE);
        WebViewClient client = shadowOf(web()).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web(), request("https://outro.example/x", true)));
        Intent outside = started();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://outro.example/x", outside.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(web(), request(SITE + "/foco", true)));
        assertFalse(client.shouldOverrideUrlLoading(web(), request("portalapp://x", true)));
        assertNull(started());

        nav().pronto(1);
        ShadowLooper.idleMainLooper();
        client.onPageStarted(web(), SITE, null);
        assertEquals(View.GONE, toolbar().getVisibility());
        assertEquals(View.GONE, ((View) activity.binding.topLeftSize).getVisibility());
        client.onPageFinished(web(), "https://outro.example/");
        assertEquals(View.GONE, loading());
        assertFalse(String.valueOf(js()).contains("PelneNorAuthBridge"));
        client.onPageFinished(web(), "https://portal.example/login");
        assertTrue(js().contains("window.PelneNorAuthBridge.onAuthCaptured(") && js().contains("/api/logout"));

        // a failed sub-resource changes nothing; a failed page shows the error view, whose button reloads
        activity.showWebUrl(SITE);
        client.onReceivedError(web(), request(SITE + "/img.png", false), OFFLINE);
        assertEquals(View.GONE, error());
        client.onReceivedError(web(), request(SITE, true), OFFLINE);
        assertEquals(View.VISIBLE, error());
        assertEquals(View.GONE, loading());
        ((View) activity.binding.rightEdge).performClick();
        assertEquals(View.GONE, error());
        assertEquals(1, shadowOf(web()).getReloadInvocations());

        activity.showWebUrl(SITE);
        shadowOf(web()).getWebChromeClient().onProgressChanged(web(), 60);
        assertEquals(View.VISIBLE, loading());
        shadowOf(web()).getWebChromeClient().onProgressChanged(web(), 100);
        assertEquals(View.GONE, loading());
    }

    @Test
    public void firstStartOpensOnboardingUnlessConsentedOrPostponedLessThanADayAgo() {
        launch(null);
        assertEquals(OnboardingActivity.class.getName(), started().getComponent().getClassName());
        activity = controller.recreate().get();
        assertNull(started());
        long now = ((Number) ConsentStore.clock.invoke()).longValue();
        ConsentStore.prefs.putString("consentimento_adiado", String.valueOf(now - 3_600_000L));
        ConsentStore.load(ConsentStore.prefs);
        launch(null);
        assertNull(started());
        ConsentStore.prefs.putString("consentimento_adiado", String.valueOf(now - 90_000_000L));
        ConsentStore.load(ConsentStore.prefs);
        launch(null);
        assertEquals(OnboardingActivity.class.getName(), started().getComponent().getClassName());
        consent();
        launch(null);
        assertNull(started());
    }

    /** The requests of the heartbeat asked for now. */
    List<UUID> heartbeats() throws Exception {
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("tb_heartbeat_agora").get().stream()
                .map(WorkInfo::getId).collect(Collectors.toList());
    }

    @Test
    public void onResumeAsksHeartbeatSyncsPushesThePrayerCountAndWatchesAccessibility() throws Exception {
        workManager();
        consent();
        accessibility(true);
        launch(SITE);
        String ana = "ana" + System.nanoTime() + "@exemplo.com";
        ((AuthBridge) shadowOf(web()).getJavascriptInterface("PelneNorAuthBridge")).onAuthCaptured(Api.login(ana), ana, false);
        Api.drain();
        Synchronizer.store.putString("ultima_sync", null);
        List<UUID> before = heartbeats();
        app.getSharedPreferences("cordao", 0).edit().putInt("pendentes", 2).commit();
        controller.pause().resume();
        Api.drain();
        workManager();
        UpdateChecker.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
        assertFalse(before.containsAll(heartbeats()));
        assertNotNull(Synchronizer.store.getString("ultima_sync"));
        assertEquals(View.GONE, UpdateChecker.bannerRef.get().getVisibility());
        assertEquals("(window.tbKomboskiniSomar ? window.tbKomboskiniSomar(2) : false)", js());
        assertEquals(0, app.getSharedPreferences("cordao", 0).getInt("pendentes", -1));
        shadowOf(web()).getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertEquals(2, app.getSharedPreferences("cordao", 0).getInt("pendentes", -1));
        controller.pause().resume();
        shadowOf(web()).getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        assertEquals(0, app.getSharedPreferences("cordao", 0).getInt("pendentes", -1));
        assertFalse(activity.isFinishing());
        assertNull(started());
        // accessibility was on at the last visit and is off now
        accessibility(false);
        controller.pause().resume();
        assertEquals(ProtecaoCaiuActivity.class.getName(), started().getComponent().getClassName());
        controller.pause().resume();
        assertNull(started());
        // without consent the drop is not reported here
        ConsentStore.prefs.putString("consentimento", null);
        ConsentStore.load(ConsentStore.prefs);
        accessibility(true);
        controller.pause().resume();
        accessibility(false);
        controller.pause().resume();
        assertNull(started());
    }
}
