package app.pelnenor.mobile;

import static org.robolectric.Shadows.shadowOf;

import S0.ThemeUtils;
import S0.WebBridge;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import app.sync.Api;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.google.android.material.appbar.MaterialToolbar;
import onboarding.ConsentStore;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** What the shell tests share: fresh stores, the activity launched as the launcher does, its WebView and bridges. */
abstract class ShellCase {
    static final String SITE = "https://portal.example/dashboard";
    Application app;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void fresh() throws Exception {
        Api.server();
        Api.fresh();
        app = RuntimeEnvironment.getApplication();
        ThemeUtils.CACHE.clear();
        for (String prefs : new String[]{"tema", "cordao", "vigia_a11y"}) {
            app.getSharedPreferences(prefs, 0).edit().clear().commit();
        }
    }

    /** MainActivity's colour cache holds themes of this test's application. */
    @After
    public void clearThemeCache() {
        ThemeUtils.CACHE.clear();
    }

    /** WorkManager's own thread: its database refuses the main (test) thread. */
    static final ExecutorService WORK = Executors.newSingleThreadExecutor();

    /**
     * Initialises WorkManager once, then waits for what it has queued. Workers never run here (the executor drops
     * them): once initialised, every later test's PelneNorApp would start a heartbeat on another thread.
     */
    static void workManager() throws Exception {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder()
                    .setExecutor(work -> { }).setTaskExecutor(WORK).build());
        }
        WORK.submit(() -> { }).get();
    }

    MainActivity launch(String url) {
        Intent intent = new Intent(app, MainActivity.class);
        if (url != null) {
            intent.setData(Uri.parse(url));
        }
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return activity = controller.get();
    }

    void consent() {
        ConsentStore.prefs.putString("consentimento", "{\"versao\":3,\"em\":1}");
        ConsentStore.load(ConsentStore.prefs);
    }

    void accessibility(boolean on) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                on ? "app.pelnenor.mobile/.service.PelneNorAccessibilityService" : "");
    }

    WebView web() {
        return (WebView) activity.binding.leftEdge;
    }

    WebBridge nav() {
        return (WebBridge) shadowOf(web()).getJavascriptInterface("PelneNorNav");
    }

    String js() {
        return shadowOf(web()).getLastEvaluatedJavascript();
    }

    /** Visibility of the loading view. */
    int loading() {
        return ((View) activity.binding.bottomLeftCorner).getVisibility();
    }

    /** Visibility of the error view. */
    int error() {
        return ((View) activity.binding.topRightCorner).getVisibility();
    }

    MaterialToolbar toolbar() {
        return (MaterialToolbar) activity.binding.bottomRightSize;
    }

    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first view under root whose content description starts with the text. */
    static View described(View root, String text) {
        CharSequence description = root.getContentDescription();
        if (description != null && description.toString().startsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = described(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
