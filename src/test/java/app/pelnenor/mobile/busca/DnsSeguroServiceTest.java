package app.pelnenor.mobile.busca;

import static android.os.ParcelFileDescriptor.MODE_READ_WRITE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import app.catalog.CatalogParser;
import app.sync.Api;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVpnService;
import stubs.DnsStub;

/**
 * The app starts the VPN service; its tunnel (Robolectric has none: establish() gives one that reads a FIFO, one packet
 * per read, and writes a file) hands it IPv4/UDP packets. Upstream is stubs/DnsStub, set by pelnenor.dns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DnsSeguroServiceTest.ShadowDnsVpn.class, DnsSeguroServiceTest.ShadowTunBuilder.class})
public class DnsSeguroServiceTest {
    static final byte[] DEVICE = {10, 111, (byte) 222, 1};
    static final byte[] RESOLVER = {10, 111, (byte) 222, 53};

    /** The VPN permission given; sockets can be protected (Robolectric lacks protect(DatagramSocket)). */
    @Implements(VpnService.class)
    public static class ShadowDnsVpn extends ShadowVpnService {
        @Implementation
        protected static Intent prepare(Context context) {
            return null;
        }

        @Implementation
        protected boolean protect(DatagramSocket socket) {
            return true;
        }
    }

    @Implements(VpnService.Builder.class)
    public static class ShadowTunBuilder {
        static ParcelFileDescriptor tunnel;

        @Implementation
        protected ParcelFileDescriptor establish() {
            return tunnel;
        }
    }

    Application app;
    DnsStub upstream;
    File dir;
    File written;
    RandomAccessFile tunRead;
    FileInputStream pending;
    FileOutputStream toTun;
    FileOutputStream tunWrite;
    ServiceController<DnsSeguroService> controller;
    DnsSeguroService service;

    @Before
    public void setUp() throws Exception {
        app = (Application) Api.fresh();
        CatalogParser.prefs = app.getSharedPreferences("busca_segura", 0);
        upstream = new DnsStub(0).put("forcesafesearch.google.com", "216.239.38.120")
                .put("restrict.youtube.com", "2001:4860:4802:32::77").put("strict.bing.com", "204.79.197.220")
                .put("safe.duckduckgo.com", "52.142.124.215").put("example.org", "93.184.215.14").start();
        dir = Files.createTempDirectory("tun").toFile();
        File fifo = new File(dir, "in");
        assertEquals(0, new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor());
        tunRead = new RandomAccessFile(fifo, "rw");
        pending = new FileInputStream(tunRead.getFD());
        toTun = new FileOutputStream(fifo);
        written = new File(dir, "out");
        tunWrite = new FileOutputStream(written);
        // the loop takes the tunnel's descriptor for its reader first, then for its writer
        ShadowTunBuilder.tunnel = new ParcelFileDescriptor(ParcelFileDescriptor.open(written, MODE_READ_WRITE)) {
            int calls;

            @Override
            public FileDescriptor getFileDescriptor() {
                try {
                    return calls++ == 0 ? tunRead.getFD() : tunWrite.getFD();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.destroy();
        }
        if (service != null) {
            toTun.write(new byte[1]); // wakes the loop of the stopped service, which then ends
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().equals("DnsSeguro")) {
                    t.join(10000);
                }
            }
        }
        upstream.stop();
        ShadowTunBuilder.tunnel = null;
        System.clearProperty("pelnenor.dns");
        DnsSeguroService.servers.clear();
        CatalogParser.prefs.edit().clear().commit();
        toTun.close();
        tunRead.close();
        tunWrite.close();
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }

    /** An IPv4/UDP packet from the device to the VPN's DNS address. */
    static byte[] udp(int sourcePort, int destPort, byte[] payload) {
        return ByteBuffer.allocate(28 + payload.length).put(new byte[]{0x45, 0}).putShort((short) (28 + payload.length))
                .putInt(0x70004000).putInt(0x40110000).put(DEVICE).put(RESOLVER).putShort((short) sourcePort)
                .putShort((short) destPort).putShort((short) (8 + payload.length)).putShort((short) 0).put(payload).array();
    }

    /** A DNS query (recursion desired) for one name and type. */
    static byte[] query(int id, String name, int type) {
        ByteArrayOutputStream q = new ByteArrayOutputStream();
        q.writeBytes(new byte[]{0, (byte) id, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0});
        for (String label : name.split("\\.")) {
            q.write(label.length());
            q.writeBytes(label.getBytes());
        }
        q.writeBytes(new byte[]{0, 0, (byte) type, 0, 1});
        return q.toByteArray();
    }

    /** Writes one packet into the tunnel and waits until the service's loop has read it. */
    void send(byte[] packet) throws Exception {
        toTun.write(packet);
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (pending.available() > 0 && System.nanoTime() < deadline) {
            Thread.sleep(1);
        }
    }

    /** The packets the service wrote back, by DNS id, once there are n of them (or after 10 s). */
    Map<Integer, ByteBuffer> answers(int n) throws Exception {
        long deadline = System.nanoTime() + 10_000_000_000L;
        Map<Integer, ByteBuffer> byId = new HashMap<>();
        while (byId.size() < n && System.nanoTime() < deadline) {
            Thread.sleep(5);
            ByteBuffer all = ByteBuffer.wrap(Files.readAllBytes(written.toPath()));
            while (all.remaining() >= 28 && all.remaining() >= (all.getShort(all.position() + 2) & 0xffff)) {
                ByteBuffer packet = ByteBuffer.wrap(new byte[all.getShort(all.position() + 2) & 0xffff]);
                all.get(packet.array());
                byId.put(packet.getShort(28) & 0xffff, packet);
            }
        }
        return byId;
    }

    /** With `dns` on, the app start starts the service; it asks the given resolvers ("host:port,..."). */
    void startAtAppStart(String resolvers) {
        System.setProperty("pelnenor.dns", resolvers);
        CatalogParser.prefs.edit().putBoolean("dns", true).commit();
        app.onCreate();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DnsSeguroService.class.getName(), start.getComponent().getClassName());
        controller = Robolectric.buildService(DnsSeguroService.class, start).create();
        service = controller.get();
        controller.startCommand(0, 1);
    }

    /** The DNS message of an answer, checked: IPv4 with a valid checksum, UDP from the DNS address's port 53 back to the asker. */
    static ByteBuffer dns(ByteBuffer p, int port) {
        int sum = 0;
        for (int i = 0; i < 20; i += 2) {
            sum += p.getShort(i) & 0xffff;
        }
        assertEquals(0xffff, (sum & 0xffff) + (sum >> 16));
        assertEquals(0x11, p.get(9));
        assertArrayEquals(RESOLVER, Arrays.copyOfRange(p.array(), 12, 16));
        assertArrayEquals(DEVICE, Arrays.copyOfRange(p.array(), 16, 20));
        assertEquals((53 << 16) | port, p.getInt(20));
        assertEquals(p.capacity() - 20, p.getShort(24));
        return ByteBuffer.wrap(Arrays.copyOfRange(p.array(), 28, p.capacity()));
    }

    @Test
    public void answersSearchEnginesWithTheSafeHostsAndForwardsTheRest() throws Exception {
        startAtAppStart("127.0.0.1:" + upstream.port());
        assertTrue(service.running);
        String[] names = {"www.google.com", "youtube.com", "www.bing.com", "duckduckgo.com", "www.google.com.br", "example.org"};
        int[] types = {1, 28, 1, 1, 65, 1};
        for (int id = 1; id <= 6; id++) {
            send(udp(40000 + id, 53, query(id, names[id - 1], types[id - 1])));
        }
        Map<Integer, ByteBuffer> got = answers(6);
        String[] safe = {"216.239.38.120", "2001:4860:4802:32::77", "204.79.197.220", "52.142.124.215"};
        for (int id = 1; id <= 5; id++) {
            ByteBuffer m = dns(got.get(id), 40000 + id);
            assertEquals(0x8180, m.getShort(2) & 0xffff);
            assertEquals(id == 5 ? 0 : 1, m.getShort(6)); // HTTPS: no record
            int answer = query(id, names[id - 1], 1).length;
            if (id < 5) {
                // under the asked name (pointer to the question), the safe host's address, TTL 3600 capped at 300
                assertEquals(0xc00c, m.getShort(answer) & 0xffff);
                assertEquals(300, m.getInt(answer + 6));
                byte[] address = Arrays.copyOfRange(m.array(), answer + 12, answer + 12 + m.getShort(answer + 10));
                assertEquals(InetAddress.getByName(safe[id - 1]), InetAddress.getByAddress(address));
            }
        }
        // forwarded as the resolver answered
        assertEquals(3600, dns(got.get(6), 40006).getInt(query(6, names[5], 1).length + 6));

        // turned off (busca_dns_desligar sends "parar"): the loop stops and the tunnel is closed
        DnsSeguroService.stop(app);
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertFalse(service.running);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void dropsWhatIsNotADnsQueryAndFailsWhenNoResolverAnswers() throws Exception {
        // no tunnel (the VPN permission taken back): the service stops itself
        ParcelFileDescriptor tunnel = ShadowTunBuilder.tunnel;
        ShadowTunBuilder.tunnel = null;
        startAtAppStart("127.0.0.1:0");
        assertFalse(service.running);
        assertTrue(shadowOf(service).isStoppedBySelf());
        ShadowTunBuilder.tunnel = tunnel;
        controller.startCommand(0, 2);
        assertTrue(service.running);

        byte[] ask = query(20, "example.org", 1);
        byte[][] bad = new byte[11][];
        for (int i = 0; i < 4; i++) {
            bad[i] = udp(40020, 53, ask);
        }
        bad[0][9] = 6; // TCP
        bad[1][0] = 0x65; // IPv6
        bad[2][6] = 0x20; // a fragment
        bad[3][25] += 1; // UDP longer than the packet
        bad[4] = Arrays.copyOf(udp(40020, 53, ask), 27);
        bad[5] = udp(40020, 5353, ask);
        for (int i = 6; i < 10; i++) {
            bad[i] = ask.clone();
        }
        bad[6][2] |= (byte) 0x80; // a reply
        bad[7][5] = 0; // no question
        bad[8][12] = (byte) 0xc0; // compressed name
        bad[9] = Arrays.copyOf(ask, 20); // name cut short
        bad[10] = new byte[11];
        for (int i = 6; i < 11; i++) {
            bad[i] = udp(40020, 53, bad[i]);
        }
        for (byte[] packet : bad) {
            send(packet);
        }
        // no resolver answers: forwarded and safe-host queries get SERVFAIL
        send(udp(40021, 53, query(21, "example.org", 1)));
        send(udp(40022, 53, query(22, "www.google.com", 1)));
        assertEquals(2, answers(2).size());
        controller.destroy();
        controller = null;
        assertTrue(service.executor.awaitTermination(10, TimeUnit.SECONDS));
        Map<Integer, ByteBuffer> got = answers(2);
        assertEquals(2, got.size());
        for (int id = 21; id <= 22; id++) {
            ByteBuffer m = dns(got.get(id), 40000 + id);
            assertEquals(0x8182, m.getShort(2) & 0xffff);
            assertEquals(0, m.getShort(6));
        }
    }
}
