package app.pelnenor.mobile.respirar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.pelnenor.mobile.R;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.widget.TextView;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class RespireActivityTest {
    ActivityController<RespireActivity> controller;
    RespireActivity act;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("cordao", 0).edit().clear().commit();
        ShadowVibrator.reset();
        controller = Robolectric.buildActivity(RespireActivity.class).setup();
        act = controller.get();
        idle(0);
    }

    @After
    public void tearDown() {
        ShadowVibrator.reset();
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    String text(TextView v) {
        return v.getText().toString();
    }

    long vibrated() {
        Vibrator v = act.getSystemService(VibratorManager.class).getDefaultVibrator();
        return shadowOf(v).getMilliseconds();
    }

    int pendentes() {
        return act.getSharedPreferences("cordao", 0).getInt("pendentes", 0);
    }

    @Test
    public void cycleRunsWhileVisibleTogglesModeAndConcludeAddsTheBreaths() {
        assertEquals("1 / 10", text(act.binding.counterText));
        assertEquals("Inspire", text(act.binding.phaseText));
        assertEquals(25, vibrated());
        ShadowVibrator.reset();
        idle(4_100);
        assertEquals("Segure", text(act.binding.phaseText));
        idle(9_700);
        assertEquals("Descanse", text(act.binding.phaseText));
        assertEquals(0, vibrated());
        idle(300);
        assertEquals("2 / 10", text(act.binding.counterText));
        assertEquals("Inspire", text(act.binding.phaseText));
        assertEquals(25, vibrated());

        // only while visible: paused, the clock moves and the cycle does not
        controller.pause();
        idle(60_000);
        controller.resume();
        idle(0);
        assertEquals("2 / 10", text(act.binding.counterText));

        String jesus = text(act.binding.wordText);
        act.binding.modeText.performClick();
        String[] paiNosso = act.getResources().getStringArray(R.array.respirar_panoramas);
        assertEquals(paiNosso[1], text(act.binding.wordText));
        assertEquals(act.getString(R.string.respirar_modo_jesus), text(act.binding.modeText));
        idle(14_000);
        assertEquals(paiNosso[2], text(act.binding.wordText));
        act.binding.modeText.performClick();
        assertEquals(jesus, text(act.binding.wordText));

        act.binding.concludeButton.performClick();
        assertEquals(2, pendentes());
        assertTrue(act.isFinishing());
    }

    @Test
    public void theEndRecordsEveryBreathOnceAndBackCloses() {
        act.getSharedPreferences("cordao", 0).edit().putInt("pendentes", 3).commit();
        idle(141_000);
        assertEquals("Concluído", text(act.binding.phaseText));
        assertEquals("10 / 10", text(act.binding.counterText));
        assertEquals(act.getString(R.string.sequencia_deliberada_conclude), text(act.binding.concludeButton));
        assertEquals(13, pendentes());
        // away and back: the cycle does not start again
        controller.pause().resume();
        idle(5_000);
        assertEquals("Concluído", text(act.binding.phaseText));
        act.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(13, pendentes());
        assertTrue(act.isFinishing());
    }

    @Test
    public void backBeforeTheFirstBreathEndsAddsNothing() {
        idle(5_000);
        act.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(0, pendentes());
        assertTrue(act.isFinishing());
    }
}
