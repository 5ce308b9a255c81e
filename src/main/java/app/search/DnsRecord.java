/*
 * Holds one answer record taken from an upstream reply: its numeric type, its TTL as an unsigned
 * 32-bit value widened to long, and its raw record data, which buildResponse writes back out
 * unchanged.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class DnsRecord {
    public final int type;
    public final long ttl;
    public final byte[] data;

    public DnsRecord(int type, long ttl, byte[] data) {
        this.type = type;
        this.ttl = ttl;
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DnsRecord) {
            DnsRecord dnsRecord = (DnsRecord) obj;
            if (this.type != dnsRecord.type || this.ttl != dnsRecord.ttl || !Intrinsics.areEqual(this.data, dnsRecord.data)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the three fields with the usual multiplier of 31 and hashes the data by
        // content.
        return (((Integer.hashCode(this.type) * 31) + Long.hashCode(this.ttl)) * 31) + Arrays.hashCode(this.data);
    }

    @Override
    public final String toString() {
        String arrays = Arrays.toString(this.data);
        // Data bytes print as signed Java byte values.
        return "Registro(tipo=" + this.type + ", ttl=" + this.ttl + ", dados=" + arrays + ")";
    }
}
