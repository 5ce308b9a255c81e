/*
 * Result of SearchUrls.rewrite: the URL to open instead and the name of the engine rule that
 * produced it; rewrite returns null rather than an instance when nothing needs changing.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;

public final class SearchAdjustment {
    public final String url;
    public final String engine;

    public SearchAdjustment(String url, String engine) {
        this.url = url;
        this.engine = engine;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchAdjustment)) {
            return false;
        }
        SearchAdjustment other = (SearchAdjustment) obj;
        if (!Intrinsics.areEqual(this.url, other.url)) {
            return false;
        }
        return Intrinsics.areEqual(this.engine, other.engine);
    }

    public final int hashCode() {
        // Both fields must be non-null here; the value is url.hashCode() times 31 plus
        // engine.hashCode().
        int hashCode = this.url.hashCode() * 31;
        return this.engine.hashCode() + hashCode;
    }

    public final String toString() {
        return "Ajuste(url=" + this.url + ", motor=" + this.engine + ")";
    }
}
