// Stand-in for the upstream DNS resolver that the safe-DNS VPN (DnsSeguroService) forwards queries to; on a
// device that is a public resolver (setting pelnenor.dns, "host:port"). A plain-JDK UDP server with its own
// in-memory table of A/AAAA records: a query for a name in the table gets that name's records of the asked type
// (none when it has no record of that type), any other name gets NXDOMAIN. Answers carry TTL 3600 s.
// Used in-process by the tests (new DnsStub(0), put(name, ip), start(), port(), stop()) and runnable by hand:
//   java stubs/java/stubs/DnsStub.java [port] [name=ip ...]      (default port 5353)
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DnsStub {
    static final int TTL = 3600;

    private final DatagramSocket socket;
    private final Map<String, List<InetAddress>> table = new ConcurrentHashMap<>();
    private Thread thread;

    public DnsStub(int port) throws SocketException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    /** Adds an address for a name: an IPv4 address answers type A, an IPv6 one type AAAA. */
    public DnsStub put(String name, String ip) throws IOException {
        table.computeIfAbsent(key(name), k -> new CopyOnWriteArrayList<>()).add(InetAddress.getByName(ip));
        return this;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public DnsStub start() {
        thread = new Thread(this::serve, "DnsStub");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void stop() {
        socket.close();
    }

    private static String key(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".") ? n.substring(0, n.length() - 1) : n;
    }

    private void serve() {
        byte[] buf = new byte[65535];
        while (!socket.isClosed()) {
            DatagramPacket in = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(in);
                byte[] answer = answer(ByteBuffer.wrap(buf, 0, in.getLength()).slice());
                if (answer != null) {
                    socket.send(new DatagramPacket(answer, answer.length, in.getSocketAddress()));
                }
            } catch (IOException e) {
                if (!socket.isClosed()) System.err.println("DnsStub: " + e);
            }
        }
    }

    /** The reply to one query, or null when the message is not a query with a readable question. */
    byte[] answer(ByteBuffer q) {
        int len = q.remaining();
        if (len < 12 || (q.getShort(2) & 0x8000) != 0 || (q.getShort(4) & 0xffff) < 1) return null;
        StringBuilder name = new StringBuilder();
        int p = 12;
        while (true) {
            if (p >= len) return null;
            int l = q.get(p) & 0xff;
            if (l == 0) { p++; break; }
            if ((l & 0xc0) != 0 || p + 1 + l > len) return null;
            byte[] label = new byte[l];
            q.get(p + 1, label);
            if (name.length() > 0) name.append('.');
            name.append(new String(label, StandardCharsets.US_ASCII));
            p += 1 + l;
        }
        if (p + 4 > len) return null;
        int type = q.getShort(p) & 0xffff;
        int end = p + 4;

        List<InetAddress> found = table.get(key(name.toString()));
        List<byte[]> records = new ArrayList<>();
        if (found != null) {
            for (InetAddress a : found) {
                if ((type == 1 && a instanceof Inet4Address) || (type == 28 && !(a instanceof Inet4Address))) {
                    records.add(a.getAddress());
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer h = ByteBuffer.allocate(12);
        h.putShort(q.getShort(0));
        int flags = 0x8080 | (q.getShort(2) & 0x7900) | (found == null ? 3 : 0); // QR, RA, opcode+RD copied, NXDOMAIN
        h.putShort((short) flags).putShort((short) 1).putShort((short) records.size()).putShort((short) 0).putShort((short) 0);
        out.writeBytes(h.array());
        byte[] question = new byte[end - 12];
        q.get(12, question);
        out.writeBytes(question);
        for (byte[] data : records) {
            ByteBuffer r = ByteBuffer.allocate(12 + data.length);
            r.putShort((short) 0xc00c).putShort((short) type).putShort((short) 1).putInt(TTL).putShort((short) data.length).put(data);
            out.writeBytes(r.array());
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        DnsStub stub = new DnsStub(args.length > 0 ? Integer.parseInt(args[0]) : 5353);
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            stub.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        stub.start();
        System.out.println("DnsStub answering on 127.0.0.1:" + stub.port() + " (" + stub.table.size() + " names)");
        stub.thread.join();
    }
}
