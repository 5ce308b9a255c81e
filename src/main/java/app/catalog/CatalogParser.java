package app.catalog;

import androidx.core.content.ContextCompat;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import app.protection.Manufacturer;
import device.ListUtils;
import java.util.ArrayList;
import kotlin.text.StringsKt;
import nordetix.Catalogo;
import nordetix.Versiculo;
import org.json.JSONArray;
import org.json.JSONObject;

/** Leitura do catálogo de versículos; guarda também as preferências da Busca Segura. */
public final class CatalogParser {

    /** Preferências "busca_segura": navegador (reescrita no navegador), dns (VPN de DNS seguro). */
    public static volatile SharedPreferences prefs;

    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("busca_segura", Context.MODE_PRIVATE);
        }
    }

    public static void load(Context context) {
        init(context);
    }

    /** A view filha de {@code root} com o id, como as bindings das telas a buscam. */
    public static View findChildViewById(View root, int id) {
        return root.findViewById(id);
    }

    public static View findChildView(View root, int id) {
        return root.findViewById(id);
    }

    public static View inflate(View root, int id) {
        return root.findViewById(id);
    }

    /** O serviço de acessibilidade do app está ligado nos ajustes do sistema. */
    public static boolean isServiceEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        ComponentName service = new ComponentName(context, "app.pelnenor.mobile.service.PelneNorAccessibilityService");
        for (String item : enabled != null ? enabled.split(":") : new String[0]) {
            if (service.equals(ComponentName.unflattenFromString(item))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAccessibilityEnabled(Context context) {
        return isServiceEnabled(context);
    }

    /** O fabricante do aparelho ({@link ListUtils#getVendor}). */
    public static Manufacturer currentMode() {
        return ListUtils.getVendor();
    }

    /** {versao, itens: [{texto, referencia, temas, curto}]}; null quando o JSON não forma um catálogo válido. */
    public static Catalogo parse(String json) {
        try {
            JSONObject root = new JSONObject(json);
            String versao = root.getString("versao");
            JSONArray array = root.getJSONArray("itens");
            ArrayList itens = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ArrayList temas = new ArrayList();
                JSONArray temasJson = item.getJSONArray("temas");
                for (int j = 0; j < temasJson.length(); j++) {
                    temas.add(temasJson.getString(j));
                }
                String texto = item.getString("texto");
                String referencia = item.getString("referencia");
                if (StringsKt.isBlank(texto) || StringsKt.isBlank(referencia)) {
                    return null;
                }
                itens.add(new Versiculo(texto, referencia, temas, item.optBoolean("curto")));
            }
            return StringsKt.isBlank(versao) || itens.isEmpty() ? null : new Catalogo(versao, itens);
        } catch (Exception e) {
            return null;
        }
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static void prepare(Context context) {
        init(context);
    }
}
