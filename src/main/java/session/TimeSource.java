/*
 * Implements Callback as a clock whose mode is fixed at construction. Modes 0 to 3 each return
 * System.currentTimeMillis() as a Long, and now and get both delegate to invoke.
 */
package session;

import functions.Callback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Fornece o horário atual; no modo padrão devolve a data de hoje formatada. */
public final class TimeSource implements Callback {

    public final int mode;

    public TimeSource(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Long.valueOf(System.currentTimeMillis());
            case 1:
                return Long.valueOf(System.currentTimeMillis());
            case 2:
                return Long.valueOf(System.currentTimeMillis());
            case 3:
                return Long.valueOf(System.currentTimeMillis());
            default:
                // The date uses the default time zone, and a new SimpleDateFormat on each call
                // means no formatter is shared across threads.
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        }
    }

    public final Object now() {
        return invoke();
    }

    public final Object get() {
        return invoke();
    }
}
