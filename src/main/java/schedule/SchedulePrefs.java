/*
 * Reads and writes two SharedPreferences stores held in static fields that must be assigned
 * elsewhere before use. While one is null, load returns an unconfirmed state with no window,
 * hourlyCounts returns 24 zeros, and record does nothing. load rebuilds a ScheduleState from the
 * "inicio", "fim", "confirmada" and "encerradaAte" keys. hourlyCounts and record keep per-hour
 * counters under keys made of a prefix plus the hour.
 */
package schedule;

import kotlin.collections.CollectionsKt;

import android.content.SharedPreferences;

public final class SchedulePrefs {

    public static volatile SharedPreferences prefs;

    public static volatile SharedPreferences historicoHoras;

    public static final SchedulePrefs ledger = new SchedulePrefs();

    public static ScheduleState load() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            return new ScheduleState(false, null, 0L);
        }
        int i2 = sharedPreferences.getInt("inicio", -1);
        int i3 = sharedPreferences.getInt("fim", -1);
        TimeWindow nightWindow = null;
        // The range check happens here so that a bad or missing value (-1 when the key is absent)
        // gives a null window rather than the exception TimeWindow's constructor would throw.
        if (i2 >= 0 && i2 < 1440 && i3 >= 0 && i3 < 1440 && i2 != i3) {
            nightWindow = new TimeWindow(i2, i3);
        }
        return new ScheduleState(sharedPreferences.getBoolean("confirmada", false), nightWindow, sharedPreferences.getLong("encerradaAte", 0L));
    }

    /** O estado salvo da guarda noturna: o mesmo que {@link #load}. */
    public static ScheduleState getPrefs() {
        return load();
    }

    public static int[] hourlyCounts(String str) {
        SharedPreferences sharedPreferences = historicoHoras;
        int[] iArr = new int[24];
        for (int i2 = 0; i2 < 24; i2++) {
            iArr[i2] = sharedPreferences != null ? sharedPreferences.getInt(str + i2, 0) : 0;
        }
        return iArr;
    }

    // Counts one event in its hour of the day; once a count passes 500 all counts are halved.
    public synchronized void record(String str, long time) {
        SharedPreferences sharedPreferences = historicoHoras;
        if (sharedPreferences == null) {
            return;
        }
        // Hour 0–23 from the local minute of the day; for example, 23:45 gives 1425 / 60 = 23.
        int hour = ScheduleUtils.minuteOfDay(time) / 60;
        int i2 = sharedPreferences.getInt(str + hour, 0) + 1;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(str + hour, i2);
        // Halving touches only the "b" and "v" prefixes, all 24 hours of each, in the same edit as
        // the increment.
        if (i2 > 500) {
            for (String str2 : CollectionsKt.listOf(new String[]{"b", "v"})) {
                for (int i3 = 0; i3 < 24; i3++) {
                    edit.putInt(str2 + i3, sharedPreferences.getInt(str2 + i3, 0) / 2);
                }
            }
        }
        edit.apply();
    }
}
