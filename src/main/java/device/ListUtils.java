package device;

import android.content.Context;
import android.os.Build;

import app.block.BlocklistStore;
import app.protection.Manufacturer;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public final class ListUtils {

    /** O contexto da aplicação, guardado no início do processo. */
    public static volatile Context appContext;

    /** Fabricante do aparelho, pelo Build.MANUFACTURER, para escolher a tela de bateria certa. */
    public static Manufacturer getVendor() {
        String fabricante = Build.MANUFACTURER != null ? Build.MANUFACTURER.toLowerCase(Locale.ROOT) : "";
        if (fabricante.contains("xiaomi") || fabricante.contains("redmi") || fabricante.contains("poco")) {
            return Manufacturer.XIAOMI;
        }
        if (fabricante.contains("samsung")) {
            return Manufacturer.SAMSUNG;
        }
        if (fabricante.contains("motorola")) {
            return Manufacturer.MOTOROLA;
        }
        if (fabricante.contains("oppo")) {
            return Manufacturer.OPPO;
        }
        if (fabricante.contains("realme")) {
            return Manufacturer.REALME;
        }
        return Manufacturer.OUTRA;
    }

    /** Lista de textos de um JSONArray (vazia quando nulo), como {@link BlocklistStore#sl}. */
    public static List<String> jsonToList(JSONArray array) {
        return BlocklistStore.sl(array);
    }
}
