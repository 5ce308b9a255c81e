package app.pelnenor.mobile.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.catalog.SiteCatalog;
import app.pelnenor.mobile.consent.OnboardingActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProtecaoCaiuActivityTest {

    static List<TextView> texts(View v, List<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    static String catalogue(String... temaETexto) {
        StringBuilder itens = new StringBuilder();
        for (int i = 0; i < temaETexto.length; i += 2) {
            itens.append(i > 0 ? "," : "").append("{\"texto\":\"").append(temaETexto[i + 1])
                    .append("\",\"referencia\":\"Ref ").append(i / 2).append("\",\"temas\":[\"")
                    .append(temaETexto[i]).append("\"],\"curto\":true}");
        }
        return "{\"versao\":\"t\",\"itens\":[" + itens + "]}";
    }

    @After
    public void tearDown() {
        SiteCatalog.prefs.edit().remove("catalogo").commit();
    }

    ProtecaoCaiuActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(ProtecaoCaiuActivity.class, new Intent(app, ProtecaoCaiuActivity.class))
                .setup().get();
    }

    @Test
    public void showsTheMessageAndAVerseAndItsButtonsReopenAccessibilityOrClose() {
        SiteCatalog.init(RuntimeEnvironment.getApplication());
        SiteCatalog.prefs.edit().putString("catalogo", catalogue("geral", "Verso geral", "esperanca", "Verso de esperança")).commit();
        ProtecaoCaiuActivity screen = open();
        List<TextView> views = texts(screen.findViewById(android.R.id.content), new ArrayList<>());
        // title, text, the verse and its reference, footnote, two buttons
        assertEquals(7, views.size());
        assertEquals("A proteção caiu", views.get(0).getText().toString());
        assertEquals("Verso de esperança", views.get(2).getText().toString());
        assertEquals("Ref 1", views.get(3).getText().toString());
        views.get(5).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ACESSIBILIDADE", next.getStringExtra("passo"));
        assertTrue(screen.isFinishing());

        // no verse of hope in the catalogue: a general one
        SiteCatalog.prefs.edit().putString("catalogo", catalogue("geral", "Verso geral", "noite", "Verso da noite")).commit();
        screen = open();
        views = texts(screen.findViewById(android.R.id.content), new ArrayList<>());
        assertEquals("Verso geral", views.get(2).getText().toString());
        views.get(6).performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }
}
