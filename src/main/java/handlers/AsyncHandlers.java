package handlers;

import android.os.Handler;
import android.os.Looper;

/** Um Handler assíncrono (Android 9+) pelo nome que o código usa; passa a Handler.createAsync. */
public final class AsyncHandlers {

    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
