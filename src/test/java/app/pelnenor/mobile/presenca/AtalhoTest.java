package app.pelnenor.mobile.presenca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import app.pelnenor.mobile.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AtalhoTest {

    /** Taps the home-screen shortcut (its intent as in xml/shortcuts.xml); returns what it started. */
    static Intent tap(Class<? extends Activity> atalho) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClass(RuntimeEnvironment.getApplication(), atalho);
        Activity activity = Robolectric.buildActivity(atalho, intent).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    static String page(MainActivity main) {
        return ((WebView) main.binding.leftEdge).getUrl();
    }

    @Test
    public void shortcutsOpenTheDashboardAtTheirPath() {
        Intent foco = tap(AtalhoFoco.class);
        assertEquals(MainActivity.class.getName(), foco.getComponent().getClassName());
        assertEquals("https://portal.example/dashboard?section=foco", foco.getDataString());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, foco).setup();
        assertEquals("https://portal.example/dashboard?section=foco", page(controller.get()));

        // the app is open already (singleTask): the shortcut's intent arrives as a new intent
        Intent vigilia = tap(AtalhoVigilia.class);
        assertEquals("https://portal.example/dashboard?vigilia=pedir", vigilia.getDataString());
        controller.newIntent(vigilia);
        assertEquals("https://portal.example/dashboard?vigilia=pedir", page(controller.get()));
    }
}
