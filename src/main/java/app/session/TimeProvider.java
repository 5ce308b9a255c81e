/*
 * Supplies a value on demand through Callback.invoke. Kinds 0 to 3 all return the current
 * wall-clock time in epoch milliseconds, boxed as a Long. Any other kind returns today's date as a
 * yyyy-MM-dd String, so callers must cast the result according to the kind they chose.
 */
package app.session;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import functions.Callback;

/** Fornece o horário atual em milissegundos; o tipo padrão devolve a data de hoje (yyyy-MM-dd). */
public final class TimeProvider implements Callback {
    public final int kind;

    public TimeProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind;
        kind = this.kind;
        switch (kind) {
            case 0:
                return Long.valueOf(System.currentTimeMillis());
            case 1:
                return Long.valueOf(System.currentTimeMillis());
            case 2:
                return Long.valueOf(System.currentTimeMillis());
            case 3:
                return Long.valueOf(System.currentTimeMillis());
            default:
                // A new formatter per call avoids sharing SimpleDateFormat, which is not
                // thread-safe; Locale.US keeps the digits ASCII, while the date itself follows the
                // default time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date date = new Date();
                String format = simpleDateFormat.format(date);
                return format;
        }
    }
}
