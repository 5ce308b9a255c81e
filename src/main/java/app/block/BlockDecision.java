/*
 * Pairs a BlockReason with the matched value and a ForegroundInfo as an immutable value. equals
 * compares all three and hashCode folds them in the same order with the 31 multiplier, so
 * decisions built from equal arguments are interchangeable in sets and maps.
 */
package app.block;

import checks.Checks;
import betting.ForegroundInfo;

import hashing.Hashes;

/** Decisão de bloqueio de um evento. */
public final class BlockDecision {

    public final BlockReason reason;
    public final String matchedValue;
    public final ForegroundInfo foregroundInfo;

    public BlockDecision(BlockReason reason, String matchedValue, ForegroundInfo foregroundInfo) {
        // Only reason and matchedValue go through Checks.checkParam; foregroundInfo is stored
        // without a check.
        Checks.checkParam("reason", reason);
        Checks.checkParam("matchedValue", matchedValue);
        this.reason = reason;
        this.matchedValue = matchedValue;
        this.foregroundInfo = foregroundInfo;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlockDecision)) {
            return false;
        }
        BlockDecision that = (BlockDecision) other;
        // Enum constants are singletons, so reason is compared by identity.
        if (this.reason != that.reason) {
            return false;
        }
        if (!Checks.areEqual(this.matchedValue, that.matchedValue)) {
            return false;
        }
        return Checks.areEqual(this.foregroundInfo, that.foregroundInfo);
    }

    @Override
    public final int hashCode() {
        int hash1 = this.reason.hashCode() * 31;
        // A field added to hashCode must also be compared in equals, or equal decisions could get
        // different hashes.
        int hash2 = Hashes.combine(this.matchedValue, hash1, 31);
        return this.foregroundInfo.hashCode() + hash2;
    }

    @Override
    public final String toString() {
        return "BlockDecision(reason=" + this.reason + ", matchedValue=" + this.matchedValue + ", foregroundInfo=" + this.foregroundInfo + ")";
    }
}
