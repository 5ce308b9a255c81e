package app.pelnenor.mobile.busca;

import app.catalog.CatalogParser;
import app.pelnenor.mobile.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.TaskRunnable;

/**
 * Busca Segura por DNS: uma VPN local que recebe só o DNS. O aparelho usa como servidor de DNS um
 * endereço falso, o único com rota para o túnel; o laço do túnel (TaskRunnable 5) passa cada consulta
 * a um DnsQueryTask, que responde com os hosts seguros de Google, YouTube, Bing e DuckDuckGo e manda
 * as demais ao resolvedor de verdade (queryUpstream). Enquanto a VPN está de pé o sistema fica ligado
 * ao serviço (BIND_VPN_SERVICE) e mostra o aviso de VPN; não há notificação própria.
 */
public final class DnsSeguroService extends VpnService {

    // Resolvedores de verdade, "host:porta", da configuração pelnenor.dns (lista separada por vírgulas).
    public static final List servers = new CopyOnWriteArrayList();
    public static final List entries = servers;

    public volatile boolean running;
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    public final Object outputLock = new Object();
    private ParcelFileDescriptor tun;

    /** Inicia o serviço se o DNS seguro está ligado e a permissão de VPN já foi dada. */
    public static void start(Context context) {
        SharedPreferences prefs = CatalogParser.prefs;
        if (prefs != null && prefs.getBoolean("dns", false) && VpnService.prepare(context) == null) {
            try {
                context.startService(new Intent(context, DnsSeguroService.class));
            } catch (IllegalStateException e) {
                // Processo iniciado em segundo plano: o Android recusa; a VPN volta na próxima abertura do app.
                Log.w("DnsSeguro", "serviço não iniciado em segundo plano");
            }
        }
    }

    /** Desliga a VPN e para o serviço. */
    public static void stop(Context context) {
        context.startService(new Intent(context, DnsSeguroService.class).setAction("parar"));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        servers.clear();
        for (String server : System.getProperty("pelnenor.dns", "8.8.8.8:53").split(",")) {
            servers.add(server.trim());
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "parar".equals(intent.getAction())) {
            parar();
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!running) {
            // Endereço privado da VPN e um servidor de DNS falso; só ele é roteado para o túnel.
            ParcelFileDescriptor pfd;
            try {
                pfd = new Builder()
                        .setSession(getString(R.string.dns_seguro_sessao))
                        .addAddress(InetAddress.getByName("10.111.222.1"), 32)
                        .addDnsServer(InetAddress.getByName("10.111.222.53"))
                        .addRoute(InetAddress.getByName("10.111.222.53"), 32)
                        .setBlocking(true)
                        .establish();
            } catch (UnknownHostException e) {
                throw new IllegalStateException(e);
            }
            if (pfd == null) {
                // Sem permissão de VPN (revogada ou tomada por outro app).
                stopSelf();
                return START_NOT_STICKY;
            }
            tun = pfd;
            running = true;
            new Thread(new TaskRunnable(this, 5, pfd), "DnsSeguro").start();
        }
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        parar();
        executor.shutdown();
        super.onDestroy();
    }

    // Para o laço do túnel e fecha a VPN.
    private void parar() {
        running = false;
        ParcelFileDescriptor pfd = tun;
        tun = null;
        if (pfd != null) {
            try {
                pfd.close();
            } catch (Exception e) {
                Log.w("DnsSeguro", "fechar túnel: " + e.getClass().getSimpleName());
            }
        }
    }

    /**
     * Envia a consulta crua a um resolvedor de verdade por um socket protegido (fora da VPN) e
     * devolve a resposta; null se nenhum responder.
     */
    public final byte[] queryUpstream(byte[] query) {
        for (Object server : servers) {
            String endereco = (String) server;
            int sep = endereco.lastIndexOf(':');
            try (DatagramSocket socket = new DatagramSocket()) {
                protect(socket);
                socket.setSoTimeout(5000);
                socket.send(new DatagramPacket(query, query.length,
                        InetAddress.getByName(endereco.substring(0, sep)), Integer.parseInt(endereco.substring(sep + 1))));
                byte[] buffer = new byte[65535];
                DatagramPacket resposta = new DatagramPacket(buffer, buffer.length);
                socket.receive(resposta);
                return Arrays.copyOf(buffer, resposta.getLength());
            } catch (Exception e) {
                Log.w("DnsSeguro", "resolvedor " + endereco + ": " + e.getClass().getSimpleName());
            }
        }
        return null;
    }
}
