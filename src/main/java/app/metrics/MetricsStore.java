package app.metrics;

import app.analytics.Analytics;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import org.json.JSONArray;
import org.json.JSONObject;
import session.TimeSource;

/**
 * Bloqueios por dia ("yyyy-MM-dd"): {local, último valor confirmado pelo servidor}, gravados no armazenamento sob
 * "metricas" como {"dia": [local, remoto]}.
 */
public final class MetricsStore {

    public static final MetricsStore INSTANCE = new MetricsStore();

    public static final Map<String, int[]> counts = new LinkedHashMap<>();

    public static volatile Analytics storage;

    /** O dia de hoje, no formato das chaves. */
    public static volatile Function0 today = new TimeSource(4);

    public static void load(Analytics analytics) {
        synchronized (INSTANCE) {
            storage = analytics;
            counts.clear();
            try {
                String saved = analytics.getString("metricas");
                if (saved != null) {
                    JSONObject json = new JSONObject(saved);
                    Iterator<String> days = json.keys();
                    while (days.hasNext()) {
                        String day = days.next();
                        JSONArray pair = json.getJSONArray(day);
                        counts.put(day, new int[]{pair.getInt(0), pair.getInt(1)});
                    }
                }
            } catch (Exception e) {
                counts.clear();
            }
        }
    }

    public static void persist() {
        synchronized (INSTANCE) {
            Analytics analytics = storage;
            if (analytics == null) {
                return;
            }
            JSONObject json = new JSONObject();
            try {
                for (Map.Entry<String, int[]> e : counts.entrySet()) {
                    json.put(e.getKey(), new JSONArray().put(e.getValue()[0]).put(e.getValue()[1]));
                }
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            analytics.putString("metricas", json.toString());
        }
    }

    /** Conta mais um bloqueio hoje e grava. */
    public static void flush() {
        synchronized (INSTANCE) {
            String day = (String) today.invoke();
            int[] pair = counts.get(day);
            if (pair == null) {
                counts.put(day, new int[]{1, 0});
            } else {
                pair[0]++;
            }
            persist();
        }
    }

    public static void clear() {
        synchronized (INSTANCE) {
            counts.clear();
            Analytics analytics = storage;
            if (analytics != null) {
                analytics.putString("metricas", null);
            }
        }
    }
}
