package app.block;

import B0.Analytics;
import Y0.ForegroundApp;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import s0.ListUtils;

public final class BlockLog {
    public static final BlockLog INSTANCE = new BlockLog();
    public static final S1.j_2 recentBlocks = new S1.j_2();
    public static volatile Analytics storage;

    public static String extractDomain(String text) {
        if (text != null) {
            text = l2.f_2.L0(text).toString();
        }
        if (text == null) {
            text = "";
        }
        if (text.length() == 0) {
            return null;
        }
        List entries = UrlParser.entries;
        String url = UrlParser.toHttpUrl(text);
        if (url == null) {
            return null;
        }
        SiteUrl siteUrl = UrlParser.parseUrl(url);
        if (siteUrl == null) {
            return null;
        }
        String host = siteUrl.host;
        return host != null ? l2.f_2.z0(host, "www.") : null;
    }

    public final synchronized BlockEntry record(BlockDecision blockDecision, String windowTitle, String event, long time, String avoided) {
        f2.g_2.e("evento", event);
        BlockType type = BlockEvaluator.typeOf(blockDecision);
        String term = l2.f_2.K0(blockDecision.matchedValue, 80);
        if (avoided != null) {
            // Look for the newest entry describing the same block
            ListIterator iterator = recentBlocks.listIterator(recentBlocks.a());
            Object found = null;
            while (iterator.hasPrevious()) {
                Object candidate = iterator.previous();
                BlockEntry entry = (BlockEntry) candidate;
                if (f2.g_2.a(entry.avoided, avoided)
                        && f2.g_2.a(entry.packageName, blockDecision.foregroundInfo.packageName)
                        && entry.type == type
                        && f2.g_2.a(entry.term, term)) {
                    found = candidate;
                    break;
                }
            }
            BlockEntry recent = (BlockEntry) found;
            if (recent != null && time - recent.id < 15000) {
                return recent;
            }
        }
        // Bump the id until no stored entry uses it
        outer:
        while (true) {
            S1.j_2 blocks = recentBlocks;
            if ((blocks instanceof Collection) && blocks.isEmpty()) {
                break;
            }
            Iterator it = blocks.iterator();
            while (it.hasNext()) {
                if (((BlockEntry) it.next()).id == time) {
                    time++;
                    continue outer;
                }
            }
            break;
        }
        ForegroundApp foregroundInfo = blockDecision.foregroundInfo;
        BlockEntry newEntry = new BlockEntry(time, foregroundInfo.packageName, type, term,
                extractDomain(foregroundInfo.url),
                windowTitle != null ? l2.f_2.K0(windowTitle, 80) : null, event,
                false, avoided);
        recentBlocks.addLast(newEntry);
        while (recentBlocks.d > 50) {
            recentBlocks.removeFirst();
        }
        persist();
        return newEntry;
    }

    public static void persist() {
        H2.a_2 array = new H2.a_2();
        for (BlockEntry entry : (Iterable<BlockEntry>) recentBlocks) {
            H2.c_2 json = new H2.c_2();
            json.k("id", entry.id);
            json.l("pacote", entry.packageName);
            json.l("tipo", entry.type.name());
            json.l("termo", entry.term);
            Object jsonNull = H2.c_2.b;
            Object host = entry.host;
            if (host == null) {
                host = jsonNull;
            }
            json.l("host", host);
            Object window = entry.window;
            if (window == null) {
                window = jsonNull;
            }
            json.l("janela", window);
            json.l("evento", entry.event);
            json.m("engano", entry.mistaken);
            String avoided = entry.avoided;
            if (avoided != null) {
                jsonNull = avoided;
            }
            json.l("evitado", jsonNull);
            array.f(json);
        }
        Analytics analytics = storage;
        if (analytics != null) {
            analytics.putString("registro_bloqueios", array.toString());
        }
    }

    public final synchronized void load(Analytics analytics) {
        storage = analytics;
        recentBlocks.clear();
        try {
            String saved = analytics.getString("registro_bloqueios");
            if (saved != null) {
                H2.a_2 array = new H2.a_2(new H2.d(saved));
                int size = array.a.size();
                for (int i = 0; i < size; i++) {
                    recentBlocks.addLast(ListUtils.blockEntryFromJson(array.c(i)));
                }
            }
        } catch (Exception unused) {
            recentBlocks.clear();
        }
    }

    public final synchronized void clear() {
        recentBlocks.clear();
        Analytics analytics = storage;
        if (analytics != null) {
            analytics.putString("registro_bloqueios", null);
        }
    }
}
