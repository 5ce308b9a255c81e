/*
 * Immutable description of the update offered by the server: version code and name, file size in
 * bytes and SHA-256 hex string. Equality compares all four fields, and hashCode mixes them in
 * declaration order with multiplier 31. UpdateVerifier.parse builds instances only after
 * validating each field, and UpdateVerifier.verify checks a downloaded file against size and
 * sha256.
 */
package app.update;

import checks.Assert;

/** Versão disponível no servidor. */
public final class RemoteInfo {
    public final int versionCode;
    public final String versionName;
    public final long size;
    public final String sha256;

    public RemoteInfo(int versionCode, String versionName, long size, String sha256) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.size = size;
        this.sha256 = sha256;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteInfo)) {
            return false;
        }
        RemoteInfo remoteInfo = (RemoteInfo) other;
        if (this.versionCode != remoteInfo.versionCode) {
            return false;
        }
        if (!Assert.areEqual(this.versionName, remoteInfo.versionName)) {
            return false;
        }
        if (this.size != remoteInfo.size) {
            return false;
        }
        return Assert.areEqual(this.sha256, remoteInfo.sha256);
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.versionCode);
        int combined = (hashCode * 31 + this.versionName.hashCode()) * 31;
        long j = this.size;
        // The size is folded to 32 bits by XOR-ing its two halves, the same scheme Long.hashCode
        // uses, before being mixed in.
        return this.sha256.hashCode() + ((combined + ((int) (j ^ (j >>> 32)))) * 31);
    }

    @Override
    public final String toString() {
        int i = this.versionCode;
        String str = this.versionName;
        long j = this.size;
        String str2 = this.sha256;
        // The printed labels are Portuguese: the class shows as InfoRemota and size as tamanho.
        StringBuilder sb = new StringBuilder("InfoRemota(versionCode=");
        sb.append(i);
        sb.append(", versionName=");
        sb.append(str);
        sb.append(", tamanho=");
        sb.append(j);
        sb.append(", sha256=");
        sb.append(str2);
        sb.append(")");
        return sb.toString();
    }
}
