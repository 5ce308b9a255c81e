package app.block;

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
            JSONObject root = new JSONObject(json);
            String dono = root.optString("dono", "");
            owner = StringsKt.isBlank(dono) ? null : dono;
            JSONObject lista = (JSONObject) root.get(JKEY_MEMBERS);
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

    /** Monta um {@link Blocklist} a partir de um {@link JSONObject} {urls, keywords, processos, ...flags}. */
    public static Blocklist fromJson(JSONObject o) {
        // campo ausente ou invalido fica com o valor default
        List<String> urls = sl(o.optJSONArray("urls"));
        List<String> keywords = sl(o.optJSONArray("keywords"));
        List<String> processos = sl(o.optJSONArray("processos"));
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
        JSONArray nativaArr = o.optJSONArray("nativa");
        List<String> nativa = nativaArr != null ? sl(nativaArr) : SiteFilter.adultos;
        boolean apostasAtivo = false;
        try {
            apostasAtivo = o.getBoolean("apostasAtivo");
        } catch (Exception ignored) {
        }
        List<String> apostasDom = sl(o.optJSONArray("apostasDominios"));
        List<String> apostasPkg = sl(o.optJSONArray("apostasPacotes"));
        boolean focoAtivo = false;
        try {
            focoAtivo = o.getBoolean("focoAtivo");
        } catch (Exception ignored) {
        }
        String focoEndsAt = null;
        if (!JSONObject.NULL.equals(o.opt("focoEndsAt"))) {
            String value = o.optString("focoEndsAt", "");
            if (!StringsKt.isBlank(value)) {
                focoEndsAt = value;
            }
        }
        boolean focoPausado = o.optBoolean("focoPausado", false);
        String focoPausaAte = null;
        if (!JSONObject.NULL.equals(o.opt("focoPausaAte")) && !StringsKt.isBlank(o.optString("focoPausaAte", ""))) {
            focoPausaAte = o.optString("focoPausaAte");
        }
        List<String> focoUrls = sl(o.optJSONArray("focoUrls"));
        List<String> focoKeywords = sl(o.optJSONArray("focoKeywords"));
        List<String> appsAndroid = sl(o.optJSONArray("appsAndroid"));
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
        List<String> focoApps = sl(o.optJSONArray("focoApps"));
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
        List<String> reforcoApps = sl(o.optJSONArray("reforcoApps"));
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
        JSONObject root = new JSONObject();
        try {
        String dono = owner;
        root.put("dono", dono != null ? dono : "");
        Blocklist b = current;
        JSONObject lista = new JSONObject();
        lista.put("urls", new JSONArray(b.urlsBloqueadas));
        lista.put("keywords", new JSONArray(b.keywords));
        lista.put("processos", new JSONArray(b.processosBloqueados));
        lista.put("masterSwitch", b.masterSwitch);
        lista.put("urlsAtivo", b.urlsBlockingAtivo);
        lista.put("keywordsAtivo", b.keywordsBlockingAtivo);
        lista.put("nativa", new JSONArray(b.blacklistNativa));
        lista.put("apostasAtivo", b.apostasAtivo);
        lista.put("apostasDominios", new JSONArray(b.apostasDominios));
        lista.put("apostasPacotes", new JSONArray(b.apostasPacotes));
        lista.put("focoAtivo", b.focoAtivo);
        lista.put("focoEndsAt", b.focoEndsAt != null ? b.focoEndsAt : JSONObject.NULL);
        lista.put("focoPausado", b.focoPausado);
        lista.put("focoPausaAte", b.focoPausaAte != null ? b.focoPausaAte : JSONObject.NULL);
        lista.put("focoUrls", new JSONArray(b.focoUrls));
        lista.put("focoKeywords", new JSONArray(b.focoKeywords));
        lista.put("appsAndroid", new JSONArray(b.appsAndroid));
        lista.put("appsAtivo", b.appsBlockingAtivo);
        lista.put("appsLiberado", b.appBlockingLiberado);
        lista.put("focoApps", new JSONArray(b.focoApps));
        lista.put("reforcoAte", b.reforcoAteMs);
        lista.put("reforcoIntensidade", b.reforcoIntensidade);
        lista.put("reforcoApps", new JSONArray(b.reforcoApps));
        root.put(JKEY_MEMBERS, lista);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        s.putString(K_BLOCKLIST, root.toString());
    }

}
