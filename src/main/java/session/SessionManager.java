/*
 * Keeps the current Session in a static volatile field and mirrors each change to storage as JSON
 * under the key sessao. restore must run first: it installs storage and clock, then rebuilds the
 * session from the stored JSON or leaves it null. login creates a 24-hour session and refresh
 * replaces it with a copy whose token is empty. needsRefresh and getToken compare the clock
 * against the session's obtained and expiry times.
 */
package session;

import checks.Checks;
import json.JsStrings;
import text.StringUtils;
import app.analytics.Analytics;


import functions.Callback;


import java.util.Locale;


/**
 * Sessão em memória, com uma cópia gravada no armazenamento.
 */
 public final class SessionManager {

    /**
     * Readers copy current into a local once, so each call works on one snapshot even if another
     * thread replaces it meanwhile.
     */
    public static volatile Session current;
    public static volatile Analytics storage;

    // Fonte do horário usado para checar a validade do token.
    public static volatile Callback clock = new TimeSource(0);

    public static void setSession(Session snap) {
        // current is set before persisting, so the in-memory session changes even when storage is
        // null or the save throws.
        current = snap;
        Analytics store = storage;
        if (store != null) {
            JsStrings json = new JsStrings();
            try {
            json.putString("token", snap.token);
            json.putString("email", snap.email);
            json.putBoolean("isAdmin", snap.admin);
            json.putLong("obtidoEm", snap.obtainedAt);
            json.putString("renovacao", snap.renewal);
            json.putLong("expiraEm", snap.expiresAt);
            } catch (org.json.JSONException e) {
                // A JSON error is rethrown unchecked, which leaves current already updated but
                // nothing saved.
                throw new IllegalStateException(e);
            }
            store.save("sessao", json.toString());
        }
    }



public static void restore(Analytics store) {
        // Storage and clock are installed before the read, and current is assigned only at the
        // end, so a null store, no saved value or any parse failure (including a missing token,
        // email or obtidoEm) leaves it null.
        TimeSource source = new TimeSource(1);
        SessionManager.storage = store;
        SessionManager.clock = source;
        Analytics saved = SessionManager.storage;
        Session sessionBuild = null;
        if (saved != null) {
            String stored = saved.load("sessao");
            if (stored != null) {
                try {
                    JsStrings json = new JsStrings(stored);
                    long obtainedAt = json.getLong("obtidoEm");
                    String token = json.getString("token");
                    Checks.checkResult("getString(...)", token);
                    String email = json.getString("email");
                    Checks.checkResult("getString(...)", email);
                    boolean admin = false;
                    try {
                        // A missing or unreadable isAdmin falls back to false, and a missing
                        // renovacao to an empty string.
                        admin = json.getBoolean("isAdmin");
                    } catch (Exception ignored) {
                    }
                    String renewal = json.optString("renovacao", "");
                    Checks.checkResult("optString(...)", renewal);
                    // Without expiraEm, expiry defaults to 24 hours (86400000 ms) after obtidoEm.
                    long expiresAt = obtainedAt + 86400000;
                    try {
                        expiresAt = json.getLong("expiraEm");
                    } catch (Exception ignored) {
                    }
                    sessionBuild = new Session(token, email, admin, obtainedAt, renewal, expiresAt);
                } catch (Exception ignored) {
                }
            }
        }
        current = sessionBuild;
    }




    public static void refresh() {
        Session session = current;
        if (session == null) {
            return;
        }
        // Mask 22 includes bit 16, so the renewal is kept while token and both times reset to
        // empty and zero, and the result is persisted.
        setSession(Session.copy(session, null, 22));
    }

    public static boolean needsRefresh() {
        Session session = current;
        if (session == null) {
            return true;
        }
        if (StringUtils.isBlank(session.token)) {
            return true;
        }
        // clock must return a Number; TimeSource modes 0 to 3 do.
        long now = ((Number) clock.invoke()).longValue();
        long expiresAt = session.expiresAt;
        long obtainedAt = session.obtainedAt;
        // Sessions shorter than 24 hours refresh once a quarter of their lifetime, but at least
        // two minutes, remains; others refresh 20 hours (72000000 ms) after being obtained.
        // Example: a one-hour session obtained at 0 expires at 3600000 and refreshes from 2700000,
        // while a fresh login lasting exactly 24 hours refreshes from 72000000.
        long threshold = (expiresAt - obtainedAt < 86400000 ? 1 : 0) != 0 ? expiresAt - Math.max(120000L, (expiresAt - obtainedAt) / 4) : obtainedAt + 72000000;
        return now >= threshold;
    }

    public static void login(String token, String email, boolean admin) {
        Checks.checkParam("token", token);
        Checks.checkParam("email", email);
        long now = ((Number) clock.invoke()).longValue();
        // Trimming and lowercasing with Locale.ROOT makes the stored email the same whatever the
        // device locale.
        String lowerCase = StringUtils.trim(email).toString().toLowerCase(Locale.ROOT);
        Checks.checkResult("toLowerCase(...)", lowerCase);
        // The new session starts with an empty renewal and expires 24 hours after now.
        setSession(new Session(token, lowerCase, admin, now, "", now + 86400000));
    }


    public static String getToken() {
        Session session = current;
        if (session == null || StringUtils.isBlank(session.token)) {
            return null;
        }
        long expiresAt = session.expiresAt;
        long obtainedAt = session.obtainedAt;
        // The token is withheld 30 seconds before expiry for sessions shorter than 24 hours and 10
        // minutes (600000 ms) before otherwise. Example: a login at time 0 yields the token until
        // 85800000, while needsRefresh already returns true from 72000000.
        long margin = expiresAt - obtainedAt < 86400000 ? 30000L : 600000L;
        if (((Number) clock.invoke()).longValue() < session.expiresAt - margin) {
            return session.token;
        }
        return null;
    }

    public static long now() {
        // Reads the same clock as the checks above, so replacing clock shifts every time decision
        // here.
        return ((Number) clock.invoke()).longValue();
    }
}
