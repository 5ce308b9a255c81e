package app.pelnenor.mobile.nordetix;

import static app.pelnenor.mobile.service.Screen.CHROME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import app.block.BlockEntry;
import app.block.BlockLog;
import app.catalog.SiteCatalog;
import app.pelnenor.mobile.MainActivity;
import app.pelnenor.mobile.R;
import app.pelnenor.mobile.respirar.RespireActivity;
import app.pelnenor.mobile.service.Screen;
import app.sync.Api;
import app.sync.Synchronizer;
import databinding.AcolhimentoBinding;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import nordetix.Versiculo;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import schedule.SchedulePrefs;
import schedule.ScheduleUtils;

@RunWith(RobolectricTestRunner.class)
public class NordetixActivityTest {
    Screen s;
    final List<ActivityController<NordetixActivity>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<NordetixActivity> c : screens) {
            c.destroy();
        }
        if (s != null) {
            s.close();
        }
    }

    /** The service blocks {@code pkg} showing {@code url} and Nordetix opens with the intent it sent. */
    NordetixActivity blocked(String pkg, String url) {
        s.window(pkg, url, false);
        s.windowChanged(pkg);
        ActivityController<NordetixActivity> c = Robolectric.buildActivity(NordetixActivity.class, s.started()).setup();
        screens.add(c);
        return c.get();
    }

    /** The references of the catalogue's verses on {@code theme}. */
    static List<String> verses(String theme) {
        List<String> refs = new ArrayList<>();
        for (Object item : SiteCatalog.current().itens) {
            if (((Versiculo) item).temas.contains(theme)) {
                refs.add(((Versiculo) item).referencia);
            }
        }
        return refs;
    }

    Intent next(NordetixActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theScreenAfterABetShowsTheReasonAVerseAndItsWaysOut() throws Exception {
        s = new Screen(true);
        s.connect();
        NordetixActivity a = blocked(CHROME, "bet365.com");
        AcolhimentoBinding b = a.binding;
        assertEquals(a.getString(R.string.motivo_aposta_lista), b.nordetixBannerMotivo.getText().toString());
        assertTrue(Arrays.asList(a.getResources().getStringArray(R.array.nordetix_frases))
                .contains(b.nordetixComando.getText().toString()));
        assertTrue(verses("apostas").contains(b.versiculoReferencia.getText().toString()));
        assertEquals(View.VISIBLE, b.nordetixBannerAposta.getVisibility());
        b.root.performClick();
        assertEquals(RespireActivity.class.getName(), next(a).getComponent().getClassName());
        b.btnDescerWorkshop.performClick();
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:188"), dial.getData());
        // "foi engano": the entry is marked and reported once
        b.btnIniciarCaptura.performClick();
        assertFalse(b.btnIniciarCaptura.isEnabled());
        assertEquals(a.getString(R.string.nordetix_engano_avisado), b.btnIniciarCaptura.getText().toString());
        BlockLog.INSTANCE.load(Synchronizer.store);
        assertTrue(((BlockEntry) BlockLog.recentBlocks.last()).mistaken);
        Api.drain();
        List<Map<String, Object>> mistakes = s.api.mistakes(s.email);
        assertEquals(1, mistakes.size());
        assertEquals("aposta", mistakes.get(0).get("tipo"));
        assertEquals(CHROME, mistakes.get(0).get("pacote"));
        // the Pix shield banner and "vigília" open the dashboard at their sections
        b.nordetixBannerAposta.performClick();
        Intent pix = next(a);
        assertEquals(MainActivity.class.getName(), pix.getComponent().getClassName());
        assertEquals(Uri.parse("https://portal.example/dashboard?section=apostas#blinde-pix"), pix.getData());
        assertTrue(a.isFinishing());
        a = blocked(CHROME, "betano.com");
        a.binding.btnReformularIntencao.performClick();
        assertEquals(Uri.parse("https://portal.example/dashboard?vigilia=pedir"), next(a).getData());
        assertTrue(a.isFinishing());
    }

    @Test
    public void theNightGuardHasItsOwnPhraseVerseAndEndHour() throws Exception {
        s = new Screen(true);
        int now = ScheduleUtils.minuteOfDay(System.currentTimeMillis());
        int end = (now + 60) % 1440;
        SchedulePrefs.prefs.edit().putBoolean("confirmada", true).putInt("inicio", (now + 1380) % 1440)
                .putInt("fim", end).commit();
        s.connect();
        NordetixActivity a = blocked("com.exemplo.jogo", null);
        AcolhimentoBinding b = a.binding;
        assertEquals(a.getString(R.string.nordetix_frase_noite), b.nordetixComando.getText().toString());
        assertEquals(a.getString(R.string.motivo_noite, String.format("%d:%02d", end / 60, end % 60), "este app"),
                b.nordetixBannerMotivo.getText().toString());
        assertTrue(verses("noite").contains(b.versiculoReferencia.getText().toString()));
        assertEquals(View.GONE, b.nordetixBannerAposta.getVisibility());
    }

    @Test
    public void theVerseIsFittedToTheHeightOfTheScreen() throws Exception {
        s = new Screen(true);
        s.connect();
        NordetixActivity a = blocked(CHROME, "bet365.com");
        View root = a.binding.root;
        float[] sizes = new float[2];
        int[] heights = {4000, 500};
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(heights[i], View.MeasureSpec.EXACTLY));
            sizes[i] = a.binding.versiculoTexto.getTextSize();
        }
        float sp = a.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(18f, sizes[0] / sp, 0.01f);
        // little room: smaller, down to 10sp
        assertTrue(sizes[1] < sizes[0]);
        assertTrue(sizes[1] / sp >= 10f);
    }
}
