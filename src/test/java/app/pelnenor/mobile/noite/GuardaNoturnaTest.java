package app.pelnenor.mobile.noite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import app.block.BlockDecision;
import app.block.BlockEvaluator;
import app.block.BlockReason;
import app.block.BlocklistStore;
import app.pelnenor.mobile.status.PausarActivity;
import app.sync.Api;
import betting.ForegroundInfo;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import schedule.SchedulePrefs;
import schedule.ScheduleUtils;

@RunWith(RobolectricTestRunner.class)
public class GuardaNoturnaTest {
    static final String APP = "com.instagram.android";
    TimeZone zone;
    Context context;
    SharedPreferences night;

    /** Today at h:m on the clock of the zone the test set. */
    static long at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis();
    }

    /** The app reads the real clock: pick the zone in which it is now about h:30. */
    static void clock(int hour) {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        int offset = ((hour * 60 + 30 - ScheduleUtils.minuteOfDay(System.currentTimeMillis())) % 1440 + 1440) % 1440;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", offset / 60, offset % 60)));
    }

    /** The service's rule for any app at time t. */
    static BlockReason rule(long t) {
        BlockDecision d = BlockEvaluator.decide(new ForegroundInfo(APP, null, t), BlocklistStore.current);
        return d == null ? null : d.reason;
    }

    @Before
    public void setUp() throws Exception {
        // the wait screen reads Robolectric's clock (robolectric.properties): start it at the real time
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        zone = TimeZone.getDefault();
        context = Api.fresh();
        night = SchedulePrefs.prefs = context.getSharedPreferences("guarda_noturna", 0);
        SchedulePrefs.historicoHoras = context.getSharedPreferences("historico_horas", 0);
        // the panel's switch on, nothing else: only the night rule can block
        BlocklistStore.storage.putString("blocklist", "{\"dono\":\"\",\"lista\":{\"masterSwitch\":true}}");
        BlocklistStore.load(BlocklistStore.storage);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        night.edit().clear().commit();
        SchedulePrefs.historicoHoras.edit().clear().commit();
        BlocklistStore.storage.putString("blocklist", null);
        BlocklistStore.load(BlocklistStore.storage);
    }

    /** Opens the wait screen the button asked for, waits the countdown out and confirms. */
    static void confirmWait(Intent asked, String modo) throws Exception {
        assertEquals(PausarActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(modo, asked.getStringExtra("modo"));
        PausarActivity wait = Robolectric.buildActivity(PausarActivity.class, asked).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        wait.binding.confirmButton.performClick();
        Api.drain();
        assertTrue(wait.isFinishing());
    }

    @Test
    public void suggestsConfirmsChoosesEndsAndTurnsOffTheWindow() throws Exception {
        clock(21);
        for (int m : new int[]{5, 40, 50}) {
            SchedulePrefs.ledger.record("b", at(22, m));
        }
        SchedulePrefs.ledger.record("v", at(23, 10));
        SchedulePrefs.ledger.record("v", at(14, 0));
        GuardaNoturnaActivity screen = Robolectric.buildActivity(GuardaNoturnaActivity.class).setup().get();
        assertEquals("Pelo seu histórico, sugerimos das 22h às 0h.", screen.binding.statusText.getText().toString());
        assertEquals(22, screen.binding.startPicker.getValue());

        // confirm the suggestion: stored confirmed, the NOITE rule follows it
        screen.binding.confirmButton.performClick();
        assertTrue(night.getBoolean("confirmada", false));
        assertEquals(22 * 60, night.getInt("inicio", -1));
        assertEquals(0, night.getInt("fim", -1));
        assertEquals("Guarda noturna: das 22h às 0h.", screen.binding.statusText.getText().toString());
        assertEquals(BlockReason.NOITE, rule(at(23, 59)));
        assertNull(rule(System.currentTimeMillis()));
        assertEquals(View.GONE, screen.binding.extraButton.getVisibility());

        // choose 20h..2h (across midnight) and save: watching now
        screen.binding.startPicker.setValue(20);
        screen.binding.endPicker.setValue(2);
        screen.binding.primaryButton.performClick();
        assertEquals(20 * 60, night.getInt("inicio", -1));
        assertEquals(2 * 60, night.getInt("fim", -1));
        assertEquals("Guarda noturna: das 20h às 2h.\nAtiva agora.", screen.binding.statusText.getText().toString());
        assertEquals(BlockReason.NOITE, rule(System.currentTimeMillis()));
        assertEquals(BlockReason.NOITE, rule(at(1, 30)));
        assertTrue(ScheduleUtils.isBlocking(SchedulePrefs.load(), ScheduleUtils.minuteOfDay(at(1, 59)), at(1, 59)));

        // "encerrar hoje": free until the window's end, after midnight
        screen.binding.extraButton.performClick();
        confirmWait(shadowOf(screen).getNextStartedActivity(), "noite_encerrar");
        long now = System.currentTimeMillis();
        long ate = night.getLong("encerradaAte", 0);
        assertEquals(2 * 60, ScheduleUtils.minuteOfDay(ate));
        assertTrue(ate - now > 4 * 3600000L && ate - now < 5 * 3600000L);
        assertNull(rule(now));
        assertTrue(night.getBoolean("confirmada", false));

        // "desligar": the window stays, no longer confirmed
        screen.binding.skipButton.performClick();
        confirmWait(shadowOf(screen).getNextStartedActivity(), "noite_desligar");
        assertFalse(SchedulePrefs.load().confirmada);
        assertNull(rule(now + 24 * 3600000L));
    }

    @Test
    public void noSuggestionWithoutBlocksEqualHoursRefusedAndTheLedgerHalvesPast500() {
        SchedulePrefs.ledger.record("b", at(3, 0));
        SchedulePrefs.ledger.record("b", at(4, 0));
        for (int m = 0; m < 40; m++) {
            SchedulePrefs.ledger.record("v", at(15, m));
        }
        GuardaNoturnaActivity screen = Robolectric.buildActivity(GuardaNoturnaActivity.class).setup().get();
        assertEquals("Ainda não há histórico para sugerir um horário. Escolha o início e o fim.",
                screen.binding.statusText.getText().toString());
        assertEquals(View.GONE, screen.binding.confirmButton.getVisibility());
        assertEquals(23, screen.binding.startPicker.getValue());
        assertEquals(6, screen.binding.endPicker.getValue());

        screen.binding.startPicker.setValue(5);
        screen.binding.endPicker.setValue(5);
        screen.binding.primaryButton.performClick();
        assertEquals("O início e o fim precisam ser diferentes.", screen.binding.statusText.getText().toString());
        assertFalse(night.contains("inicio"));
        assertFalse(SchedulePrefs.load().confirmada);

        SharedPreferences counts = SchedulePrefs.historicoHoras;
        counts.edit().putInt("b3", 500).commit();
        SchedulePrefs.ledger.record("b", at(3, 30));
        assertEquals(250, counts.getInt("b3", 0));
        assertEquals(0, counts.getInt("b4", -1));
        assertEquals(20, counts.getInt("v15", 0));
    }
}
