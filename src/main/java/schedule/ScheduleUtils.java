package schedule;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Set;

public abstract class ScheduleUtils {

    public static final Set PACKAGE_NAMES;

    static {
        Set singleton = Collections.singleton("com.sirma.mobile.bible.android");
        PACKAGE_NAMES = singleton;
    }

    public static boolean isBlocking(ScheduleState nightGuardConfig, int i2, long j2) {
        if (nightGuardConfig.confirmada) {
            TimeWindow nightWindow = nightGuardConfig.janela;
            if (nightWindow != null) {
                int start = nightWindow.inicioMin;
                int end = nightWindow.fimMin;
                // A window whose start is after its end wraps past midnight.
                if ((start < end ? i2 < end && start <= i2 : i2 >= start || i2 < end) && j2 >= nightGuardConfig.encerradaAte) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int minuteOfDay(long j2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(j2);
        return calendar.get(12) + (calendar.get(11) * 60);
    }

    public static String formatMinutes(int i2) {
        int i3 = i2 % 60;
        int i4 = i2 / 60;
        if (i3 == 0) {
            return i4 + "h";
        }
        return String.format("%dh%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i4), Integer.valueOf(i3)}, 2));
    }

    /** Se a guarda noturna está vigiando agora: o mesmo que {@link #isBlocking}. */
    public static boolean isWatchActive(ScheduleState state, int minute, long now) {
        return isBlocking(state, minute, now);
    }

    /** O minuto do dia de {@code now}: o mesmo que {@link #minuteOfDay}. */
    public static int dayKey(long now) {
        return minuteOfDay(now);
    }
}
