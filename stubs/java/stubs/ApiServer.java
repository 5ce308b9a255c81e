// Stand-in for the maker's PelneNor API server (the real one cannot be had). It keeps accounts, sessions,
// block configs, metrics, heartbeats and reports in memory and answers the routes the app calls, plus the few
// web-dashboard routes tests use to set state as a user would. Used in-process by the tests
// (new ApiServer(0).start(), baseUrl(), stop()) and runnable by hand:
//   java stubs/java/stubs/ApiServer.java [port] [--legado]      (default port 8080)
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;

public class ApiServer {
    static final long DAY_S = 24 * 3600;
    static final int RATE_MAX = 5;            // at most 5 grants per account and route (renovar, token)...
    static final long RATE_WINDOW_MS = 60_000; // ...within 60 s; the next one gets 429

    static final class Account {
        final String email; final String password; final boolean admin = false;
        final Map<String, Object> config = defaultConfig();
        final TreeMap<String, Integer> metrics = new TreeMap<>();
        final List<Map<String, Object>> mistakes = new ArrayList<>();
        Map<String, Object> heartbeat; String device;
        Account(String email, String password) { this.email = email; this.password = password; }
    }
    record Access(String email, long expMs) {}
    static final class FriendRequest {
        final String email; String status = "pending"; int pausaMin; // the asked minutes until the friend answers
        FriendRequest(String email, int minutes) { this.email = email; this.pausaMin = minutes; }
    }
    @SuppressWarnings("serial")
    static final class Fail extends RuntimeException {
        final int status; final Map<String, Object> body;
        Fail(int status, String key, String msg) { super(msg); this.status = status; body = obj("sucesso", false, key, msg); }
    }

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Access> access = new HashMap<>();
    private final Map<String, String> renewals = new HashMap<>();   // renewal token -> email
    private final Map<String, String> webSessions = new HashMap<>(); // sessao_web cookie -> email
    private final Map<String, ArrayDeque<Long>> grants = new HashMap<>();
    private final Map<Integer, FriendRequest> requests = new HashMap<>();
    private int nextRequestId = 1;
    private volatile boolean legacyOnly;
    private volatile long sessionTtlSeconds = 3600;
    private String versesVersion = "1";
    private List<Map<String, Object>> verses = defaultVerses();
    private int updateVersionCode; private String updateVersionName; private byte[] updateApk; // null = no update

    public ApiServer(int port) throws IOException {
        random.nextBytes(key);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public void start() { http.start(); }
    public void stop() { http.stop(0); }
    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    // ---- in-process API for tests ----
    public void setLegacyOnly(boolean on) { legacyOnly = on; }
    public void setSessionTtlSeconds(long s) { sessionTtlSeconds = s; }
    public synchronized void setVerses(String version, List<Map<String, Object>> items) {
        versesVersion = version; verses = new ArrayList<>(items);
    }
    /** The version the update routes offer and its APK bytes; apk null = no update. */
    public synchronized void setUpdate(int versionCode, String versionName, byte[] apk) {
        updateVersionCode = versionCode; updateVersionName = versionName; updateApk = apk == null ? null : apk.clone();
    }
    /** The account's live config map (null if no such account); changes show in the next GET. */
    public synchronized Map<String, Object> config(String email) { Account a = find(email); return a == null ? null : a.config; }
    public synchronized Map<String, Integer> metrics(String email) { Account a = find(email); return a == null ? Map.of() : new TreeMap<>(a.metrics); }
    public synchronized Map<String, Object> lastHeartbeat(String email) { Account a = find(email); return a == null ? null : a.heartbeat; }
    public synchronized List<Map<String, Object>> mistakes(String email) { Account a = find(email); return a == null ? List.of() : new ArrayList<>(a.mistakes); }
    public synchronized String lastDevice(String email) { Account a = find(email); return a == null ? null : a.device; }

    private Account find(String email) { return email == null ? null : accounts.get(email.trim().toLowerCase(Locale.ROOT)); }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        int status; Object out; List<String> cookies = new ArrayList<>();
        try {
            synchronized (this) { out = route(ex, cookies); }
            status = 200;
        } catch (Fail f) {
            status = f.status; out = f.body;
        } catch (RuntimeException e) {
            status = 500; out = obj("sucesso", false, "mensagem", String.valueOf(e));
        }
        byte[] bytes = out instanceof byte[] raw ? raw : Json.write(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/vnd.android.package-archive" : "application/json; charset=utf-8");
        for (String c : cookies) ex.getResponseHeaders().add("Set-Cookie", c);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private Object route(HttpExchange ex, List<String> setCookies) throws IOException {
        String m = ex.getRequestMethod(), p = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        switch (m + " " + p) {
            case "POST /api/login": {
                Map<String, Object> b = bodyObj(body);
                String email = str(b, "email").trim().toLowerCase(Locale.ROOT), senha = str(b, "senha");
                if (email.isEmpty() || !email.contains("@") || senha.isEmpty()) throw bad("e-mail e senha obrigatórios");
                Account a = accounts.computeIfAbsent(email, e -> new Account(e, senha));
                if (!a.password.equals(senha)) throw unauthorized("senha incorreta");
                noteDevice(ex, a);
                String web = newId();
                webSessions.put(web, a.email);
                setCookies.add("sessao_web=" + web + "; Path=/; HttpOnly");
                return obj("sucesso", true, "auth_token", issueAccess(a, DAY_S), "usuario", obj("email", a.email, "is_admin", a.admin));
            }
            case "POST /api/logout": {
                String t = bearerToken(ex), w = webCookie(ex);
                boolean any = (t != null && access.remove(t) != null) | (w != null && webSessions.remove(w) != null);
                if (!any) throw unauthorized("sem sessão");
                setCookies.add("sessao_web=; Path=/; Max-Age=0");
                return obj("sucesso", true);
            }
            case "POST /api/sessao/renovar": {
                if (legacyOnly) throw notFound();
                String r = str(bodyObj(body), "renovacao");
                String email = renewals.get(r);
                if (email == null) throw new Fail(401, "motivo", "renovação desconhecida ou revogada");
                Account a = accounts.get(email);
                rateLimit("renovar", a);
                renewals.remove(r);
                noteDevice(ex, a);
                return session(a);
            }
            case "POST /api/sessao/nativa": {
                if (legacyOnly) throw notFound();
                Account a = bearerOrWeb(ex);
                if (a.device == null && bodyObj(body).get("aparelho") instanceof String s) a.device = s;
                return session(a);
            }
            case "POST /api/mobile/token": {
                Account a = bearerOrWeb(ex);
                rateLimit("token", a);
                return obj("auth_token", issueAccess(a, DAY_S), "email", a.email, "is_admin", a.admin);
            }
            case "GET /api/bloqueio/config": {
                Account a = bearer(ex);
                return obj("sucesso", true, "config", a.config, "blacklist_nativa", new ArrayList<>());
            }
            case "PUT /api/bloqueio/config": {
                Account a = bearer(ex);
                Map<String, Object> b = bodyObj(body);
                for (Map.Entry<String, Object> e : b.entrySet()) {
                    if (!a.config.containsKey(e.getKey())) throw bad("campo desconhecido: " + e.getKey());
                    Object old = DEFAULT_CONFIG.get(e.getKey()), v = e.getValue();
                    boolean ok = old == null ? (v == null || v instanceof String) : v != null && kind(v) == kind(old);
                    if (!ok) throw bad("tipo inválido em " + e.getKey());
                }
                a.config.putAll(b);
                return obj("sucesso", true, "config", a.config);
            }
            case "PUT /api/bloqueio/telegram": {
                Account a = bearer(ex);
                if (!(bodyObj(body).get("liberado") instanceof Boolean lib)) throw bad("liberado deve ser booleano");
                a.config.put("telegram_liberado", lib);
                return obj("sucesso", true);
            }
            case "POST /api/bloqueio/apps": {
                Account a = bearer(ex);
                List<String> wanted = new ArrayList<>();
                if (bodyObj(body).get("apps") instanceof List<?> l)
                    for (Object o : l) if (o instanceof String s && !s.isBlank()) wanted.add(s.trim());
                if (wanted.isEmpty()) throw bad("Nenhum app informado");
                List<Object> apps = new ArrayList<>((List<?>) a.config.get("apps_android"));
                boolean added = false;
                for (String s : wanted) if (!apps.contains(s)) { apps.add(s); added = true; }
                if (!added) throw bad("App já está na lista");
                a.config.put("apps_android", apps);
                return obj("sucesso", true);
            }
            case "POST /api/mobile/metricas": {
                Account a = bearer(ex);
                if (!(bodyObj(body).get("metricas") instanceof List<?> l)) throw bad("metricas deve ser uma lista");
                Map<String, Integer> got = new LinkedHashMap<>();
                for (Object o : l) {
                    if (!(o instanceof Map<?, ?> item) || !(item.get("dia") instanceof String dia)
                            || !dia.matches("\\d{4}-\\d{2}-\\d{2}") || !(item.get("bloqueios") instanceof Number n) || n.intValue() < 0)
                        throw bad("métrica inválida: " + Json.write(o));
                    got.put(dia, n.intValue());
                }
                a.metrics.putAll(got);
                return obj("sucesso", true);
            }
            case "GET /api/mobile/versiculos": {
                bearer(ex);
                return obj("versao", versesVersion, "itens", verses);
            }
            case "POST /api/mobile/heartbeat": {
                Account a = bearer(ex);
                a.heartbeat = bodyObj(body);
                return obj("sucesso", true);
            }
            case "POST /api/mobile/engano": {
                Account a = bearer(ex);
                a.mistakes.add(bodyObj(body));
                return obj("sucesso", true);
            }
            case "GET /api/mobile/atualizacao": {
                if (updateApk == null) return obj("available", false);
                return obj("available", true, "versionCode", updateVersionCode, "versionName", updateVersionName,
                        "size", updateApk.length, "sha256", sha256Hex(updateApk));
            }
            case "GET /api/mobile/atualizacao/apk": {
                if (updateApk == null) throw notFound();
                return updateApk.clone();
            }
            case "POST /api/deactivation/request-friend": {
                Account a = bearer(ex);
                Map<String, Object> b = bodyObj(body);
                if (!"pausa_celular".equals(b.get("function"))) throw bad("function desconhecida");
                int min;
                try { min = Integer.parseInt(String.valueOf(b.get("alvo")).trim()); } catch (NumberFormatException e) { min = 0; }
                if (min <= 0) throw bad("alvo deve ser um número de minutos");
                int id = nextRequestId++;
                requests.put(id, new FriendRequest(a.email, min));
                return obj("sucesso", true, "request_id", id);
            }
        }
        if (m.equals("GET") && p.startsWith("/api/deactivation/check-approval/")) {
            Account a = bearer(ex);
            FriendRequest r = requests.get(intId(p));
            if (r == null || !r.email.equals(a.email)) throw notFound();
            return obj("status", r.status, "pausa_min", r.pausaMin);
        }
        if (m.equals("POST") && p.startsWith("/api/deactivation/respond/")) {
            bearer(ex);
            FriendRequest r = requests.get(intId(p));
            if (r == null) throw notFound();
            Map<String, Object> b = bodyObj(body);
            if (!(b.get("aprovado") instanceof Boolean ok)) throw bad("aprovado deve ser booleano");
            r.status = ok ? "approved" : "denied";
            if (b.get("pausa_min") instanceof Number n && n.intValue() > 0) r.pausaMin = n.intValue();
            return obj("sucesso", true);
        }
        throw notFound();
    }

    // ---- sessions and tokens ----
    private Map<String, Object> session(Account a) {
        long ttl = sessionTtlSeconds;
        String r = newId();
        renewals.put(r, a.email);
        return obj("acesso", issueAccess(a, ttl), "renovacao", r, "email", a.email, "is_admin", a.admin, "expira_em_s", ttl);
    }

    private String issueAccess(Account a, long ttlSeconds) {
        long exp = System.currentTimeMillis() + ttlSeconds * 1000;
        String head = b64(Json.write(obj("alg", "HS256", "typ", "JWT")).getBytes(StandardCharsets.UTF_8));
        String pay = b64(Json.write(obj("email", a.email, "exp", exp / 1000, "jti", newId())).getBytes(StandardCharsets.UTF_8));
        String t = head + "." + pay + "." + b64(hmac(head + "." + pay));
        access.put(t, new Access(a.email, exp));
        return t;
    }

    private void rateLimit(String route, Account a) {
        long now = System.currentTimeMillis();
        ArrayDeque<Long> q = grants.computeIfAbsent(route + " " + a.email, e -> new ArrayDeque<>());
        while (!q.isEmpty() && now - q.peekFirst() >= RATE_WINDOW_MS) q.pollFirst();
        if (q.size() >= RATE_MAX) throw new Fail(429, "motivo", "muitos pedidos; tente mais tarde");
        q.addLast(now);
    }

    private Account bearer(HttpExchange ex) {
        Account a = accountOfToken(bearerToken(ex));
        if (a == null) throw unauthorized("token ausente, inválido ou expirado");
        noteDevice(ex, a);
        return a;
    }

    private Account bearerOrWeb(HttpExchange ex) {
        Account a = accountOfToken(bearerToken(ex));
        if (a == null) { String w = webCookie(ex); if (w != null) a = accounts.get(webSessions.get(w)); }
        if (a == null) throw unauthorized("sem token nem sessão web válidos");
        noteDevice(ex, a);
        return a;
    }

    private Account accountOfToken(String t) {
        Access acc = t == null ? null : access.get(t);
        if (acc == null) return null;
        if (System.currentTimeMillis() >= acc.expMs()) { access.remove(t); return null; }
        return accounts.get(acc.email());
    }

    private static String bearerToken(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : null;
    }

    private static String webCookie(HttpExchange ex) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String part : h.split(";")) {
                String c = part.trim();
                if (c.startsWith("sessao_web=") && c.length() > 11) return c.substring(11);
            }
        return null;
    }

    private static void noteDevice(HttpExchange ex, Account a) {
        String d = ex.getRequestHeaders().getFirst("X-TB-Aparelho");
        if (d != null && !d.isBlank()) a.device = d;
    }

    private String newId() {
        byte[] b = new byte[24]; random.nextBytes(b); return b64(b);
    }

    private byte[] hmac(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static String sha256Hex(byte[] b) {
        try { return HexFormat.of().formatHex(java.security.MessageDigest.getInstance("SHA-256").digest(b)); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static String b64(byte[] b) { return Base64.getUrlEncoder().withoutPadding().encodeToString(b); }

    // ---- small helpers ----
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    static Fail bad(String msg) { return new Fail(400, "mensagem", msg); }
    static Fail unauthorized(String msg) { return new Fail(401, "motivo", msg); }
    static Fail notFound() { return new Fail(404, "mensagem", "não encontrado"); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> bodyObj(String body) {
        Object o;
        try { o = Json.parse(body); } catch (RuntimeException e) { throw bad("JSON inválido: " + e.getMessage()); }
        if (!(o instanceof Map)) throw bad("esperado um objeto JSON");
        return (Map<String, Object>) o;
    }
    static String str(Map<String, Object> m, String k) { return m.get(k) instanceof String s ? s : ""; }
    static int intId(String path) {
        try { return Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)); } catch (NumberFormatException e) { throw notFound(); }
    }

    static final Map<String, Object> DEFAULT_CONFIG = defaultConfig();
    static Class<?> kind(Object v) {
        return v instanceof List ? List.class : v instanceof Map ? Map.class : v instanceof Number ? Number.class : v.getClass();
    }

    static Map<String, Object> defaultConfig() {
        return obj("urls_bloqueadas", new ArrayList<>(), "keywords", new ArrayList<>(), "processos_bloqueados", new ArrayList<>(),
                "master_switch", true, "urls_blocking_ativo", true, "keywords_blocking_ativo", true,
                "apostas_erro", false, "apostas_ativo", true,
                "apostas_dominios", new ArrayList<>(List.of("bet365.com", "betano.com", "sportingbet.com")),
                "apostas_pacotes", new ArrayList<>(),
                "foco_ativo", false, "foco_ends_at", null, "foco_pausado", false, "foco_pausa_ate", null,
                "foco_urls", new ArrayList<>(), "foco_keywords", new ArrayList<>(),
                "apps_android", new ArrayList<>(), "apps_blocking_ativo", true, "app_blocking_liberado", false,
                "foco_apps_android", new ArrayList<>(),
                "reforco", obj("ativo", false, "ate_ms", 0, "intensidade", 1, "apps_android", new ArrayList<>()),
                "telegram_liberado", true);
    }

    static List<Map<String, Object>> defaultVerses() {
        return new ArrayList<>(List.of(
                verse("Tudo posso naquele que me fortalece.", "Filipenses 4:13", List.of("forca", "geral"), true),
                verse("Não veio sobre vós tentação, senão humana; mas fiel é Deus, que não vos deixará tentar acima do que podeis.",
                        "1 Coríntios 10:13", List.of("tentacao", "forca"), false),
                verse("Porque o amor ao dinheiro é a raiz de toda espécie de males.", "1 Timóteo 6:10", List.of("apostas"), true),
                verse("Melhor é o pouco com o temor do Senhor do que um grande tesouro onde há inquietação.",
                        "Provérbios 15:16", List.of("apostas", "geral"), false),
                verse("Em paz me deito e logo adormeço, porque só tu, Senhor, me fazes habitar em segurança.",
                        "Salmos 4:8", List.of("noite"), false),
                verse("Vigiai e orai, para que não entreis em tentação.", "Mateus 26:41", List.of("tentacao", "noite"), true),
                verse("O Senhor é o meu pastor; nada me faltará.", "Salmos 23:1", List.of("geral", "forca"), true)));
    }

    static Map<String, Object> verse(String texto, String ref, List<String> temas, boolean curto) {
        return obj("texto", texto, "referencia", ref, "temas", temas, "curto", curto);
    }

    /** Minimal JSON: objects -> LinkedHashMap, arrays -> ArrayList, numbers -> Long or Double. */
    public static final class Json {
        private final String s; private int i;
        private Json(String s) { this.s = s; }

        public static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            if (j.i != text.length()) throw j.err("trailing data");
            return v;
        }

        private RuntimeException err(String what) { return new IllegalArgumentException(what + " at " + i); }
        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
        private char peek() { if (i >= s.length()) throw err("unexpected end"); return s.charAt(i); }
        private void expect(char c) { if (peek() != c) throw err("expected '" + c + "'"); i++; }

        private Object value() {
            ws();
            char c = peek();
            if (c == '{') {
                i++; Map<String, Object> m = new LinkedHashMap<>(); ws();
                if (peek() == '}') { i++; return m; }
                while (true) {
                    ws(); String k = string(); ws(); expect(':');
                    m.put(k, value()); ws();
                    if (peek() == ',') { i++; continue; }
                    expect('}'); return m;
                }
            }
            if (c == '[') {
                i++; List<Object> l = new ArrayList<>(); ws();
                if (peek() == ']') { i++; return l; }
                while (true) {
                    l.add(value()); ws();
                    if (peek() == ',') { i++; continue; }
                    expect(']'); return l;
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return true; }
            if (s.startsWith("false", i)) { i += 5; return false; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw err("unexpected '" + c + "'");
            try {
                return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
            } catch (NumberFormatException e) { throw err("bad number " + n); }
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = peek(); i++;
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                char e = peek(); i++;
                switch (e) {
                    case 'n' -> b.append('\n'); case 't' -> b.append('\t'); case 'r' -> b.append('\r');
                    case 'b' -> b.append('\b'); case 'f' -> b.append('\f');
                    case 'u' -> {
                        if (i + 4 > s.length()) throw err("bad \\u escape");
                        b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4;
                    }
                    default -> b.append(e);
                }
            }
        }

        public static String write(Object v) { StringBuilder b = new StringBuilder(); write(v, b); return b.toString(); }

        private static void write(Object v, StringBuilder b) {
            if (v == null) b.append("null");
            else if (v instanceof String str) quote(str, b);
            else if (v instanceof Boolean || v instanceof Integer || v instanceof Long) b.append(v);
            else if (v instanceof Number n) b.append(n.doubleValue() == Math.rint(n.doubleValue()) ? String.valueOf(n.longValue()) : n.toString());
            else if (v instanceof Map<?, ?> m) {
                b.append('{'); boolean first = true;
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    if (!first) b.append(','); first = false;
                    quote(String.valueOf(e.getKey()), b); b.append(':'); write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof Collection<?> c) {
                b.append('['); boolean first = true;
                for (Object o : c) { if (!first) b.append(','); first = false; write(o, b); }
                b.append(']');
            } else quote(v.toString(), b);
        }

        private static void quote(String s, StringBuilder b) {
            b.append('"');
            for (char c : s.toCharArray()) {
                switch (c) {
                    case '"' -> b.append("\\\""); case '\\' -> b.append("\\\\");
                    case '\n' -> b.append("\\n"); case '\r' -> b.append("\\r"); case '\t' -> b.append("\\t");
                    default -> { if (c < 0x20) b.append(String.format("\\u%04x", (int) c)); else b.append(c); }
                }
            }
            b.append('"');
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 8080; boolean legacy = false;
        for (String a : args) { if (a.equals("--legado")) legacy = true; else port = Integer.parseInt(a); }
        ApiServer s = new ApiServer(port);
        s.setLegacyOnly(legacy);
        s.start();
        System.out.println(s.baseUrl() + (legacy ? "  (legado: sem /api/sessao/*)" : ""));
    }
}
