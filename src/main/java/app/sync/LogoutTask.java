package app.sync;

import app.analytics.Analytics;
import app.block.BlocklistStore;
import kotlin.jvm.functions.Function0;
import session.SessionManager;

/** Tarefas do sincronizador: 0 sincronizar agora, 7 refiltrar o serviço, 8 logout, 9 sincronizar após bloqueio. */
public final class LogoutTask implements Runnable {
    public final int kind;

    public LogoutTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 7:
                // A guarda noturna acabou dentro da janela: o serviço volta a escutar só os pacotes da lista.
                Function0 syncTask = BlocklistStore.syncTask;
                if (syncTask != null) {
                    syncTask.invoke();
                }
                return;
            case 8:
                SessionManager.current = null;
                Analytics storage = SessionManager.storage;
                if (storage != null) {
                    storage.putString("sessao", null);
                }
                return;
            default:
                Synchronizer.INSTANCE.runCycle(false);
        }
    }
}
