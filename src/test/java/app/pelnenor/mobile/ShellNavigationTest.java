package app.pelnenor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import S0.ThemeState;
import S0.ThemeUtils;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The shell around the page: toolbar, bottom navigation and its sheet, back, theme. */
@RunWith(RobolectricTestRunner.class)
public class ShellNavigationTest extends ShellCase {

    int color(ThemeState theme, int attr) {
        android.content.res.Resources.Theme t = app.getResources().newTheme();
        t.applyStyle(ThemeUtils.styleFor(theme), true);
        TypedValue value = new TypedValue();
        t.resolveAttribute(attr, value, true);
        return value.data;
    }

    @Test
    public void toolbarShowsTheSectionOrSubScreenAndTheReleasedTodayBadge() {
        launch(SITE);
        assertEquals("PelneNor", toolbar().getTitle().toString());
        nav().secao("foco");
        ShadowLooper.idleMainLooper();
        assertEquals("Modo Foco", toolbar().getTitle().toString());
        assertNull(toolbar().getNavigationIcon());
        BottomNavigationView bar = (BottomNavigationView) activity.binding.topLeftSize;
        assertEquals(R.id.menu_foco, bar.getSelectedItemId());
        nav().subtela("  Meus \n dados ");
        ShadowLooper.idleMainLooper();
        assertEquals("Meus dados", toolbar().getTitle().toString());
        assertNotNull(toolbar().getNavigationIcon());
        described(toolbar(), "Voltar").performClick();
        assertEquals("window.tbFecharCamada ? window.tbFecharCamada() : false", js());
        nav().subtela("");
        ShadowLooper.idleMainLooper();
        assertEquals("Modo Foco", toolbar().getTitle().toString());
        assertNull(toolbar().getNavigationIcon());
        // sections of the "Mais" sheet select Mais; home shows the app name with the logo
        nav().secao("apostas");
        ShadowLooper.idleMainLooper();
        assertEquals("Apostas", toolbar().getTitle().toString());
        assertEquals(R.id.menu_mais, bar.getSelectedItemId());
        nav().secao("home");
        ShadowLooper.idleMainLooper();
        assertEquals("PelneNor", toolbar().getTitle().toString());
        assertNotNull(toolbar().getLogo());
        assertEquals(R.id.menu_inicio, bar.getSelectedItemId());

        MenuItem released = toolbar().getMenu().findItem(R.id.acaoLiberadasHoje);
        assertFalse(released.isVisible());
        nav().notificacoes(3);
        ShadowLooper.idleMainLooper();
        assertTrue(released.isVisible());
        assertEquals("Liberadas hoje: 3", released.getContentDescription().toString());
        assertTrue(released.getIcon() instanceof LayerDrawable);
        nav().notificacoes(0);
        ShadowLooper.idleMainLooper();
        assertTrue(released.isVisible() && !(released.getIcon() instanceof LayerDrawable));
        assertEquals("Liberadas hoje", released.getContentDescription().toString());
        assertTrue(toolbar().getMenu().performIdentifierAction(R.id.acaoLiberadasHoje, 0));
        assertEquals("window.navigateTo && window.navigateTo(\"notificacoes\")", js());
        nav().notificacoes(-7);
        ShadowLooper.idleMainLooper();
        assertFalse(released.isVisible());
    }

    @Test
    public void bottomNavigationNavigatesThePageAndMoreOpensTheSheet() {
        launch(SITE);
        BottomNavigationView bar = (BottomNavigationView) activity.binding.topLeftSize;
        String[][] tabs = {{"foco", "foco"}, {"ia", "protecao"}, {"comunidade", "comunidade"}, {"inicio", "home"}};
        for (String[] tab : tabs) {
            bar.findViewById(activity.getResources().getIdentifier("menu_" + tab[0], "id", activity.getPackageName())).performClick();
            assertEquals("window.navigateTo && window.navigateTo(\"" + tab[1] + "\")", js());
        }
        bar.findViewById(R.id.menu_mais).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(R.id.menu_inicio, bar.getSelectedItemId());
        View root = sheet.getWindow().getDecorView();
        assertNotNull(described(root, "Espiritual. Versículos"));
        assertNotNull(described(root, "Proteção. Bloqueios"));
        assertNotNull(described(root, "Minha conta"));
        described(root, "Apostas").performClick();
        assertFalse(sheet.isShowing());
        assertEquals("window.navigateTo && window.navigateTo(\"apostas\")", js());
        bar.findViewById(R.id.menu_mais).performClick();
        described(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sair").performClick();
        assertEquals("window.tbSair && window.tbSair()", js());
    }

    void back(String layerClosed) {
        activity.getOnBackPressedDispatcher().onBackPressed();
        if (layerClosed != null) {
            assertEquals("window.tbFecharCamada ? window.tbFecharCamada() : false", js());
            ValueCallback<String> callback = shadowOf(web()).getLastEvaluatedJavascriptCallback();
            callback.onReceiveValue(layerClosed);
        }
    }

    @Test
    public void backClosesALayerThenWalksTheSectionHistoryThenLeaves() {
        launch(SITE);
        nav().secao("foco");
        nav().secao("comunidade");
        ShadowLooper.idleMainLooper();
        back("true");
        assertFalse(activity.isFinishing());
        back("false");
        assertEquals("window.tbIrPara && window.tbIrPara(\"foco\")", js());
        back("false");
        assertEquals("window.tbIrPara && window.tbIrPara(\"home\")", js());
        back("null");
        assertTrue(activity.isFinishing());
        // off the site's pages, back goes through the WebView's history
        launch(null);
        shadowOf(web()).setCanGoBack(true);
        back(null);
        assertEquals(1, shadowOf(web()).getGoBackInvocations());
        shadowOf(web()).setCanGoBack(false);
        back(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sectionHistoryKeepsValidSlugsOnceAndAtMostThirty() {
        launch(SITE);
        nav().secao("foco");
        nav().secao("foco");
        nav().secao("Foco Bad");
        for (int i = 0; i < 40; i++) {
            nav().secao("s" + i);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(30, activity.stateHolder.history.size());
        assertEquals("s10", activity.stateHolder.history.first());
        // the history is emptied when a site page starts, and secao is ignored off the site's pages
        shadowOf(web()).getWebViewClient().onPageStarted(web(), SITE, null);
        assertEquals(0, activity.stateHolder.history.size());
        activity.showWebUrl("https://portal.example/");
        nav().secao("foco");
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.stateHolder.history.size());
        assertEquals("PelneNor", toolbar().getTitle().toString());
    }

    @Test
    public void themeLoadedAtStartAndSwitchedByThePage() {
        launch(SITE);
        assertEquals(ThemeState.CLARO, activity.theme);
        assertEquals(color(ThemeState.CLARO, R.attr.tbBarras), ((ColorDrawable) toolbar().getBackground()).getColor());
        nav().tema("escuro");
        nav().tema("roxo");
        ShadowLooper.idleMainLooper();
        assertEquals(ThemeState.ESCURO, activity.theme);
        assertEquals("escuro", app.getSharedPreferences("tema", 0).getString("nome", null));
        assertEquals(color(ThemeState.ESCURO, R.attr.tbBarras), ((ColorDrawable) toolbar().getBackground()).getColor());
        launch(SITE);
        assertEquals(ThemeState.ESCURO, activity.theme);
        app.getSharedPreferences("tema", 0).edit().clear().commit();
        RuntimeEnvironment.setQualifiers("+night");
        launch(SITE);
        assertEquals(ThemeState.CLASSICO, activity.theme);
    }

}
