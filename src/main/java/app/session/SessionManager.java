package app.session;

import java.util.Locale;

import functions.Callback;
import json.JsonObject;
import text.StringUtils;
import io.Storage;

/**
 * Guarda a sessão do usuário logado e a persiste no armazenamento local do app para
 * recuperá-la após fechar e reabrir o aplicativo.
 */
public final class SessionManager {
    public static volatile Session session;
    public static volatile Storage storage;
    public static volatile Callback clock = new TimeProvider(0);

    /**
     * Carrega a sessão persistida. Erro de leitura é tratado como sessão vazia.
     */
    public static void restore(Storage storage) {
        SessionManager.clock = new TimeProvider(1);
        SessionManager.storage = storage;
        Storage storage2 = SessionManager.storage;
        Session session = null;
        if (storage2 != null) {
            String saved = storage2.getString("sessao");
            if (saved != null) {
                try {
                    JsonObject json = new JsonObject(saved);
                    String token = json.getString("token");
                    String email = json.getString("email");
                    boolean isAdmin = false;
                    try {
                        isAdmin = json.getBoolean("isAdmin");
                    } catch (Exception e) {
                        // sem o campo isAdmin, assume false
                    }
                    session = new Session(token, email, isAdmin, json.getLong("obtidoEm"));
                } catch (Exception e) {
                    // dados inválidos: fica sem sessão
                }
            }
        }
        SessionManager.session = session;
    }

    /**
     * Persiste o usuário logado com timestamp atual.
     */
    public static void save(String token, String email, boolean isAdmin) {
        String lowerCase = StringUtils.trim(email).toString().toLowerCase(Locale.ROOT);
        long longValue = ((Number) clock.invoke()).longValue();
        session = new Session(token, lowerCase, isAdmin, longValue);
        Storage storage = SessionManager.storage;
        if (storage != null) {
            JsonObject json = new JsonObject();
            json.putString("token", token);
            json.putString("email", lowerCase);
            json.putBoolean("isAdmin", isAdmin);
            json.putLong("obtidoEm", longValue);
            storage.putString("sessao", json.toString());
        }
    }

    /**
     * Token da sessão atual se não estiver expirado; null caso contrário.
     */
    public static String currentToken() {
        Session session = SessionManager.session;
        if (session == null) {
            return null;
        }
        if (StringUtils.isBlank(session.token)) {
            return null;
        }
        long longValue = ((Number) clock.invoke()).longValue();
        if (longValue - session.obtainedAt < 85800000) {
            return session.token;
        }
        return null;
    }
}
