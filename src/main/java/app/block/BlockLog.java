/*
 * Keeps an in-memory log of recent block events and saves it as one JSON array string under the
 * key "registro_bloqueios" in an Analytics store. load sets that store and reloads the list,
 * record adds entries and rewrites the saved copy, and clear empties both. Until load runs,
 * storage is null, so record still updates memory but nothing is saved. The synchronized methods
 * lock the instance they are called on, which is the same object as lock when they are called
 * through INSTANCE.
 */
package app.block;

import app.analytics.Analytics;
import betting.ForegroundInfo;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

public final class BlockLog {
    public static final BlockLog INSTANCE = new BlockLog();
    /**
     * Oldest entry first, newest last; record keeps it at 50 entries or fewer.
     */
    public static final ArrayDeque recentBlocks = new ArrayDeque();
    // outros nomes dos mesmos objetos: o monitor de record/load/clear e a fila
    public static final Object lock = INSTANCE;
    public static final ArrayDeque entries = recentBlocks;
    /**
     * Null until load is called; persist and clear skip the write while it is null.
     */
    public static volatile Analytics storage;

    public static String extractDomain(String text) {
        if (text != null) {
            text = StringsKt.trim(text).toString();
        }
        if (text == null) {
            text = "";
        }
        if (text.length() == 0) {
            return null;
        }
        String url = SiteFilter.toHttpUrl(text);
        if (url == null) {
            return null;
        }
        Url siteUrl = SiteFilter.parseUrl(url);
        if (siteUrl == null) {
            return null;
        }
        String host = siteUrl.host;
        return host != null ? StringsKt.removePrefix(host, "www.") : null;
    }

    /**
     * Returns either an existing entry or a new one. With a non-null avoided value, a match on
     * avoided, package, type and the 80-character term whose id is under 15000 below time is
     * reused. For example, id 1000 with time 15999 returns that entry, but time 16000 adds a new
     * one. event must not be null.
     */
    public final synchronized BlockEntry record(BlockDecision blockDecision, String windowTitle, String event, long time, String avoided) {
        Intrinsics.checkNotNullParameter(event, "evento");
        BlockType type = BlockEvaluator.typeOf(blockDecision);
        String term = StringsKt.take(blockDecision.matchedValue, 80);
        if (avoided != null) {
            // Look for the newest entry describing the same block
            ListIterator iterator = recentBlocks.listIterator(recentBlocks.size());
            Object found = null;
            while (iterator.hasPrevious()) {
                Object candidate = iterator.previous();
                BlockEntry entry = (BlockEntry) candidate;
                if (Intrinsics.areEqual(entry.avoided, avoided)
                        && Intrinsics.areEqual(entry.packageName, blockDecision.foregroundInfo.packageName)
                        && entry.type == type
                        && Intrinsics.areEqual(entry.term, term)) {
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
            ArrayDeque blocks = recentBlocks;
            if ((blocks instanceof Collection) && blocks.isEmpty()) {
                break;
            }
            Iterator it = blocks.iterator();
            while (it.hasNext()) {
                if (((BlockEntry) it.next()).id == time) {
                    time++;
                    // Restarts the scan because the bumped value may match an entry already
                    // passed; with ids 500 and 501 stored, time 500 becomes 502.
                    continue outer;
                }
            }
            break;
        }
        ForegroundInfo foregroundInfo = blockDecision.foregroundInfo;
        BlockEntry newEntry = new BlockEntry(time, foregroundInfo.packageName, type, term,
                extractDomain(foregroundInfo.url),
                windowTitle != null ? StringsKt.take(windowTitle, 80) : null, event,
                false, avoided);
        recentBlocks.addLast(newEntry);
        // Drops from the head, so the oldest entries go first.
        while (recentBlocks.size() > 50) {
            recentBlocks.removeFirst();
        }
        // Rewrites the whole list on every new entry; a reused entry returns above without a
        // write.
        persist();
        return newEntry;
    }

    /**
     * Takes no lock itself; record calls it while holding the monitor. Null host, window and
     * avoided are written as JSON null, so every object has all nine keys.
     */
    public static void persist() {
        JSONArray array = new JSONArray();
        for (BlockEntry entry : (Iterable<BlockEntry>) recentBlocks) {
            JSONObject json = new JSONObject();
            try {
            json.put("id", entry.id);
            json.put("pacote", entry.packageName);
            json.put("tipo", entry.type.name());
            json.put("termo", entry.term);
            Object jsonNull = JSONObject.NULL;
            Object host = entry.host;
            if (host == null) {
                host = jsonNull;
            }
            json.put("host", host);
            Object window = entry.window;
            if (window == null) {
                window = jsonNull;
            }
            json.put("janela", window);
            json.put("evento", entry.event);
            json.put("engano", entry.mistaken);
            String avoided = entry.avoided;
            if (avoided != null) {
                // From here jsonNull holds the avoided text, so "evitado" gets the string instead
                // of null.
                jsonNull = avoided;
            }
            json.put("evitado", jsonNull);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            array.put(json);
        }
        Analytics analytics = storage;
        if (analytics != null) {
            analytics.putString("registro_bloqueios", array.toString());
        }
    }

    /**
     * A missing key leaves the list empty. Any parse error also clears it, so a bad saved value
     * never leaves a partly loaded list.
     */
    public final synchronized void load(Analytics analytics) {
        storage = analytics;
        recentBlocks.clear();
        try {
            String saved = analytics.getString("registro_bloqueios");
            if (saved != null) {
                JSONArray array = new JSONArray(saved);
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    recentBlocks.addLast(BlockEntry.fromJson(array.getJSONObject(i)));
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
            // Writing null to the key removes the saved copy; with no storage set, only memory is
            // cleared.
            analytics.putString("registro_bloqueios", null);
        }
    }
}
