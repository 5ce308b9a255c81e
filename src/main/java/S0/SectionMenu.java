package S0;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class SectionMenu {

    public static final List USER_SECTIONS = S1.m_2.T(new R1.c_2[]{new R1.c_2("espiritual", "Espiritual"), new R1.c_2("blindagem", "Proteção"), new R1.c_2("apostas", "Apostas"), new R1.c_2("perfil", "Minha conta")});
    public static final List ADMIN_SECTIONS = S1.m_2.T(new R1.c_2[]{new R1.c_2("planos", "Gestão de Planos"), new R1.c_2("financeiro", "Configuração Financeira"), new R1.c_2("metricas", "Métricas do Sistema"), new R1.c_2("usuarios", "Gerenciamento de Comunidade"), new R1.c_2("recursos", "Gestão de Recursos"), new R1.c_2("ia", "Gestão de IA"), new R1.c_2("servidor", "Servidor"), new R1.c_2("moderacao", "Moderação")});

    // Pages of the app's own site
    public static final f2.j_2 APP_URL_PATTERN = new f2.j_2("^https://portal\\.example/((admin/)?dashboard(/[^?#]*)?|login|cadastro|recuperar-senha|setup-2fa|setup-2fa-emergency|ativar-2fa-emergencia|desbloquear-ip)/?([?#].*)?$");

    /**
     * Builds the menu entries: user sections, then the admin sections listed in the
     * comma-separated permissions, then the profile entry last.
     */
    public static ArrayList buildMenu(String adminPermissions) {
        Set allowed;
        String obj;
        if (adminPermissions != null && (obj = l2.f_2.L0(adminPermissions).toString()) != null) {
            int length = obj.length();
            int length2 = "\"".length();
            // Strip surrounding quotes
            if (length >= length2 + length2 && l2.f_2.E0(obj, "\"") && obj.endsWith("\"")) {
                obj = obj.substring(1, obj.length() - 1);
                f2.g_2.d("substring(...)", obj);
            }
            List parts = l2.f_2.C0(obj, new char[]{','});
            ArrayList trimmed = new ArrayList(S1.n_2.U(parts));
            for (Object part : parts) {
                trimmed.add(l2.f_2.L0((String) part).toString());
            }
            allowed = S1.l_2.f0(trimmed);
        } else {
            allowed = null;
        }
        if (allowed == null) {
            allowed = S1.w_2.b;
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj3 : ADMIN_SECTIONS) {
            if (allowed.contains(((R1.c_2) obj3).b)) {
                arrayList.add(obj3);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        for (Object obj4 : USER_SECTIONS) {
            if (f2.g_2.a(((R1.c_2) obj4).b, "perfil")) {
                arrayList2.add(obj4);
            } else {
                arrayList3.add(obj4);
            }
        }
        arrayList3.addAll(arrayList);
        arrayList3.addAll(arrayList2);
        return arrayList3;
    }
}
