package common;

import android.view.View;

/** A busca de uma view filha pelo id (usada pelas bindings) e o estado do serviço de acessibilidade. */
public final class Utils {

    public static View findChildViewById(View root, int id) {
        return root.findViewById(id);
    }

    /** O serviço de acessibilidade do app está ligado? O mesmo que {@link app.catalog.CatalogParser#isServiceEnabled}. */
    public static boolean isAccessibilityEnabled(android.content.Context context) {
        return app.catalog.CatalogParser.isServiceEnabled(context);
    }
}
