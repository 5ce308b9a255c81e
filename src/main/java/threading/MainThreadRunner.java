/*
 * Runs work either inline or on one shared background executor. runNowOrPost runs a task at once
 * when called on the thread stored in mainThread, and otherwise hands it to postToExecutor.
 * postToExecutor counts each submission in pendingTasks and lazily creates a single-thread
 * executor from threadFactory under the class lock.
 */
package threading;

import C1.j_2;

import E1.h;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public final class MainThreadRunner extends Thread {
    public static final Logger logger;
    public static ExecutorService executor;
    public static int pendingTasks;
    public static MainThreadRunner mainThread;
    public static final h threadFactory;

    /**
     * While mainThread is null no thread equals it, so every task is posted.
     */
    public static void runNowOrPost(Runnable runnable) {
        if (Thread.currentThread() == mainThread) {
            runnable.run();
        } else {
            postToExecutor(runnable);
        }
    }

    /**
     * The lock covers the counter and the lazy creation so two callers cannot create two
     * executors. execute runs after the lock is released, using the reference read inside it, and
     * a single-thread executor runs tasks one at a time in submission order.
     */
    public static void postToExecutor(Runnable runnable) {
        Executor executor;
        synchronized (MainThreadRunner.class) {
            pendingTasks++;
            if (MainThreadRunner.executor == null) {
                MainThreadRunner.executor = Executors.newSingleThreadExecutor(threadFactory);
            }
            executor = MainThreadRunner.executor;
        }
        executor.execute(new j_2(8, runnable));
    }

    static {
        logger = Logger.getLogger(MainThreadRunner.class.getName());
        threadFactory = new h(1);
        pendingTasks = 0;
    }

    public MainThreadRunner(Runnable runnable) {
        super(runnable);
    }
}
