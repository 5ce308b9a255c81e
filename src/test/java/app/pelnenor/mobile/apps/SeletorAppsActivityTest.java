package app.pelnenor.mobile.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import app.pelnenor.mobile.MainActivity;
import S0.WebBridge;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SeletorAppsActivityTest {
    Intent launched;

    @Before
    public void installApps() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String[][] apps = {{"org.telegram.messenger", "Telegram"}, {"com.whatsapp", "WhatsApp"}, {"br.bet.app", "Bet Rápida"}};
        for (String[] app : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = app[0];
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = app[0];
            info.applicationInfo.nonLocalizedLabel = app[1];
            shadowOf(pm).installPackage(info);
            ComponentName main = new ComponentName(app[0], app[0] + ".Main");
            shadowOf(pm).addActivityIfNotPresent(main).nonLocalizedLabel = app[1];
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(pm).addIntentFilterForActivity(main, filter);
        }
    }

    /** Opens the picker as the page does, through the bridge; returns it loaded. */
    SeletorAppsActivity open(MainActivity main, String destino, String jaEscolhidos) throws Exception {
        ShadowActivity shadow = shadowOf(main);
        while (shadow.getNextStartedActivity() != null) { }
        WebView web = (WebView) main.binding.leftEdge;
        ((WebBridge) shadowOf(web).getJavascriptInterface("PelneNorNav")).escolherApps(destino, jaEscolhidos);
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(SeletorAppsActivity.class.getName(), started.intent.getComponent().getClassName());
        launched = started.intent;
        SeletorAppsActivity picker = Robolectric.buildActivity(SeletorAppsActivity.class, started.intent).setup().get();
        picker.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    List<String> rows(SeletorAppsActivity picker) {
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.getChildAt(1)).getText() + (((CheckBox) row.getChildAt(2)).isChecked() ? " [x]" : ""));
        }
        return out;
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void tap(SeletorAppsActivity picker, int position) {
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, position, position);
    }

    @Test
    public void pickFromTheBridgeAndHandTheChoiceToThePage() throws Exception {
        Intent dashboard = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/dashboard?section=foco"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, dashboard).setup().get();
        SeletorAppsActivity picker = open(main, "foco", "[\"com.whatsapp\"]");
        assertEquals(List.of("Bet Rápida", "Telegram", "WhatsApp (já na lista) [x]"), rows(picker));

        EditText search = find(picker.getWindow().getDecorView(), EditText.class);
        search.setText("TELE");
        assertEquals(List.of("Telegram"), rows(picker));
        assertFalse(picker.confirmButton.isEnabled());
        tap(picker, 0);
        assertTrue(picker.confirmButton.isEnabled());
        assertEquals(List.of("Telegram [x]"), rows(picker));
        search.setText("");
        tap(picker, 0);
        tap(picker, 2); // already chosen: stays as it is
        assertEquals(List.of("Bet Rápida [x]", "Telegram [x]", "WhatsApp (já na lista) [x]"), rows(picker));
        tap(picker, 0);
        picker.confirmButton.performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("foco", result.getStringExtra("destino"));
        assertEquals("[\"org.telegram.messenger\"]", result.getStringExtra("apps"));
        shadowOf(main).receiveResult(launched, Activity.RESULT_OK, result);
        assertEquals("window.tbAppsEscolhidos && window.tbAppsEscolhidos(\"foco\", [\"org.telegram.messenger\"])",
                shadowOf((WebView) main.binding.leftEdge).getLastEvaluatedJavascript());
    }

    @Test
    public void emptySearchResultAndCancelReturnsNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // any other destino is the block list; a broken list of chosen apps marks none
        SeletorAppsActivity picker = open(main, "outro", "[com.whatsapp");
        assertEquals("bloqueio", picker.getIntent().getStringExtra("destino"));
        assertEquals(List.of("Bet Rápida", "Telegram", "WhatsApp"), rows(picker));
        TextView empty = picker.emptyView;
        assertEquals(View.GONE, empty.getVisibility());
        find(picker.getWindow().getDecorView(), EditText.class).setText("nada disso");
        assertEquals(List.of(), rows(picker));
        assertEquals(View.VISIBLE, empty.getVisibility());

        find(picker.getWindow().getDecorView(), EditText.class).setText("bet");
        tap(picker, 0);
        ViewGroup buttons = (ViewGroup) picker.confirmButton.getParent();
        buttons.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
    }
}
