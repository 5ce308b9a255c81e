package app.sync;

import java.util.concurrent.ThreadFactory;

/** A thread do sincronizador. */
public final class ThreadFactoryImpl implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "pelnenor-sync");
        thread.setDaemon(true);
        return thread;
    }
}
