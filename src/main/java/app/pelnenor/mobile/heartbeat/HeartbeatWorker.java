package app.pelnenor.mobile.heartbeat;

import app.protection.ProtectionStatusManager;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Ciclo periódico de heartbeat: atualiza o estado de proteção. Falhas só vão
 * para o log; o trabalho termina como sucesso de qualquer forma.
 */
public final class HeartbeatWorker extends Worker {

    public HeartbeatWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        try {
            Context app = getApplicationContext();
            ProtectionStatusManager.refreshProtectionStatus(app);
            return Result.success();
        } catch (Exception e) {
            // a falha não é repassada ao WorkManager
            Log.w("HeartbeatWorker", "ciclo falhou (" + e.getClass().getSimpleName() + ")");
            return Result.success();
        }
    }
}
