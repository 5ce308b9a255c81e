package notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Mostra e cancela notificações; passa ao NotificationManagerCompat e ao NotificationManager. */
public final class Notifier {

    public final NotificationManager manager;
    private final NotificationManagerCompat compat;

    public Notifier(Context context) {
        this.compat = NotificationManagerCompat.from(context);
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void show(int id, Notification notification) {
        this.compat.notify(id, notification);
    }
}
