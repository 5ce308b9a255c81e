/*
 * Holds an immutable user session (token, e-mail, admin flag and the epoch time it was obtained)
 * with value equality over all four fields. equals compares every field, and hashCode mixes the
 * same fields, so equal sessions hash alike. toString prints every field, including the token.
 */
package app.session;

import helpers.MessageFormats;

import lang.Assert;

/** Sessão do usuário (token + e-mail) e o momento em que foi obtida. */
public final class Session {
    public final String token;
    public final String email;
    public final boolean admin;
    public final long obtainedAt;

    public Session(String token, String email, boolean admin, long obtainedAt) {
        this.token = token;
        this.email = email;
        this.admin = admin;
        this.obtainedAt = obtainedAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Session)) {
            return false;
        }
        Session session = (Session) other;
        if (!Assert.areEqual(this.token, session.token)) {
            return false;
        }
        if (!Assert.areEqual(this.email, session.email)) {
            return false;
        }
        if (this.admin != session.admin) {
            return false;
        }
        return this.obtainedAt == session.obtainedAt;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.token.hashCode();
        int combined = MessageFormats.hashWith(this.email, hashCode * 31, 31);
        // Boolean.hashCode adds 1231 for true or 1237 for false before the running value is
        // multiplied by 31.
        int i = (Boolean.hashCode(this.admin) + combined) * 31;
        long j = this.obtainedAt;
        // Folds the 64-bit time into 32 bits by XOR-ing its high half into its low half, as
        // Long.hashCode does; e.g. obtainedAt 2^32+5 gives 1 ^ 5 = 4.
        return ((int) (j ^ (j >>> 32))) + i;
    }

    @Override
    public final String toString() {
        String str = this.token;
        String str2 = this.email;
        boolean z = this.admin;
        long j = this.obtainedAt;
        // The labels differ from the Java names: admin prints as isAdmin and obtainedAt as
        // obtidoEm.
        StringBuilder sb = new StringBuilder("Session(token=");
        sb.append(str);
        sb.append(", email=");
        sb.append(str2);
        sb.append(", isAdmin=");
        sb.append(z);
        sb.append(", obtidoEm=");
        sb.append(j);
        sb.append(")");
        return sb.toString();
    }
}
