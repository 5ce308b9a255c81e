/*
 * Immutable value pairing a raw text, which may be null, with a normalized form that must be
 * non-null; equality, hashing and printing all use both fields.
 */
package app.block;

import checks.Checks;

public final class Unidade {

    public final String raw;
    public final String normalized;

    public Unidade(String raw, String normalized) {
        Checks.checkParam("norm", normalized);
        this.raw = raw;
        this.normalized = normalized;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Unidade)) {
            return false;
        }
        Unidade that = (Unidade) other;
        if (!Checks.areEqual(this.raw, that.raw)) {
            return false;
        }
        return Checks.areEqual(this.normalized, that.normalized);
    }

    @Override
    public final int hashCode() {
        // A null raw counts as 0, and multiplying by 31 keeps swapped raw and normalized strings
        // from producing the same sum.
        int hash1 = (this.raw == null ? 0 : this.raw.hashCode()) * 31;
        return this.normalized.hashCode() + hash1;
    }

    @Override
    public final String toString() {
        return "Unidade(cru=" + this.raw + ", norm=" + this.normalized + ")";
    }
}
