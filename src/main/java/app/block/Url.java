/*
 * Holds four URL parts as an immutable value. equals compares host, path, search and hash in turn,
 * and hashCode folds them in that same order with the 31 multiplier.
 */
package app.block;

import checks.Checks;
import hashing.Hashes;

/** Decomposição da URL: host + path + search + hash. */
public final class Url {

    public final String host;
    public final String path;
    public final String search;
    /**
     * hash is a URL part, not a hash code; hashCode below calls that string's own hashCode.
     */
    public final String hash;

    public Url(String host, String path, String search, String hash) {
        // None of the four parts goes through Checks.checkParam, unlike the constructors of
        // BlockDecision and Blocklist.
        this.host = host;
        this.path = path;
        this.search = search;
        this.hash = hash;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Url)) {
            return false;
        }
        Url that = (Url) other;
        if (!Checks.areEqual(this.host, that.host)) {
            return false;
        }
        if (!Checks.areEqual(this.path, that.path)) {
            return false;
        }
        if (!Checks.areEqual(this.search, that.search)) {
            return false;
        }
        return Checks.areEqual(this.hash, that.hash);
    }

    @Override
    public final int hashCode() {
        int hash1 = this.host.hashCode() * 31;
        // path and search go through Hashes.combine, while host and hash call hashCode on the
        // field.
        int hash2 = Hashes.combine(this.path, hash1, 31);
        int hash3 = Hashes.combine(this.search, hash2, 31);
        return this.hash.hashCode() + hash3;
    }

    @Override
    public final String toString() {
        return "Url(host=" + this.host + ", path=" + this.path + ", search=" + this.search + ", hash=" + this.hash + ")";
    }
}
