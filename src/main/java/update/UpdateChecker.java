package update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.net.HttpResult;
import app.pelnenor.mobile.R;
import app.sync.Synchronizer;
import app.update.ErrorMessageTask;
import app.update.RemoteInfo;
import app.update.UnknownSourcesListener;
import app.update.UpdateVerifier;
import kotlin.jvm.functions.Function0;

/**
 * Atualização do app fora da loja: consulta o servidor, mostra o aviso sobre o painel, baixa o APK para o cache,
 * confere tamanho e SHA-256 e só então abre o instalador (pedindo antes a permissão de instalar apps, se faltar).
 */
public final class UpdateChecker {
    /** versionCode desta versão (o mesmo valor com que a MainActivity compara). */
    static final int VERSAO_INSTALADA = 10;
    static final long INTERVALO_MS = 6 * 3600 * 1000L;

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static WeakReference<AppCompatActivity> activityRef;
    public static WeakReference<TextView> bannerRef;
    public static volatile RemoteInfo info;
    public static boolean pendingInstall;
    public static boolean openedSettings;
    static long ultimaVerificacao;

    /** Consulta o servidor; fora da primeira vez, no máximo a cada 6 h. */
    public static void check(AppCompatActivity activity, boolean firstTime) {
        long agora = System.currentTimeMillis();
        if (!firstTime && agora - ultimaVerificacao < INTERVALO_MS) {
            return;
        }
        ultimaVerificacao = agora;
        executor.execute(() -> {
            HttpResult result = Synchronizer.httpRequest("GET", "/api/mobile/atualizacao", null, null, null);
            if (result.status != 200) {
                // sem rede (-1) fica quieto; resposta de erro do servidor aparece no aviso
                if (result.status > 0) {
                    new ErrorMessageTask(result.status).invoke();
                }
                return;
            }
            RemoteInfo remota = UpdateVerifier.parse(result.body);
            if (remota != null && remota.versionCode > VERSAO_INSTALADA) {
                info = remota;
                openSettings(remota);
            } else {
                info = null;
                esconder();
            }
        });
    }

    /** Mostra o aviso da versão nova; tocar nele começa a instalação. */
    public static void openSettings(RemoteInfo remota) {
        AppCompatActivity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null) {
            return;
        }
        showStatus(activity.getString(R.string.atualiz_disponivel, remota.versionName), () -> {
            AppCompatActivity atual = activityRef != null ? activityRef.get() : null;
            if (atual != null) {
                install(atual, remota);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Pede a permissão de instalar apps, se faltar; senão baixa, confere e abre o instalador. */
    public static void install(AppCompatActivity activity, RemoteInfo remota) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            pendingInstall = true;
            SharedPreferences prefs = activity.getSharedPreferences("atualizacao", Context.MODE_PRIVATE);
            UnknownSourcesListener listener = new UnknownSourcesListener(prefs, activity);
            if (prefs.getBoolean("ja_explicou_permissao", false)) {
                listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
            } else {
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.atualiz_permissao_titulo)
                        .setMessage(R.string.atualiz_permissao_texto)
                        .setPositiveButton(R.string.atualiz_permissao_abrir, listener)
                        .setNegativeButton(R.string.atualiz_agora_nao, null)
                        .show();
            }
            return;
        }
        showStatus(activity.getString(R.string.atualiz_baixando, remota.versionName), null);
        Context app = activity.getApplicationContext();
        executor.execute(() -> baixar(app, remota));
    }

    /** Baixa o APK para o cache (se o que está lá não confere) e abre o instalador. */
    static void baixar(Context app, RemoteInfo remota) {
        File pasta = new File(app.getCacheDir(), "atualizacao");
        pasta.mkdirs();
        File apk = new File(pasta, "pelnenor.apk");
        if (!confere(apk, remota)) {
            int code;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(Synchronizer.apiBase + "/api/mobile/atualizacao/apk").openConnection();
                conn.setConnectTimeout(10_000);
                conn.setReadTimeout(30_000);
                conn.setInstanceFollowRedirects(false);
                try {
                    code = conn.getResponseCode();
                    if (code == 200) {
                        InputStream in = conn.getInputStream();
                        FileOutputStream out = new FileOutputStream(apk);
                        try {
                            byte[] buffer = new byte[65536];
                            int n;
                            while ((n = in.read(buffer)) >= 0) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                code = -1;
            }
            if (code != 200) {
                apk.delete();
                new ErrorMessageTask(code).invoke();
                return;
            }
            if (!confere(apk, remota)) {
                // 1 = tamanho diferente, 2 = SHA-256 diferente
                int erro = apk.length() != remota.size ? 1 : 2;
                apk.delete();
                new ErrorMessageTask(erro).invoke();
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            AppCompatActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                pendingInstall = true;
                return;
            }
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".atualizacao", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            // se a instalação for cancelada, o aviso continua lá para tentar de novo
            openSettings(remota);
        });
    }

    static boolean confere(File apk, RemoteInfo remota) {
        try {
            return UpdateVerifier.verify(apk, remota);
        } catch (Throwable t) {
            return false;
        }
    }

    /** Escreve no aviso sobre o painel; sem ação, tocar nele só o fecha. */
    public static void showStatus(String texto, Function0 acao) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView banner = bannerRef != null ? bannerRef.get() : null;
            if (banner == null) {
                return;
            }
            banner.setText(texto);
            banner.setVisibility(View.VISIBLE);
            banner.setOnClickListener(v -> {
                if (acao != null) {
                    acao.invoke();
                } else {
                    banner.setVisibility(View.GONE);
                }
            });
        });
    }

    static void esconder() {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView banner = bannerRef != null ? bannerRef.get() : null;
            if (banner != null) {
                banner.setVisibility(View.GONE);
            }
        });
    }
}
