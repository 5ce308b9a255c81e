package app.sync;

import android.content.Context;
import androidx.core.app.NotificationManagerCompat;
import app.protection.ProtectionStatusManager;

/**
 * Avisa o servidor (pelo heartbeat) do estado deste aparelho: a cada ciclo, no máximo uma vez por hora; na troca
 * de conta, na hora.
 */
public final class Notifier {

    public static volatile long lastNotifiedMillis;

    public static void notifyChange(boolean force) {
        Context context = Synchronizer.INSTANCE.getContext();
        long now = System.currentTimeMillis();
        if (context == null || (!force && now - lastNotifiedMillis < 3_600_000L)) {
            return;
        }
        lastNotifiedMillis = now;
        ProtectionStatusManager.scheduleHeartbeat(context, 0L);
    }

    /** Troca de conta: esquece o aviso de proteção mostrado e o histórico de proteção da conta anterior. */
    public static void clearAll() {
        Context context = Synchronizer.INSTANCE.getContext();
        if (context == null) {
            return;
        }
        context.getSharedPreferences("tb_heartbeat", Context.MODE_PRIVATE).edit().clear().apply();
        NotificationManagerCompat.from(context).cancel(5105);
    }
}
