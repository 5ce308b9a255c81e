package app.pelnenor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.View;
import app.pelnenor.mobile.apps.SeletorAppsActivity;
import app.pelnenor.mobile.respirar.RespireActivity;
import app.pelnenor.mobile.status.StatusActivity;
import app.sync.Api;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import session.AuthBridge;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class NavBridgeTest extends ShellCase {

    String opened() {
        ShadowLooper.idleMainLooper();
        return started().getComponent().getClassName();
    }

    @Test
    public void bridgeOpensScreensVibratesAndShowsTheBarsWhenThePageIsReady() {
        consent();
        launch(SITE);
        nav().abrirStatus();
        assertEquals(StatusActivity.class.getName(), opened());
        nav().respirar();
        assertEquals(RespireActivity.class.getName(), opened());
        nav().vibrar();
        ShadowLooper.idleMainLooper();
        assertEquals(HapticFeedbackConstants.CONFIRM, shadowOf(web()).lastHapticFeedbackPerformed());
        // pronto shows the bars on the site's pages and hands over the prayers counted meanwhile
        shadowOf(web()).getWebViewClient().onPageStarted(web(), SITE, null);
        app.getSharedPreferences("cordao", 0).edit().putInt("pendentes", 4).commit();
        nav().pronto(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, toolbar().getVisibility());
        assertEquals(View.VISIBLE, ((View) activity.binding.topLeftSize).getVisibility());
        assertEquals("(window.tbKomboskiniSomar ? window.tbKomboskiniSomar(4) : false)", js());
        activity.showWebUrl("https://portal.example/");
        shadowOf(web()).getWebViewClient().onPageStarted(web(), "https://portal.example/", null);
        nav().pronto(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, toolbar().getVisibility());
    }

    JSONObject summary() throws Exception {
        return new JSONObject(nav().resumoProtecao());
    }

    @Test
    public void resumoProtecaoFollowsConsentAccessibilitySessionAndPanelAndTheAuthBridge() throws Exception {
        launch(SITE);
        assertEquals("SEM_CONSENTIMENTO", summary().getString("situacao"));
        assertEquals(false, summary().getBoolean("acessibilidade"));
        assertEquals(JSONObject.NULL, summary().get("ultimaSync"));
        consent();
        assertEquals("SEM_ACESSIBILIDADE", summary().getString("situacao"));
        accessibility(true);
        assertEquals("SEM_CONTA", summary().getString("situacao"));
        assertEquals(true, summary().getBoolean("acessibilidade"));
        // the login hook calls the auth bridge with what the site answered
        AuthBridge auth = (AuthBridge) shadowOf(web()).getJavascriptInterface("PelneNorAuthBridge");
        String ana = "ana" + System.nanoTime() + "@exemplo.com";
        String token = Api.login(ana);
        auth.onAuthCaptured(" ", ana, false);
        Api.drain();
        assertNull(SessionManager.current);
        auth.onAuthCaptured(token, ana, false);
        Api.drain();
        assertEquals(ana, SessionManager.current.email);
        assertEquals(token, SessionManager.current.token);
        assertEquals("ATIVA", summary().getString("situacao"));
        summary().getLong("ultimaSync");
        // the switch turned off in the panel arrives with the sync on resume
        Api.server().config(ana).put("master_switch", false);
        controller.pause().resume();
        Api.drain();
        assertEquals("DESLIGADA_NO_PAINEL", summary().getString("situacao"));
        auth.onLogout();
        Api.drain();
        assertNull(SessionManager.current);
        assertEquals("SEM_CONTA", summary().getString("situacao"));
    }

    @Test
    public void escolherAppsOpensThePickerAndItsChoiceGoesBackToThePage() {
        consent();
        launch(SITE);
        nav().escolherApps("foco", "[\"com.a\"]");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SeletorAppsActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals("foco", picker.intent.getStringExtra("destino"));
        assertEquals("[\"com.a\"]", picker.intent.getStringExtra("ja_escolhidos"));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("destino", "foco").putExtra("apps", "[\"com.a\",\"com.b\"]"));
        assertEquals("window.tbAppsEscolhidos && window.tbAppsEscolhidos(\"foco\", [\"com.a\",\"com.b\"])", js());

        // any other mode blocks; a cancelled picker, or a page off the site, gets nothing
        nav().escolherApps("x", null);
        ShadowLooper.idleMainLooper();
        picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("bloqueio", picker.intent.getStringExtra("destino"));
        assertEquals("[]", picker.intent.getStringExtra("ja_escolhidos"));
        String before = js();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        activity.showWebUrl("https://portal.example/");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("apps", "[]"));
        assertEquals(before, js());
    }
}
