/*
 * Decides which protection notice belongs in the notification bar and sends a status heartbeat,
 * plus a helper that queues a delayed one-off run of HeartbeatWorker. updateProtectionNotice reads
 * the consent store, the accessibility state, the current session and the "tb_heartbeat"
 * preferences. From these it picks a target notice, then posts, keeps or cancels notification
 * 5105. Two preference keys carry state between runs: "ja_esteve_protegido" latches once
 * protection has been on, and "aviso_mostrado" names the notice last posted. Only with a session
 * and valid consent does it then submit a JSON heartbeat to Synchronizer's executor and wait for
 * it.
 */
package protection;

import app.session.SessionManager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import app.pelnenor.mobile.heartbeat.HeartbeatWorker;
import app.pelnenor.mobile.status.StatusActivity;

import b2.g_2;

import c0.m_2;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import o1.i;

import p0.t_2;
import p0.u_2;

import q0.n_2;
import q0.s_2;

import y0.l_2;
import y0.o_2;

import onboarding.ConsentStore;

import sync.SyncCallable;
import sync.Synchronizer;

import access.AccessUtils;

/** Agenda o heartbeat e, quando ele roda, atualiza o aviso de proteção
 * na barra de notificações e envia o estado do consentimento e da
 * acessibilidade.
 *
 * @see ConsentState
 * @see NoticeType */
public final class ProtectionStatusManager {

    /** Agenda uma execução única do HeartbeatWorker depois do atraso
     * dado, em segundos. Falhas só vão para o log. */
    public static void scheduleHeartbeat(Context context, long delaySeconds) {
        g_2.e("context", context);
        try {
            final m_2 builder = new t_2(HeartbeatWorker.class);
            final TimeUnit timeUnit = TimeUnit.SECONDS;
            g_2.e("timeUnit", timeUnit);
            ((o_2) builder.b).g = timeUnit.toMillis(delaySeconds);
            // The delay in milliseconds must stay below Long.MAX_VALUE minus the current time. A
            // larger delay throws here, is caught below and only logged, so nothing is queued.
            if (Long.MAX_VALUE - System.currentTimeMillis() <= ((o_2) builder.b).g) {
                throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!".toString());
            }
            final u_2 request = (u_2) builder.b();
            final s_2 instance = s_2.a0(context);
            // The single request is queued under the name "tb_heartbeat_agora".
            new n_2(instance, "tb_heartbeat_agora", 1, Collections.singletonList(request)).t();
        } catch (Exception e) {
            Log.w("Heartbeat", "não foi possível pedir o heartbeat (" + e.getClass().getSimpleName() + ")");
        }
    }

    /** Mostra ou remove o aviso de proteção conforme o consentimento e a
     * acessibilidade e, com sessão ativa e consentimento válido, envia o
     * heartbeat. */
    public static void updateProtectionNotice(Context context) {
        g_2.e("context", context);
        final Context applicationContext = context.getApplicationContext();
        final Synchronizer workerFactory = Synchronizer.INSTANCE;
        g_2.b(applicationContext);
        workerFactory.initialize(applicationContext);
        final SharedPreferences prefs = applicationContext.getSharedPreferences("tb_heartbeat", 0);

        final boolean consented = ConsentStore.isAccepted();
        // With consent not accepted, a recorded version means outdated and a null version means
        // absent.
        final ConsentState consent = consented
                ? ConsentState.VALIDO
                : ConsentStore.consentVersion != null
                        ? ConsentState.DESATUALIZADO
                        : ConsentState.AUSENTE;
        final boolean accessibilityOn = AccessUtils.isAccessibilityEnabled(applicationContext);
        final boolean inSession = SessionManager.session != null;
        final boolean everProtected = prefs.getBoolean("ja_esteve_protegido", false);
        final String savedNotice = prefs.getString("aviso_mostrado", null);
        NoticeType lastNotice;
        if (savedNotice != null) {
            // Um valor salvo que não é um NoticeType conta como nenhum aviso.
            Object parsed;
            try {
                // valueOf throws for any string that is not exactly a NoticeType constant name.
                parsed = NoticeType.valueOf(savedNotice);
            } catch (Throwable e) {
                parsed = AccessUtils.createFailure(e);
            }
            lastNotice = (NoticeType) (parsed instanceof N1.d ? null : parsed);
        } else {
            lastNotice = null;
        }

        // Proteção ativa é o consentimento válido e a acessibilidade.
        final boolean protectionOn = consent == ConsentState.VALIDO && accessibilityOn;
        boolean wasProtected = everProtected || protectionOn;
        NoticeType targetNotice = null;
        // AUSENTE never gets a notice. VALIDO with accessibility off only gets PROTECAO_DESLIGADA
        // if protection was on at some earlier run. For example, a first run with valid consent
        // and accessibility off yields no notice.
        if (protectionOn) {
            // Protegido: não há aviso.
        } else if (consent == ConsentState.DESATUALIZADO) {
            targetNotice = NoticeType.AVISO_NOVO;
        } else if (consent == ConsentState.VALIDO && !accessibilityOn && wasProtected) {
            targetNotice = NoticeType.PROTECAO_DESLIGADA;
        }

        NoticeType notice = null;
        // If the same notice is already recorded as shown, it is not posted again.
        if (targetNotice != null && targetNotice != lastNotice) {
            notice = targetNotice;
        }

        boolean clearNotice = false;
        // A notice that was shown is removed once no notice is wanted any more.
        if (targetNotice == null && lastNotice != null) {
            clearNotice = true;
        }

        int sendHeartbeat = inSession && consent == ConsentState.VALIDO ? 1 : 0;

        // The protection latch is saved before any notification work, so it persists even if
        // posting fails.
        prefs.edit().putBoolean("ja_esteve_protegido", wasProtected).apply();
        // On API 33 and above, a nonzero result from this check drops the notice. "aviso_mostrado"
        // stays unchanged, so a later run tries again.
        if (notice != null && Build.VERSION.SDK_INT >= 33 && i.c(applicationContext, "android.permission.POST_NOTIFICATIONS") != 0) {
            notice = null;
        }
        if (notice != null) {
            final N1.c_2 strings;
            // Ordinal 0 is PROTECAO_DESLIGADA and 1 is AVISO_NOVO. Each selects a pair of string
            // resources: the first is the title and the second the message.
            if (notice.ordinal() != 0) {
                if (notice.ordinal() != 1) {
                    throw new N1.b_2();
                }
                strings = new N1.c_2(2131820815, 2131820814);
            } else {
                strings = new N1.c_2(2131820817, 2131820816);
            }
            final int titleRes = ((Number) strings.b).intValue();
            final int messageRes = ((Number) strings.c).intValue();
            // Tapping the notification opens StatusActivity.
            PendingIntent tapIntent = PendingIntent.getActivity(applicationContext, 0, new Intent(applicationContext, StatusActivity.class).addFlags(268435456), 201326592);
            final y.i acceptance = new y.i(applicationContext, "pelnenor_protecao");
            acceptance.o.icon = 2131689472;
            acceptance.e = y.i.b(applicationContext.getString(titleRes));
            acceptance.f = y.i.b(applicationContext.getString(messageRes));
            final l_2 badge = new l_2(0);
            badge.c = y.i.b(applicationContext.getString(messageRes));
            acceptance.d(badge);
            acceptance.h = 1;
            acceptance.g = tapIntent;
            acceptance.c(false);
            final Notification notification = acceptance.a();
            g_2.d("build(...)", notification);
            try {
                new y.u_2(applicationContext).a(5105, notification);
                // The notice is recorded only after a successful post.
                prefs.edit().putString("aviso_mostrado", notice.name()).apply();
            } catch (final SecurityException ignored) {
                // Sem permissão: o aviso não fica registrado como mostrado.
            }
        }
        if (clearNotice) {
            new y.u_2(applicationContext).b.cancel(null, 5105);
            prefs.edit().remove("aviso_mostrado").apply();
        }
        // No heartbeat is sent without a session or when consent is not VALIDO.
        if (sendHeartbeat == 0) {
            return;
        }

        final C2.c_2 json = new C2.c_2();
        String consentLabel;
        // Because sendHeartbeat requires VALIDO, this switch yields "valido" whenever it is
        // reached.
        switch (consent.ordinal()) {
            case 0 -> consentLabel = "valido";
            case 1 -> consentLabel = "desatualizado";
            case 2 -> consentLabel = "ausente";
            default -> throw new N1.b_2();
        }
        json.l("consentimento", consentLabel);
        json.m("acessibilidade", accessibilityOn);
        json.l("versao", "1.6.1");
        String manufacturer = Build.MANUFACTURER;
        // A null manufacturer is sent as an empty string rather than omitted.
        if (manufacturer == null) {
            manufacturer = "";
        }
        json.l("fabricante", manufacturer);
        final Synchronizer synchronizer = Synchronizer.INSTANCE;
        final String payload = json.toString();
        g_2.d("toString(...)", payload);
        // Espera até 30 s pelo envio.
        try {
            ((Number) Synchronizer.executor.submit(new SyncCallable(0, payload)).get(30L, TimeUnit.SECONDS)).intValue();
            return;
        } catch (Exception e) {
            Log.w("Sincronizador", "heartbeat não enviado (" + e.getClass().getSimpleName() + ")");
            return;
        }
    }
}
