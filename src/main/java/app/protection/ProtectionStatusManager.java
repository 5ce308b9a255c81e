package app.protection;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import app.pelnenor.mobile.heartbeat.HeartbeatWorker;
import app.pelnenor.mobile.status.StatusActivity;

import checks.BetBlockChecker;

import common.Analytics;
import common.CatalogParser;
import common.JobSpec;
import common.TextStyle;

import consent.ConsentStore;

import f2.g_2;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import jobs.OneTimeRequest;
import jobs.OneTimeRequestBuilder;

import json.JsStrings;

import notifications.NotificationBuilder;
import notifications.Notifier;

import requests.RequestBuilder;

import result.FailureResult;
import result.HttpResult;

import scheduling.JobContinuation;
import scheduling.JobManager;

import session.SessionManager;

import app.sync.Synchronizer;

import tasks.PayloadTask;

public final class ProtectionStatusManager {
    public static void scheduleHeartbeat(Context context, long delaySeconds) {
        g_2.e("context", context);
        try {
            RequestBuilder requestBuilder = new OneTimeRequestBuilder(HeartbeatWorker.class);
            TimeUnit timeUnit = TimeUnit.SECONDS;
            g_2.e("timeUnit", timeUnit);
            ((JobSpec) requestBuilder.spec).initialDelay = timeUnit.toMillis(delaySeconds);
            if (Long.MAX_VALUE - System.currentTimeMillis() <= ((JobSpec) requestBuilder.spec).initialDelay) {
                throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!".toString());
            }
            OneTimeRequest request = (OneTimeRequest) requestBuilder.build();
            new JobContinuation(JobManager.getInstance(context), "tb_heartbeat_agora", 1, Collections.singletonList(request)).enqueue();
        } catch (Exception e) {
            Log.w("Heartbeat", "não foi possível pedir o heartbeat (" + e.getClass().getSimpleName() + ")");
        }
    }

    public static void refreshProtectionStatus(Context context) {
        g_2.e("context", context);
        Context applicationContext = context.getApplicationContext();
        Synchronizer synchronizer = Synchronizer.INSTANCE;
        g_2.b(applicationContext);
        synchronizer.init(applicationContext);
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("tb_heartbeat", 0);
        Analytics analytics = ConsentStore.analytics;
        boolean isConsentGranted = ConsentStore.isConsentGranted();
        ConsentState outdatedState = ConsentState.DESATUALIZADO;
        ConsentState validState = ConsentState.VALIDO;
        ConsentState consentState = isConsentGranted ? validState : ConsentStore.lastError != null ? outdatedState : ConsentState.AUSENTE;
        boolean accessibilityEnabled = CatalogParser.isAccessibilityEnabled(applicationContext);
        boolean hasSession = SessionManager.current != null;
        boolean wasProtected = sharedPreferences.getBoolean("ja_esteve_protegido", false);
        String string = sharedPreferences.getString("aviso_mostrado", null);
        ProtectionNotice shownNotice;
        if (string != null) {
            Object parsed;
            try {
                parsed = ProtectionNotice.valueOf(string);
            } catch (Throwable th) {
                parsed = BetBlockChecker.toFailure(th);
            }
            shownNotice = (ProtectionNotice) (parsed instanceof FailureResult ? null : parsed);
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
        ProtectionNotice noticeToShow = (currentNotice == null || currentNotice == shownNotice) ? null : currentNotice;
        boolean cancelNotice = currentNotice == null && shownNotice != null;
        boolean sendHeartbeat = hasSession && consentState == validState;
        sharedPreferences.edit().putBoolean("ja_esteve_protegido", everProtected).apply();
        if (noticeToShow != null && (Build.VERSION.SDK_INT < 33 || CatalogParser.checkPermission(applicationContext, "android.permission.POST_NOTIFICATIONS") == 0)) {
            HttpResult httpResult = noticeToShow.ordinal() != 0 ? new HttpResult(Integer.valueOf(2131820860), Integer.valueOf(2131820859)) : new HttpResult(Integer.valueOf(2131820862), Integer.valueOf(2131820861));
            int titleRes = ((Number) httpResult.titleRes).intValue();
            int textRes = ((Number) httpResult.textRes).intValue();
            PendingIntent activity = PendingIntent.getActivity(applicationContext, 0, new Intent(applicationContext, (Class<?>) StatusActivity.class).addFlags(268435456), 201326592);
            NotificationBuilder builder = new NotificationBuilder(applicationContext, "pelnenor_protecao");
            builder.notification.icon = 2131689472;
            builder.title = NotificationBuilder.limitText(applicationContext.getString(titleRes));
            builder.text = NotificationBuilder.limitText(applicationContext.getString(textRes));
            TextStyle textStyle = new TextStyle(7, false);
            textStyle.bigText = NotificationBuilder.limitText(applicationContext.getString(textRes));
            builder.setStyle(textStyle);
            builder.priority = 1;
            builder.contentIntent = activity;
            builder.setAutoCancel(false);
            Notification notification = builder.build();
            g_2.d("build(...)", notification);
            try {
                new Notifier(applicationContext).show(5105, notification);
                sharedPreferences.edit().putString("aviso_mostrado", noticeToShow.name()).apply();
            } catch (SecurityException e) {
                // Posting was refused; the notice is not recorded as shown.
            }
        }
        if (cancelNotice) {
            new Notifier(applicationContext).manager.cancel(null, 5105);
            sharedPreferences.edit().remove("aviso_mostrado").apply();
        }
        if (sendHeartbeat) {
            JsStrings jsStrings = new JsStrings();
            int ordinal = consentState.ordinal();
            jsStrings.put("consentimento", ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? null : "ausente" : "desatualizado" : "valido");
            jsStrings.putBoolean("acessibilidade", accessibilityEnabled);
            jsStrings.put("versao", "1.9.1");
            String str = Build.MANUFACTURER;
            if (str == null) {
                str = "";
            }
            jsStrings.put("fabricante", str);
            Synchronizer synchronizer2 = Synchronizer.INSTANCE;
            String payload = jsStrings.toString();
            g_2.d("toString(...)", payload);
            try {
                ((Number) Synchronizer.scheduler.submit(new PayloadTask(1, payload)).get(30L, TimeUnit.SECONDS)).intValue();
            } catch (Exception e) {
                Log.w("Sincronizador", "heartbeat não enviado (" + e.getClass().getSimpleName() + ")");
            }
        }
    }
}
