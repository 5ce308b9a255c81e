/*
 * Holds one login session as an immutable value: token, email, admin flag, obtained time, a
 * renewal string and expiry time. SessionManager persists these fields and reads obtainedAt and
 * expiresAt to decide when the token may be handed out and when to refresh it. copy builds the
 * emptied session that SessionManager.refresh stores.
 */
package session;

import checks.Checks;
import hashing.Hashes;

/**
 * Snapshot imutável da sessão.
 */
public final class Session {

    public final String token;
    public final String email;
    public final boolean admin;
    public final long obtainedAt;
    /** O mesmo instante de obtenção, pelo nome que as tarefas leem. */
    public final long issuedAt;
    public final String renewal;
    public final long expiresAt;

    public Session(String token, String email, boolean admin,
                    long obtainedAt, String renewal, long expiresAt) {
        // Only token goes through Checks.checkParam here; copy also checks email and renewal.
        Checks.checkParam("token", token);
        this.token = token;
        this.email = email;
        this.admin = admin;
        this.obtainedAt = obtainedAt;
        // issuedAt always equals obtainedAt, which is why equals and hashCode leave it out.
        this.issuedAt = obtainedAt;
        this.renewal = renewal;
        this.expiresAt = expiresAt;
    }

    public final long getCreatedAtMillis() {
        return this.obtainedAt;
    }

    public final long getExpiresAtMillis() {
        return this.expiresAt;
    }

    // Copia mantendo e-mail e admin; token e datas voltam vazios. O bit 16 da máscara mantém a renovação atual.
    public static Session copy(Session session, String renewal, int mask) {
        String email = session.email;
        boolean admin = session.admin;
        // SessionManager.refresh passes mask 22 (16+4+2), so bit 16 keeps the current renewal and
        // the null argument is ignored; only bit 16 is read here.
        String newRenewal = (mask & 16) != 0 ? session.renewal : renewal;
        session.getClass();
        Checks.checkParam("email", email);
        Checks.checkParam("renovacao", newRenewal);
        // The empty token makes SessionManager.needsRefresh return true and getToken return null
        // for this copy.
        return new Session("", email, admin, 0L, newRenewal, 0L);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Session)) {
            return false;
        }
        Session that = (Session) other;
        if (!Checks.areEqual(this.token, that.token)) {
            return false;
        }
        if (!Checks.areEqual(this.email, that.email)) {
            return false;
        }
        if (this.admin != that.admin) {
            return false;
        }
        if (this.obtainedAt != that.obtainedAt) {
            return false;
        }
        if (!Checks.areEqual(this.renewal, that.renewal)) {
            return false;
        }
        return this.expiresAt == that.expiresAt;
    }

    @Override
    public final int hashCode() {
        // Fold order matches equals: token, email, admin, obtainedAt, renewal, expiresAt.
        int hash1 = this.token.hashCode() * 31;
        int hash2 = Hashes.combine(this.email, hash1, 31);
        int hash3 = (Boolean.hashCode(this.admin) + hash2) * 31;
        int hash4 = (Long.hashCode(this.obtainedAt) + hash3) * 31;
        int hash5 = Hashes.combine(this.renewal, hash4, 31);
        return Long.hashCode(this.expiresAt) + hash5;
    }

    @Override
    public final String toString() {
        // Three labels use the JSON key names SessionManager stores: obtidoEm, renovacao and
        // expiraEm.
        return "Session(token=" + this.token + ", email=" + this.email + ", isAdmin=" + this.admin + ", obtidoEm=" + this.obtainedAt + ", renovacao=" + this.renewal + ", expiraEm=" + this.expiresAt + ")";
    }
}
