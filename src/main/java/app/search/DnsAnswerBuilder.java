/*
 * Builds DNS reply messages for a query already parsed into a Question, and holds the hostname
 * sets and pattern that the query task uses to pick redirected names. buildResponse copies the
 * client's question section and appends answer records that all point back to that question's
 * name. buildServerFailure reuses it and sets an error code, and skipName lets callers step over
 * names while walking upstream replies.
 */
package app.search;

import kotlin.collections.SetsKt;
import kotlin.text.Regex;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class DnsAnswerBuilder {
    public static final DnsAnswerBuilder INSTANCE = new DnsAnswerBuilder();
    public static final Regex googlePattern = new Regex("^(www\\.)?google(\\.[a-z]{2,3}){1,2}$");
    public static final Set youtubeDomains = SetsKt.setOf(new String[]{"youtube.com", "www.youtube.com", "m.youtube.com",
            "youtubei.googleapis.com", "youtube.googleapis.com", "www.youtube-nocookie.com"});
    public static final Set bingDomains = SetsKt.setOf(new String[]{"bing.com", "www.bing.com"});
    public static final Set duckduckgoDomains = SetsKt.setOf(new String[]{"duckduckgo.com", "www.duckduckgo.com"});

    // Retorna a posição logo após o nome que começa em offset (rótulos ou ponteiro de compressão).
    public static int skipName(int offset, byte[] message) {
        int step;
        // Walks length-prefixed labels; a zero byte ends the name, and a byte with both top bits
        // set starts a two-byte pointer that also ends it.
        for (; offset < message.length; offset += step) {
            byte lengthByte = message[offset];
            step = lengthByte & 0xff;
            if (step == 0) {
                offset++;
                return offset;
            }
            if ((lengthByte & 0xc0) == 192) {
                offset += 2;
                return offset;
            }
            step++;
        }
        // Running off the end returns length + 1, past every valid offset, so the callers' bounds
        // checks stop the scan.
        return message.length + 1;
    }

    public static byte[] buildResponse(DnsAnswerBuilder builder, byte[] query, Question question, List records) {
        byte[] questionBytes = Arrays.copyOfRange(query, 12, question.endOfQuestion);
        int length = questionBytes.length + 12;
        Iterator iterator = records.iterator();
        int answersLength = 0;
        while (iterator.hasNext()) {
            // Each answer takes 12 fixed bytes (2 name pointer, 2 type, 2 class, 4 TTL, 2 data
            // length) plus its data; a 17-byte question with one 4-byte A record gives 12 + 17 +
            // 16 = 45 bytes.
            answersLength += ((DnsRecord) iterator.next()).data.length + 12;
        }
        short flags = ByteBuffer.wrap(query).getShort(2);
        ByteBuffer allocate = ByteBuffer.allocate(length + answersLength);
        allocate.putShort((short) question.id);
        // resposta (QR) com recursão disponível (RA), mantendo o RD da consulta
        allocate.putShort((short) (flags & 0x100 | 0x8080));
        allocate.putShort((short) 1);
        allocate.putShort((short) records.size());
        allocate.putShort((short) 0);
        allocate.putShort((short) 0);
        allocate.put(questionBytes);
        for (DnsRecord record : (List<DnsRecord>) records) {
            // 0xC00C: ponteiro para o nome da pergunta
            allocate.putShort((short) -16372);
            allocate.putShort((short) record.type);
            allocate.putShort((short) 1);
            // Record TTLs are capped at 300 seconds, and class 1 above is IN.
            allocate.putInt((int) Math.min(record.ttl, 300L));
            byte[] recordData = record.data;
            allocate.putShort((short) recordData.length);
            allocate.put(recordData);
        }
        return allocate.array();
    }

    // Resposta vazia com RCODE 2 (SERVFAIL).
    public final byte[] buildServerFailure(byte[] query, Question question) {
        byte[] resp = buildResponse(this, query, question, Collections.emptyList());
        // Byte 3 is the low half of the flags word, whose bottom four bits are the RCODE.
        resp[3] |= 2;
        return resp;
    }
}
