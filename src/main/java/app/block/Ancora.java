/*
 * Holds a raw string, its normalized form and a singleUnit flag as an immutable value with
 * field-wise equality. equals compares all three fields and hashCode folds them with the 31
 * multiplier, so two instances built from equal arguments act as the same map key.
 */
package app.block;

import checks.Checks;

public final class Ancora {

    public final String raw;
    public final String normalized;
    public final boolean singleUnit;

    public Ancora(String raw, String normalized, boolean singleUnit) {
        this.raw = raw;
        this.normalized = normalized;
        this.singleUnit = singleUnit;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Ancora)) {
            return false;
        }
        Ancora that = (Ancora) other;
        if (!Checks.areEqual(this.raw, that.raw)) {
            return false;
        }
        if (!Checks.areEqual(this.normalized, that.normalized)) {
            return false;
        }
        return this.singleUnit == that.singleUnit;
    }

    @Override
    public final int hashCode() {
        int hash1 = this.raw.hashCode() * 31;
        String str = this.normalized;
        // A null normalized adds 0 to the fold, so the constructor accepts null there.
        int hash2 = (hash1 + (str == null ? 0 : str.hashCode())) * 31;
        return Boolean.hashCode(this.singleUnit) + hash2;
    }

    @Override
    public final String toString() {
        // The labels cru, norm and soUnidade differ from the field names, so log searches must use
        // these labels.
        return "Ancora(cru=" + this.raw + ", norm=" + this.normalized + ", soUnidade=" + this.singleUnit + ")";
    }
}
