/*
 * Decides whether the device counts as protected, keeps one user-facing notice in step with that
 * decision, and reports a heartbeat. refreshProtectionStatus derives a consent state from
 * ConsentStore and combines it with the accessibility check. It uses the "tb_heartbeat"
 * preferences to remember whether protection was ever on and which notice is posted, then posts,
 * replaces or cancels the notification with id 5105. When a session exists and consent is valid,
 * it submits a JSON payload through Synchronizer and waits for the result. scheduleHeartbeat
 * separately queues HeartbeatWorker as unique work.
 */
package app.protection;

import json.JsStrings;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import app.pelnenor.mobile.heartbeat.HeartbeatWorker;
import app.pelnenor.mobile.status.StatusActivity;

import androidx.core.app.NotificationCompat;
import notifications.Notifier;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.analytics.Analytics;
import app.catalog.CatalogParser;

import onboarding.ConsentStore;

import base.HttpResult;
import betting.BetBlockChecker;
import kotlin.Result.Failure;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;


import session.SessionManager;

import app.sync.Synchronizer;

import tasks.PayloadTask;

public final class ProtectionStatusManager {
    /**
     * Enqueues HeartbeatWorker under one unique name with REPLACE, so a second call before the
     * first runs discards the pending request and restarts the delay; e.g. calls with 60 then 5
     * leave only the 5-second request. Any exception is logged by class name and swallowed.
     */
    public static void scheduleHeartbeat(Context context, long delaySeconds) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(HeartbeatWorker.class);
            TimeUnit timeUnit = TimeUnit.SECONDS;
            requestBuilder.setInitialDelay(delaySeconds, timeUnit);
            OneTimeWorkRequest request = requestBuilder.build();
            WorkManager.getInstance(context).enqueueUniqueWork("tb_heartbeat_agora", ExistingWorkPolicy.REPLACE, request);
        } catch (Exception e) {
            Log.w("Heartbeat", "não foi possível pedir o heartbeat (" + e.getClass().getSimpleName() + ")");
        }
    }

    public static void refreshProtectionStatus(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Synchronizer synchronizer = Synchronizer.INSTANCE;
        Intrinsics.checkNotNull(applicationContext);
        // Initialised up front because its scheduler carries the heartbeat at the end of this
        // method.
        synchronizer.init(applicationContext);
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("tb_heartbeat", 0);
        Analytics analytics = ConsentStore.prefs;
        boolean isConsentGranted = ConsentStore.isConsentGranted();
        ConsentState outdatedState = ConsentState.DESATUALIZADO;
        ConsentState validState = ConsentState.VALIDO;
        // Granted consent is VALIDO; otherwise a stored consent version means DESATUALIZADO, and
        // no version at all means AUSENTE.
        ConsentState consentState = isConsentGranted ? validState : ConsentStore.consentVersion != null ? outdatedState : ConsentState.AUSENTE;
        boolean accessibilityEnabled = CatalogParser.isAccessibilityEnabled(applicationContext);
        boolean hasSession = SessionManager.current != null;
        // Sticky flag: it is written back as everProtected below, so once true it stays true.
        boolean wasProtected = sharedPreferences.getBoolean("ja_esteve_protegido", false);
        String string = sharedPreferences.getString("aviso_mostrado", null);
        ProtectionNotice shownNotice;
        // The stored name is parsed back to the enum; a name that valueOf rejects becomes a
        // Failure and is treated as no notice shown.
        if (string != null) {
            Object parsed;
            try {
                parsed = ProtectionNotice.valueOf(string);
            } catch (Throwable th) {
                parsed = BetBlockChecker.toFailure(th);
            }
            shownNotice = (ProtectionNotice) (parsed instanceof Failure ? null : parsed);
        } else {
            shownNotice = null;
        }
        boolean isProtected = consentState == validState && accessibilityEnabled;
        boolean everProtected = wasProtected || isProtected;
        // Notice the current state calls for, if any.
        ProtectionNotice currentNotice;
        if (isProtected) {
            currentNotice = null;
        } else if (consentState == outdatedState) {
            currentNotice = ProtectionNotice.AVISO_NOVO;
        } else if (consentState == validState && !accessibilityEnabled && wasProtected) {
            currentNotice = ProtectionNotice.PROTECAO_DESLIGADA;
        } else {
            currentNotice = null;
        }
        // A notice equal to the recorded one is not posted again; e.g. AVISO_NOVO already recorded
        // and still current gives null here, so repeated refreshes don't re-alert.
        ProtectionNotice noticeToShow = (currentNotice == null || currentNotice == shownNotice) ? null : currentNotice;
        // Cancels only when nothing is current; switching from one notice to the other reposts
        // under the same id, which replaces it.
        boolean cancelNotice = currentNotice == null && shownNotice != null;
        boolean sendHeartbeat = hasSession && consentState == validState;
        sharedPreferences.edit().putBoolean("ja_esteve_protegido", everProtected).apply();
        // From API 33 posting needs the runtime notification permission; without it the notice is
        // skipped and not recorded, so a later refresh tries again.
        if (noticeToShow != null && (Build.VERSION.SDK_INT < 33 || CatalogParser.checkPermission(applicationContext, "android.permission.POST_NOTIFICATIONS") == 0)) {
            // Ordinal 0 selects one title/text resource pair and any other ordinal the other; the
            // pair travels as first and second of an HttpResult.
            HttpResult httpResult = noticeToShow.ordinal() != 0 ? new HttpResult(Integer.valueOf(2131820860), Integer.valueOf(2131820859)) : new HttpResult(Integer.valueOf(2131820862), Integer.valueOf(2131820861));
            int titleRes = ((Number) httpResult.first).intValue();
            int textRes = ((Number) httpResult.second).intValue();
            PendingIntent activity = PendingIntent.getActivity(applicationContext, 0, new Intent(applicationContext, (Class<?>) StatusActivity.class).addFlags(268435456), 201326592);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, "pelnenor_protecao");
            builder.setSmallIcon(2131689472);
            builder.setContentTitle(applicationContext.getString(titleRes));
            builder.setContentText(applicationContext.getString(textRes));
            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
            textStyle.bigText(applicationContext.getString(textRes));
            builder.setStyle(textStyle);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setContentIntent(activity);
            // Not cleared on tap, so it stays until a later refresh cancels or replaces it.
            builder.setAutoCancel(false);
            Notification notification = builder.build();
            // The notice is recorded only after show returns, so a refused post leaves the
            // previous record in place.
            try {
                new Notifier(applicationContext).show(5105, notification);
                sharedPreferences.edit().putString("aviso_mostrado", noticeToShow.name()).apply();
            } catch (SecurityException e) {
                // Posting was refused; the notice is not recorded as shown.
            }
        }
        if (cancelNotice) {
            // Same id 5105 as the posted notice; clearing the record lets a later notice of either
            // kind be posted again.
            new Notifier(applicationContext).manager.cancel(null, 5105);
            sharedPreferences.edit().remove("aviso_mostrado").apply();
        }
        if (sendHeartbeat) {
            // Payload: a consent label chosen by the state's ordinal, the accessibility flag, a
            // fixed version string and the manufacturer, sent as empty text when null.
            JsStrings jsStrings = new JsStrings();
            try {
            int ordinal = consentState.ordinal();
            jsStrings.put("consentimento", ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? null : "ausente" : "desatualizado" : "valido");
            jsStrings.putBoolean("acessibilidade", accessibilityEnabled);
            jsStrings.put("versao", "1.9.1");
            String str = Build.MANUFACTURER;
            if (str == null) {
                str = "";
            }
            jsStrings.put("fabricante", str);
            } catch (org.json.JSONException e) {
                // JSON errors become an unchecked exception that leaves this method.
                throw new IllegalStateException(e);
            }
            Synchronizer synchronizer2 = Synchronizer.INSTANCE;
            String payload = jsStrings.toString();
            // Blocks the calling thread up to 30 seconds; the integer result is discarded, and a
            // timeout or any failure is only logged.
            try {
                ((Number) Synchronizer.scheduler.submit(new PayloadTask(1, payload)).get(30L, TimeUnit.SECONDS)).intValue();
            } catch (Exception e) {
                Log.w("Sincronizador", "heartbeat não enviado (" + e.getClass().getSimpleName() + ")");
            }
        }
    }
}
