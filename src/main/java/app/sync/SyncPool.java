/*
 * Serializes ObjectPool's acquire and release on one shared lock object, so threads cannot run
 * inside the pool at the same time; size goes straight to the superclass.
 */
package app.sync;

public final class SyncPool extends ObjectPool {
    public final Object lock = new Object();

    public SyncPool(int size) {
        super(size);
    }

    @Override
    public final Object acquire() {
        synchronized (this.lock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean release(Object obj) {
        boolean released;
        synchronized (this.lock) {
            released = super.release(obj);
        }
        return released;
    }
}
