/*
 * Defines the fixed user and admin menu sections as key/label pairs, and turns a permission string
 * into the ordered list of entries to show. buildMenu normalises the string into a set of keys and
 * filters ADMIN_SECTIONS by it. It then places those admin entries between the other user sections
 * and the profile entry. The URL pattern accepts the site's https pages, with an optional trailing
 * slash and query or fragment.
 */
package S0;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class SectionMenu {

    public static final List USER_SECTIONS = CollectionsKt.listOf(new Pair[]{new Pair("espiritual", "Espiritual"), new Pair("blindagem", "Proteção"), new Pair("apostas", "Apostas"), new Pair("perfil", "Minha conta")});
    /**
     * Each pair is key then label, and only the key is compared with the permission names. The
     * order of this list, not of the permission string, decides the order of the admin entries.
     */
    public static final List ADMIN_SECTIONS = CollectionsKt.listOf(new Pair[]{new Pair("planos", "Gestão de Planos"), new Pair("financeiro", "Configuração Financeira"), new Pair("metricas", "Métricas do Sistema"), new Pair("usuarios", "Gerenciamento de Comunidade"), new Pair("recursos", "Gestão de Recursos"), new Pair("ia", "Gestão de IA"), new Pair("servidor", "Servidor"), new Pair("moderacao", "Moderação")});

    // Pages of the app's own site
    public static final Regex APP_URL_PATTERN = new Regex("^https://portal\\.example/((admin/)?dashboard(/[^?#]*)?|login|cadastro|recuperar-senha|setup-2fa|setup-2fa-emergency|ativar-2fa-emergencia|desbloquear-ip)/?([?#].*)?$");
    /**
     * Same Regex instance as APP_URL_PATTERN.
     */
    public static final Regex urlPattern = APP_URL_PATTERN;

    /**
     * Builds the menu entries: user sections, then the admin sections listed in the
     * comma-separated permissions, then the profile entry last.
     */
    public static ArrayList buildMenu(String adminPermissions) {
        Set allowed;
        String obj;
        if (adminPermissions != null && (obj = StringsKt.trim((CharSequence) adminPermissions).toString()) != null) {
            int length = obj.length();
            int length2 = "\"".length();
            // Strip surrounding quotes
            if (length >= length2 + length2 && StringsKt.startsWith(obj, "\"", false) && obj.endsWith("\"")) {
                obj = obj.substring(1, obj.length() - 1);
            }
            // Empty pieces are kept, so "a,,b" gives "a", "", "b"; an empty key matches no
            // section.
            List parts = StringsKt.split(obj, new char[]{','}, false, 0);
            ArrayList trimmed = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
            for (Object part : parts) {
                trimmed.add(StringsKt.trim((CharSequence) part).toString());
            }
            // The set drops repeated names, so a permission listed twice still adds its section
            // once.
            allowed = CollectionsKt.toSet(trimmed);
        } else {
            allowed = null;
        }
        // With null input only user sections are returned, and perfil is still last.
        if (allowed == null) {
            allowed = SetsKt.emptySet();
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj3 : ADMIN_SECTIONS) {
            if (allowed.contains(((Pair) obj3).getFirst())) {
                arrayList.add(obj3);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        for (Object obj4 : USER_SECTIONS) {
            if (Intrinsics.areEqual(((Pair) obj4).getFirst(), "perfil")) {
                arrayList2.add(obj4);
            } else {
                arrayList3.add(obj4);
            }
        }
        // For "\"planos, ia\"" the quotes and spaces go and the set is {planos, ia}, so the result
        // is espiritual, blindagem, apostas, planos, ia, perfil.
        arrayList3.addAll(arrayList);
        arrayList3.addAll(arrayList2);
        return arrayList3;
    }
}
