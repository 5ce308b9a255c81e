/*
 * Value object extending DnsPolicy that pairs a target string with an integer type, compared and
 * hashed on both fields.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;

import rules.DnsPolicy;

public final class SafeTarget extends DnsPolicy {
    public final String target;
    public final int type;

    public SafeTarget(String target, int type) {
        this.target = target;
        this.type = type;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SafeTarget)) {
            return false;
        }
        SafeTarget other = (SafeTarget) obj;
        return Intrinsics.areEqual(this.target, other.target) && this.type == other.type;
    }

    public final int hashCode() {
        // A null target makes hashCode throw NullPointerException, while equals compares it
        // null-safely.
        return (this.target.hashCode() * 31) + Integer.hashCode(this.type);
    }

    public final String toString() {
        return "Seguro(alvo=" + this.target + ", tipo=" + this.type + ")";
    }
}
