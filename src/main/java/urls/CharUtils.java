package urls;

import S0.SectionMenu;

/** Reconhece as páginas do próprio site dentro do WebView. */
public abstract class CharUtils {

    /** A URL é uma página do app no site (painel, login, cadastro...), pelo padrão de {@link SectionMenu}. */
    public static boolean isAppPage(String url) {
        return url != null && SectionMenu.APP_URL_PATTERN.matches(url);
    }

    /** Carrega o catálogo de versículos: o mesmo que {@link app.catalog.SiteCatalog#init}. */
    public static void init(android.content.Context context) {
        app.catalog.SiteCatalog.init(context);
    }

    /** O mesmo que {@link #init}. */
    public static void initialize(android.content.Context context) {
        app.catalog.SiteCatalog.init(context);
    }

    /** Um versículo do tema dado: o mesmo que {@link app.catalog.SiteCatalog#findVersiculo}. */
    public static nordetix.Versiculo findVersiculo(String tema) {
        return app.catalog.SiteCatalog.findVersiculo(tema);
    }
}
