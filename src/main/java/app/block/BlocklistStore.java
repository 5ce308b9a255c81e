package app.block;

import json.JsonObject;
import json.JsonArray;
import text.StringUtils;
import app.analytics.Analytics;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holder em memoria da blocklist, persistida no {@link Analytics} sob a chave "blocklist".
 * Formato: {@code {"dono": <dono>, "lista": {urls, keywords, processos, masterSwitch, urlsAtivo, keywordsAtivo, nativa,
 * apostasAtivo, apostasDominios, apostasPacotes, focoAtivo, focoEndsAt, focoPausado, focoPausaAte, focoUrls, focoKeywords, appsAndroid, appsAtivo,
 * appsLiberado, focoApps, reforcoAte, reforcoIntensidade, reforcoApps}}}.
 */
public abstract class BlocklistStore {

    private static final String K_BLOCKLIST = "blocklist";

    private static final String JKEY_MEMBERS = "lista";

    /** Dono gravado junto da lista. Null = ausente ou em branco. */
    public static volatile String owner;

    /** Storage de onde a lista foi carregada e onde {@link #save()} grava. */
    public static volatile Analytics storage;

    /** Avisado a cada {@link #save()}; erros dele sao ignorados. */
    public static volatile Function0 syncTask;

    /** Snapshot em memoria da blocklist. Comeca vazio e vira o que o Storage estiver guardando. */
    public static volatile Blocklist current = new Blocklist();

    /**
     * Sobe a blocklist do storage pra memoria. Sem dado salvo ou com JSON invalido, volta ao snapshot vazio.
     */
    public static void load(Analytics storage) {
        BlocklistStore.storage = storage;
        String json = storage.getString(K_BLOCKLIST);
        if (json == null) {
            current = new Blocklist();
            owner = null;
            return;
        }
        try {
            JsonObject root = new JsonObject(json);
            String dono = root.optString("dono", "");
            owner = StringUtils.isBlank(dono) ? null : dono;
            JsonObject lista = (JsonObject) root.get(JKEY_MEMBERS);
            current = fromJson(lista);
        } catch (Exception e) {
            current = new Blocklist();
            owner = null;
        }
    }

    /** Le um {@link JSONArray} e devolve os itens nao nulos como String (null = lista vazia). */
    public static List<String> sl(JSONArray arr) {
        if (arr == null) {
            return CollectionsKt.emptyList();
        }
        List<String> out = new ArrayList<String>();
        Iterator<Integer> i = RangesKt.until(0, arr.length()).iterator();
        while (i.hasNext()) {
            Object o = arr.opt(i.next());
            String s = o != null ? o.toString() : null;
            if (s != null) {
                out.add(s);
            }
        }
        return out;
    }

    /** Monta um {@link Blocklist} a partir de um {@link JsonObject} {urls, keywords, processos, ...flags}. */
    public static Blocklist fromJson(JsonObject o) {
        // campo ausente ou invalido fica com o valor default
        List<String> urls = sl(o.optJsonArray("urls"));
        List<String> keywords = sl(o.optJsonArray("keywords"));
        List<String> processos = sl(o.optJsonArray("processos"));
        boolean master = false;
        try {
            master = o.getBoolean("masterSwitch");
        } catch (Exception ignored) {
        }
        boolean urlsAtivo = true;
        try {
            urlsAtivo = o.getBoolean("urlsAtivo");
        } catch (Exception ignored) {
        }
        boolean keywordsAtivo = true;
        try {
            keywordsAtivo = o.getBoolean("keywordsAtivo");
        } catch (Exception ignored) {
        }
        JSONArray nativaArr = o.optJsonArray("nativa");
        List<String> nativa = nativaArr != null ? sl(nativaArr) : SiteFilter.adultos;
        boolean apostasAtivo = false;
        try {
            apostasAtivo = o.getBoolean("apostasAtivo");
        } catch (Exception ignored) {
        }
        List<String> apostasDom = sl(o.optJsonArray("apostasDominios"));
        List<String> apostasPkg = sl(o.optJsonArray("apostasPacotes"));
        boolean focoAtivo = false;
        try {
            focoAtivo = o.getBoolean("focoAtivo");
        } catch (Exception ignored) {
        }
        String focoEndsAt = null;
        if (!JsonObject.NULL.equals(o.opt("focoEndsAt"))) {
            String value = o.optString("focoEndsAt", "");
            if (!StringUtils.isBlank(value)) {
                focoEndsAt = value;
            }
        }
        boolean focoPausado = o.optBoolean("focoPausado", false);
        String focoPausaAte = null;
        if (!JSONObject.NULL.equals(o.opt("focoPausaAte")) && !StringsKt.isBlank(o.optString("focoPausaAte", ""))) {
            focoPausaAte = o.optString("focoPausaAte");
        }
        List<String> focoUrls = sl(o.optJsonArray("focoUrls"));
        List<String> focoKeywords = sl(o.optJsonArray("focoKeywords"));
        List<String> appsAndroid = sl(o.optJsonArray("appsAndroid"));
        boolean appsAtivo = true;
        try {
            appsAtivo = o.getBoolean("appsAtivo");
        } catch (Exception ignored) {
        }
        boolean appsLiberado = false;
        try {
            appsLiberado = o.getBoolean("appsLiberado");
        } catch (Exception ignored) {
        }
        List<String> focoApps = sl(o.optJsonArray("focoApps"));
        long reforcoAte = 0;
        try {
            reforcoAte = o.getLong("reforcoAte");
        } catch (Exception ignored) {
        }
        int reforcoIntensidade = 0;
        try {
            reforcoIntensidade = o.getInt("reforcoIntensidade");
        } catch (Exception ignored) {
        }
        List<String> reforcoApps = sl(o.optJsonArray("reforcoApps"));
        return new Blocklist(urls, keywords, processos, master, urlsAtivo, keywordsAtivo, nativa,
                apostasAtivo, apostasDom, apostasPkg,
                focoAtivo, focoEndsAt, focoPausado, focoPausaAte, focoUrls, focoKeywords, appsAndroid, appsAtivo, appsLiberado, focoApps,
                reforcoAte, reforcoIntensidade, reforcoApps);
    }

    /**
     * Notifica o listener e grava o snapshot atual + o {@link #owner} no storage. Sem storage carregado, so notifica.
     */
    public static void save() {
        try {
            Function0 cb = syncTask;
            if (cb != null) {
                cb.invoke();
            }
        } catch (Exception ignored) {
        }
        Analytics s = storage;
        if (s == null) {
            return;
        }
        JsonObject root = new JsonObject();
        try {
        String dono = owner;
        root.put("dono", dono != null ? dono : "");
        Blocklist b = current;
        JsonObject lista = new JsonObject();
        lista.put("urls", new JsonArray(b.urlsBloqueadas));
        lista.put("keywords", new JsonArray(b.keywords));
        lista.put("processos", new JsonArray(b.processosBloqueados));
        lista.putBoolean("masterSwitch", b.masterSwitch);
        lista.putBoolean("urlsAtivo", b.urlsBlockingAtivo);
        lista.putBoolean("keywordsAtivo", b.keywordsBlockingAtivo);
        lista.put("nativa", new JsonArray(b.blacklistNativa));
        lista.putBoolean("apostasAtivo", b.apostasAtivo);
        lista.put("apostasDominios", new JsonArray(b.apostasDominios));
        lista.put("apostasPacotes", new JsonArray(b.apostasPacotes));
        lista.putBoolean("focoAtivo", b.focoAtivo);
        lista.put("focoEndsAt", b.focoEndsAt != null ? b.focoEndsAt : JsonObject.NULL);
        lista.put("focoPausado", b.focoPausado);
        lista.put("focoPausaAte", b.focoPausaAte != null ? b.focoPausaAte : JSONObject.NULL);
        lista.put("focoUrls", new JsonArray(b.focoUrls));
        lista.put("focoKeywords", new JsonArray(b.focoKeywords));
        lista.put("appsAndroid", new JsonArray(b.appsAndroid));
        lista.putBoolean("appsAtivo", b.appsBlockingAtivo);
        lista.putBoolean("appsLiberado", b.appBlockingLiberado);
        lista.put("focoApps", new JsonArray(b.focoApps));
        lista.putLong("reforcoAte", b.reforcoAteMs);
        lista.put("reforcoIntensidade", b.reforcoIntensidade);
        lista.put("reforcoApps", new JsonArray(b.reforcoApps));
        root.put(JKEY_MEMBERS, lista);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        s.putString(K_BLOCKLIST, root.toString());
    }

}
