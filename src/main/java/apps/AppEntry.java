package apps;

import java.util.List;

/** Navegador suportado: o pacote e os ids (sem "pacote:id/") das views da barra de endereço. */
public final class AppEntry {
    public final String packageName;
    public final List<String> urlBarIds;

    public AppEntry(String packageName, List<String> urlBarIds) {
        this.packageName = packageName;
        this.urlBarIds = urlBarIds;
    }
}
