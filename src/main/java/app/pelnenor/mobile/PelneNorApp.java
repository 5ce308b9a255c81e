package app.pelnenor.mobile;

import betting.BetBlockChecker;
import app.catalog.CatalogParser;

import app.catalog.SiteCatalog;

import app.block.ProtectedApps;

import app.sync.Synchronizer;

import app.pelnenor.mobile.heartbeat.HeartbeatWorker;

import android.app.Application;
import android.content.SharedPreferences;

import app.pelnenor.mobile.busca.DnsSeguroService;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import device.ListUtils;

/**
 * Inicializador global do processo.
 */
public final class PelneNorApp extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        CatalogParser.load(this);

        // Força persistência de cookies do WebView.
        android.webkit.CookieManager cm = android.webkit.CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.flush();

        // Canal de notificação do interrompedor de bloqueio.
        android.app.NotificationChannel bloco = new android.app.NotificationChannel(
                "pelnenor_block_interrupt",
                getString(2131820653),
                android.app.NotificationManager.IMPORTANCE_DEFAULT);
        bloco.setDescription(getString(2131820652));
        android.app.NotificationManager nm = getSystemService(android.app.NotificationManager.class);
        if (nm != null) nm.createNotificationChannel(bloco);

        // Inicializa o sincronizador.
        Synchronizer.INSTANCE.init(this);

        // Canal de notificação do serviço de proteção.
        android.app.NotificationChannel protecao = new android.app.NotificationChannel(
                "pelnenor_protecao",
                getString(2131820693),
                android.app.NotificationManager.IMPORTANCE_HIGH);
        protecao.setDescription(getString(2131820692));
        android.app.NotificationManager nmProt = getSystemService(android.app.NotificationManager.class);
        if (nmProt != null) nmProt.createNotificationChannel(protecao);

        // Agenda o heartbeat periódico; uma falha só é registrada no log.
        try {
            PeriodicWorkRequest heartbeat = new PeriodicWorkRequest.Builder(HeartbeatWorker.class, 15, TimeUnit.MINUTES)
                    .build();
            WorkManager.getInstance(this).enqueueUniquePeriodicWork("tb_heartbeat", ExistingPeriodicWorkPolicy.KEEP, heartbeat);
        } catch (Exception e) {
            android.util.Log.w("Heartbeat", "não foi possível agendar o heartbeat (" + e.getClass().getSimpleName() + ")");
        }

        // Guarda o contexto da aplicação para uso global.
        ListUtils.appContext = getApplicationContext();

        // Canal de notificação da Vigília.
        android.app.NotificationChannel vigCanal = new android.app.NotificationChannel(
                "pelnenor_vigilia",
                getString(2131820976),
                android.app.NotificationManager.IMPORTANCE_HIGH);
        vigCanal.setDescription(getString(2131820975));
        android.app.NotificationManager nmVig = getSystemService(android.app.NotificationManager.class);
        if (nmVig != null) nmVig.createNotificationChannel(vigCanal);

        // Abre antecipadamente as preferências de buscas e de intocáveis.
        if (CatalogParser.prefs == null)
            CatalogParser.prefs = getApplicationContext()
                    .getSharedPreferences("busca_segura", MODE_PRIVATE);
        if (SiteCatalog.intocaveisPrefs == null)
            SiteCatalog.intocaveisPrefs = getApplicationContext()
                    .getSharedPreferences("intocaveis", MODE_PRIVATE);

        // Leitura que garante a inicialização estática de ProtectedApps.
        LinkedHashSet protegidos = ProtectedApps.entries;
        // Preferência "telegram" dos intocáveis, ligada por padrão.
        SharedPreferences intocaveis = SiteCatalog.intocaveisPrefs;
        ProtectedApps.telegram = intocaveis != null ? intocaveis.getBoolean("telegram", true) : true;

        // Leitura que garante a inicialização estática de DnsSeguroService.
        List dominios = DnsSeguroService.entries;

        BetBlockChecker.start(this);
    }
}
