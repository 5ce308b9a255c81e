/*
 * Runs one of two jobs chosen by kind, with the four Object fields cast to whatever that job
 * needs. Kind 0 handles a DNS query taken from an IPv4/UDP packet. It parses the header and first
 * question, then picks a policy: forward the query unchanged, answer with no records, or resolve a
 * safe-search host instead. It asks the service's upstream for any answer it needs, then writes
 * the reply, wrapped in new IPv4 and UDP headers, to the output stream under the service's lock.
 * Any other kind cancels a work id on each scheduler in a list and then passes the list to
 * Schedulers.schedule. Failures are rethrown unchecked from run.
 */
package app.search;

import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import app.pelnenor.mobile.busca.DnsSeguroService;

import rules.DnsPolicy;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

/**
 * The fields' meanings depend on kind. For 0 they are the service, the raw DNS payload, the packet
 * it arrived in and the output stream. Otherwise they are the scheduler list, the generational
 * work id, the configuration and the work database.
 */
public final class DnsQueryTask implements Runnable {
    public final int kind;
    public final Object source;
    public final Object input;
    public final Object extra;
    public final Object sink;

    public DnsQueryTask(Object source, Object input, Object extra, Object sink, int kind) {
        this.kind = kind;
        this.source = source;
        this.input = input;
        this.extra = extra;
        this.sink = sink;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0:
                    {
                        DnsSeguroService service = (DnsSeguroService) this.source;
                        byte[] query = (byte[]) this.input;
                        UdpPacket packet = (UdpPacket) this.extra;
                        FileOutputStream out = (FileOutputStream) this.sink;
                        Question q;
                        parse: {
                            // A payload shorter than the 12-byte DNS header ends with q = null and
                            // no reply.
                            if (query.length >= 12) {
                                ByteBuffer buffer = ByteBuffer.wrap(query);
                                int id = buffer.getShort(0) & 0xffff;
                                // só consultas (QR zerado) com pelo menos uma pergunta
                                if ((buffer.getShort(2) & 0x8000) == 0 && (buffer.getShort(4) & 0xffff) >= 1) {
                                    ArrayList labels = new ArrayList<>();
                                    int offset = 12;
                                    while (true) {
                                        kotlin.Pair nameAndEnd;
                                        // Reads the first question's name label by label from
                                        // offset 12; only the first question is used even when the
                                        // count is higher.
                                        if (offset < query.length) {
                                            byte lengthByte = query[offset];
                                            int labelLength = lengthByte & 0xff;
                                            // A zero length byte ends the name; the labels are
                                            // joined with dots and the name ends at the byte after
                                            // it.
                                            if (labelLength == 0) {
                                                String joined = String.join(".", labels);
                                                Integer end = offset + 1;
                                                nameAndEnd = new kotlin.Pair(joined, end);
                                            } else {
                                                // nomes comprimidos não são aceitos na pergunta
                                                if ((lengthByte & 0xc0) == 0) {
                                                    int start = offset + 1;
                                                    // A label must fit inside the packet and at most 128
                                                    // labels are collected; reaching the end of the data
                                                    // without a zero byte also fails the parse.
                                                    if (start + labelLength <= query.length && labels.size() <= 127) {
                                                        labels.add(new String(query, start, labelLength, StandardCharsets.UTF_8));
                                                        offset += labelLength + 1;
                                                        continue;
                                                    }
                                                }
                                                nameAndEnd = null;
                                            }
                                        } else {
                                            nameAndEnd = null;
                                        }
                                        if (nameAndEnd == null) {
                                            break;
                                        }
                                        String name = (String) nameAndEnd.getFirst();
                                        int nameEnd = ((Number) nameAndEnd.getSecond()).intValue();
                                        // Type and class follow the name as two 16-bit fields, so
                                        // the question ends 4 bytes later; buildResponse copies
                                        // the question up to this point.
                                        int questionEnd = nameEnd + 4;
                                        if (questionEnd > query.length) {
                                            break;
                                        }
                                        int type = buffer.getShort(nameEnd) & 0xffff;
                                        int questionClass = buffer.getShort(nameEnd + 2) & 0xffff;
                                        q = new Question(id, type, questionClass, questionEnd, name);
                                        break parse;
                                    }
                                }
                            }
                            // Every parse failure reaches this point, and such packets get no
                            // reply at all.
                            q = null;
                        }
                        byte[] resp;
                        if (q == null) {
                            resp = null;
                        } else {
                            DnsAnswerBuilder builder = DnsAnswerBuilder.INSTANCE;
                            String host = q.name;
                            String domain = StringsKt.trimEnd(host, '.').toLowerCase(Locale.ROOT);
                            String safeHost;
                            // The fixed sets are checked before the Google pattern; a name
                            // matching none of them keeps safeHost null and is forwarded.
                            if (DnsAnswerBuilder.youtubeDomains.contains(domain)) {
                                safeHost = "restrict.youtube.com";
                            } else if (DnsAnswerBuilder.bingDomains.contains(domain)) {
                                safeHost = "strict.bing.com";
                            } else if (DnsAnswerBuilder.duckduckgoDomains.contains(domain)) {
                                safeHost = "safe.duckduckgo.com";
                            } else if (DnsAnswerBuilder.googlePattern.matches(domain)) {
                                safeHost = "forcesafesearch.google.com";
                            } else {
                                safeHost = null;
                            }
                            // These two shared policy values are told apart from SafeTarget by the
                            // equals checks below.
                            ProtectionMode forward = ProtectionMode.primary;
                            ProtectionMode noData = ProtectionMode.secondary;
                            DnsPolicy policy;
                            if (safeHost != null) {
                                int questionType = q.type;
                                // A e AAAA vão para o host seguro; SVCB e HTTPS ficam sem registros
                                if (questionType == 1 || questionType == 28) {
                                    policy = new SafeTarget(safeHost, questionType);
                                } else if (questionType == 64 || questionType == 65) {
                                    policy = noData;
                                } else {
                                    // Other record types for a redirected name go upstream
                                    // unchanged.
                                    policy = forward;
                                }
                            } else {
                                policy = forward;
                            }
                            if (policy.equals(forward)) {
                                // The client's query is forwarded byte for byte and the upstream
                                // reply is returned as is; with no reply, the client gets SERVFAIL
                                // instead.
                                resp = service.queryUpstream(query);
                                if (resp == null) {
                                    resp = builder.buildServerFailure(query, q);
                                }
                            } else {
                                boolean isNoData = policy.equals(noData);
                                List records = Collections.emptyList();
                                if (isNoData) {
                                    resp = DnsAnswerBuilder.buildResponse(builder, query, q, records);
                                } else {
                                    if (!(policy instanceof SafeTarget)) {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    // The lookup for the safe host uses its own transaction id,
                                    // the client id XORed with a fixed value, and that id is not
                                    // passed on to the client.
                                    int transactionId = q.id ^ 0x5A5A;
                                    SafeTarget safeTarget = (SafeTarget) policy;
                                    String target = safeTarget.target;
                                    ByteArrayOutputStream out2 = new ByteArrayOutputStream();
                                    // Encodes the target as length-prefixed labels ending in a
                                    // zero byte, so "strict.bing.com" becomes 6 strict 4 bing 3
                                    // com 0; empty labels from doubled dots are skipped.
                                    for (String label : (List<String>) StringsKt.split(StringsKt.trimEnd(target, '.'), new char[]{'.'}, false, 0)) {
                                        if (label.length() == 0) {
                                            continue;
                                        }
                                        byte[] bytes = label.getBytes(StandardCharsets.UTF_8);
                                        out2.write(bytes.length);
                                        out2.write(bytes);
                                    }
                                    out2.write(0);
                                    byte[] builtQuestion = out2.toByteArray();

                                    ByteBuffer bb = ByteBuffer.allocate(12 + builtQuestion.length + 4);
                                    bb.putShort((short) transactionId);
                                    // Flags 0x0100 set only RD, which asks upstream to resolve
                                    // recursively.
                                    bb.putShort((short) 0x0100);
                                    bb.putShort((short) 1); // perguntas
                                    bb.putShort((short) 0); // respostas
                                    bb.putShort((short) 0); // registros autoridadade
                                    bb.putShort((short) 0); // registros adicionais
                                    bb.put(builtQuestion);
                                    int queryType = safeTarget.type;
                                    bb.putShort((short) queryType); // tipo
                                    bb.putShort((short) 1); // classe

                                    byte[] buff = bb.array();

                                    byte[] res = service.queryUpstream(buff);
                                    if (res == null) {
                                        // With no upstream reply, the client receives SERVFAIL
                                        // against its own question.
                                        resp = builder.buildServerFailure(query, q);
                                    } else {
                                        // A reply shorter than a header leaves records empty, so
                                        // the client gets a reply with no records.
                                        if (res.length >= 12) {
                                            ByteBuffer bb2 = ByteBuffer.wrap(res);
                                            int questref = bb2.getShort(4) & 65535;
                                            int asref = bb2.getShort(6) & 65535;
                                            int skipped = 0;
                                            int h = 12;
                                            // Skips each question in the upstream reply as a name
                                            // plus 4 bytes of type and class before reaching the
                                            // answers.
                                            while (true) {
                                                if (skipped >= questref) {
                                                    ArrayList found = new ArrayList<>();
                                                    records = found;
                                                    for (int i2 = 0; i2 < asref; i2++) {
                                                        int nameEnd = DnsAnswerBuilder.skipName(h, res);
                                                        // Each answer's name is followed by type, class, TTL
                                                        // and data length, 10 bytes in all, and then the
                                                        // data.
                                                        int dataStart = nameEnd + 10;
                                                        if (dataStart > res.length) {
                                                            break;
                                                        }
                                                        int type = bb2.getShort(nameEnd) & 65535;
                                                        long ttl = bb2.getInt(nameEnd + 4) & 4294967295L;
                                                        // h moves past the data to the next answer; a record
                                                        // that overruns the packet stops the scan and keeps
                                                        // what was found so far.
                                                        h = dataStart + (bb2.getShort(nameEnd + 8) & 65535);
                                                        if (h > res.length) {
                                                            break;
                                                        }
                                                        // Only records of the asked type are kept. If
                                                        // upstream answers with a CNAME followed by an A
                                                        // record, only the A data is kept, and it is then
                                                        // served under the client's own name through the
                                                        // 0xC00C pointer.
                                                        if (type == queryType) {
                                                            found.add(new DnsRecord(type, ttl, Arrays.copyOfRange(res, dataStart, h)));
                                                        }
                                                    }
                                                    break;
                                                }
                                                h = DnsAnswerBuilder.skipName(h, res) + 4;
                                                if (h > res.length) {
                                                    break;
                                                }
                                                skipped++;
                                            }
                                        }
                                        // The reply is built from the client's query, so it
                                        // carries the client's id and question rather than the
                                        // safe host's.
                                        resp = DnsAnswerBuilder.buildResponse(builder, query, q, records);
                                    }
                                }
                            }
                        }

                        // Prepends a 20-byte IPv4 header and an 8-byte UDP header, hence the 28
                        // extra bytes.
                        if (resp != null) {
                            // The reply travels back to the client, so the query's destination
                            // becomes the source and its source becomes the destination, sent from
                            // port 53 to the client's port.
                            byte[] de = packet.destAddress;
                            byte[] para = packet.sourceAddress;
                            int porta = packet.sourcePort;
                            int total = resp.length + 28;
                            ByteBuffer bb3 = ByteBuffer.allocate(total);
                            // 0x45 is IPv4 with a five-word header; the identification field is
                            // zero, and 0x4000 sets Don't Fragment.
                            bb3.put((byte) 69);
                            bb3.put((byte) 0);
                            bb3.putShort((short) total);
                            bb3.putShort((short) 0);
                            bb3.putShort((short) 16384);
                            // TTL 64 and protocol 17 (UDP); the header checksum stays zero until
                            // it is computed below.
                            bb3.put((byte) 64);
                            bb3.put((byte) 17);
                            bb3.putShort((short) 0);
                            bb3.put(de);
                            bb3.put(para);
                            bb3.putShort((short) 53);
                            bb3.putShort((short) porta);
                            bb3.putShort((short) (resp.length + 8));
                            // A zero UDP checksum means none was computed, which IPv4 allows.
                            bb3.putShort((short) 0);
                            bb3.put(resp);
                            byte[] response3 = bb3.array();

                            // checksum do cabeçalho IPv4 (20 bytes)
                            int i3 = 0;
                            long sum = 0L;
                            while (true) {
                                int nextIndex = i3 + 1;
                                if (nextIndex >= 20) {
                                    break;
                                }
                                // Adds the header as big-endian 16-bit words while the checksum
                                // field is still zero; for 20 bytes the odd-byte step after the
                                // loop does not run.
                                sum += (long) ((response3[i3] & 255) << 8 | response3[nextIndex] & 255);
                                i3 += 2;
                            }
                            if (i3 < 20) {
                                sum += (long) ((response3[i3] & 255) << 8);
                            }
                            while (true) {
                                // Folds carries back into the low 16 bits until none remain, then
                                // stores the ones' complement at bytes 10 and 11.
                                long carry = sum >> 16;
                                if (carry == 0L) {
                                    break;
                                }
                                sum = (sum & 65535L) + carry;
                            }
                            int checksum = (int) (~sum & 65535L);
                            response3[10] = (byte) (checksum >> 8);
                            response3[11] = (byte) checksum;
                            // The lock serializes writes from concurrent tasks so packets are not
                            // interleaved on the shared stream; a failed write is dropped without
                            // notice.
                            synchronized (service.outputLock) {
                                try {
                                    out.write(response3);
                                } catch (Exception ignored) {}
                                return;
                            }
                        }
                        return;
                    }
                default:
                    {
                        List workSpecs = (List) this.source;
                        for (Scheduler workSpec : (List<Scheduler>) workSpecs) {
                            workSpec.cancel(((WorkGenerationalId) this.input).getWorkSpecId());
                        }
                        Schedulers.schedule((Configuration) this.extra, (WorkDatabase) this.sink, workSpecs);
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original throwable, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Relança exceções verificadas sem declará-las.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
