package urls;

import S0.SectionMenu;

/** Reconhece as páginas do próprio site dentro do WebView. */
public abstract class CharUtils {

    /** A URL é uma página do app no site (painel, login, cadastro...), pelo padrão de {@link SectionMenu}. */
    public static boolean isAppPage(String url) {
        return url != null && SectionMenu.APP_URL_PATTERN.matches(url);
    }
}
