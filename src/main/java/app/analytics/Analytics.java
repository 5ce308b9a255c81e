package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Armazenamento chave-valor do app (sessão, consentimento, blocklist, registro de bloqueios, métricas...),
 * gravado nas preferências "armazenamento". Valor null apaga a chave.
 */
public final class Analytics {

    private final SharedPreferences prefs;

    public Analytics(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("armazenamento", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return this.prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        if (value == null) {
            this.prefs.edit().remove(key).commit();
        } else {
            this.prefs.edit().putString(key, value).commit();
        }
    }

    /** O mesmo que {@link #getString}. */
    public String getValue(String key) {
        return getString(key);
    }

    public String get(String key) {
        return getString(key);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public String load(String key) {
        return getString(key);
    }

    public void save(String key, String value) {
        putString(key, value);
    }
}
