package app.pelnenor.mobile.apostas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import app.block.BlocklistStore;
import app.pelnenor.mobile.MainActivity;
import app.pelnenor.mobile.R;
import app.pelnenor.mobile.service.Screen;
import app.sync.Api;
import app.sync.LogoutTask;
import app.sync.Synchronizer;
import offer.BlockDecision;
import session.AuthBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfertaApostaActivityTest {
    Screen s;
    ActivityController<OfertaApostaActivity> offer;

    @After
    public void tearDown() {
        if (offer != null) {
            offer.destroy();
        }
        if (s != null) {
            s.close();
        }
    }

    void serverSets(String key, Object value) throws Exception {
        s.api.config(s.email).put(key, value);
        Synchronizer.scheduler.execute(new LogoutTask(0));
        Api.drain();
    }

    /** The offer as the service's receiver opens it when {@code pkg} is installed. */
    OfertaApostaActivity installed(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(s.context.getPackageManager()).installPackage(info);
        s.context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
        offer = Robolectric.buildActivity(OfertaApostaActivity.class, s.started()).setup();
        return offer.get();
    }

    @Test
    public void aBettingAppIsAddedToTheBlockListThroughTheServer() throws Exception {
        s = new Screen(true);
        serverSets("app_blocking_liberado", true);
        s.connect();
        OfertaApostaActivity a = installed("com.novibet.app", "Novibet");
        assertEquals(BlockDecision.ADICIONAR_LISTA, a.decisao);
        assertEquals(a.getString(R.string.oferta_titulo, "Novibet"), a.binding.f.getText().toString());
        assertEquals(a.getString(R.string.oferta_texto_lista), a.binding.e.getText().toString());
        // logged out on the page: the request fails and the button can be tried again
        AuthBridge page = new AuthBridge(new MainActivity());
        page.onLogout();
        Api.drain();
        a.binding.a.performClick();
        assertFalse(a.binding.a.isEnabled());
        Api.drain();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.oferta_falhou), a.binding.e.getText().toString());
        assertTrue(a.binding.a.isEnabled());
        assertFalse(a.isFinishing());
        page.onAuthCaptured(Api.login(s.email), s.email, false);
        Api.drain();
        a.binding.a.performClick();
        Api.drain(); // the request
        Api.drain(); // the sync it asks for
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.oferta_adicionado), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertTrue(((java.util.List<?>) s.api.config(s.email).get("apps_android")).contains("com.novibet.app"));
        // the app syncs the list at once and the service listens to the app
        assertTrue(BlocklistStore.current.appsAndroid.contains("com.novibet.app"));
        assertTrue(s.service.monitoredPackages.contains("com.novibet.app"));
    }

    @Test
    public void theOfferFollowsTheStateOfTheProtection() throws Exception {
        s = new Screen(true);
        s.connect();
        // an update of a betting app, or an app that is not for betting: no offer
        s.context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.kaizengaming.betano.brazil"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        s.context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.exemplo.notas")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(s.started());
        // a known betting app while the protection against bets is on: already blocked
        OfertaApostaActivity a = installed("com.kaizengaming.betano.brazil", "Betano");
        assertEquals("com.kaizengaming.betano.brazil", a.pacote);
        assertEquals("Betano", a.nome);
        assertEquals(a.getString(R.string.oferta_ja_bloqueado), a.binding.e.getText().toString());
        assertEquals(View.GONE, a.binding.b.getVisibility());
        assertEquals(a.getString(R.string.oferta_entendi), a.binding.a.getText().toString());
        a.binding.a.performClick();
        assertTrue(a.isFinishing());
        offer.destroy();
        // protection off and the app list not allowed: the dashboard, to turn it on
        serverSets("apostas_ativo", false);
        a = installed("com.kaizengaming.betano.brazil", "Betano");
        assertEquals(a.getString(R.string.oferta_texto_ativar), a.binding.e.getText().toString());
        a.binding.a.performClick();
        Intent panel = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(Uri.parse("https://portal.example/dashboard?section=apostas"), panel.getData());
        assertTrue(a.isFinishing());
        offer.destroy();
        // nothing to offer (the state changed since the install): closes at once
        offer = Robolectric.buildActivity(OfertaApostaActivity.class,
                new Intent(s.context, OfertaApostaActivity.class).putExtra("pacote", "com.exemplo.notas")).setup();
        assertTrue(offer.get().isFinishing());
    }
}
