package app.pelnenor.mobile.presenca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;
import app.catalog.SiteCatalog;
import app.pelnenor.mobile.MainActivity;
import app.pelnenor.mobile.R;
import app.sync.Api;
import app.sync.Synchronizer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import nordetix.Versiculo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import session.AuthBridge;
import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetVersiculoTest {
    ApiServer api;
    String versao;
    List<Map<String, Object>> itens;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        api = Api.server();
        Api.fresh();
        // what the stand-in serves now, to put back afterwards
        Map<String, Object> served = (Map<String, Object>) ApiServer.Json.parse(
                Synchronizer.httpRequest("GET", "/api/mobile/versiculos", null, Api.login("lido@exemplo.com"), null).body);
        versao = String.valueOf(served.get("versao"));
        itens = (List<Map<String, Object>>) served.get("itens");
    }

    @After
    public void tearDown() throws Exception {
        api.setVerses(versao, itens);
        Api.fresh();
    }

    static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void everyWidgetShowsAShortVerseAndIsRepaintedWhenTheCatalogueChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // the home screen adds two widgets: the system asks the provider to paint them (the bundled catalogue)
        int[] ids = widgets.createWidgets(WidgetVersiculo.class, R.layout.widget_versiculo, 2);
        Set<String> curtos = new HashSet<>();
        for (Object item : SiteCatalog.current().itens) {
            if (((Versiculo) item).curto) {
                curtos.add(((Versiculo) item).texto + " / " + ((Versiculo) item).referencia);
            }
        }
        for (int id : ids) {
            View widget = widgets.getViewFor(id);
            assertTrue(curtos.contains(text(widget, R.id.widget_texto) + " / " + text(widget, R.id.widget_referencia)));
        }

        // a new catalogue version at the server: the sync after the login stores it and repaints every widget
        List<Map<String, Object>> novos = new ArrayList<>();
        novos.add(Map.of("texto", "Buscai primeiro o reino de Deus.", "referencia", "Mateus 6:33",
                "temas", List.of("geral"), "curto", true));
        api.setVerses("nova-" + System.nanoTime(), novos);
        String email = "widget" + System.nanoTime() + "@exemplo.com";
        new AuthBridge(new MainActivity()).onAuthCaptured(Api.login(email), email, false);
        Api.drain();
        for (int id : ids) {
            assertEquals("Buscai primeiro o reino de Deus.", text(widgets.getViewFor(id), R.id.widget_texto));
            assertEquals("Mateus 6:33", text(widgets.getViewFor(id), R.id.widget_referencia));
        }
    }
}
