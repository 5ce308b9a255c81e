package betting;

import app.block.SiteFilter;
import apps.AppEntry;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** Texto da barra de endereço dos navegadores. */
public abstract class QueryCleaner {

    /** Navegadores suportados: pacote -> ids das views da barra de endereço, na ordem em que são procuradas. */
    public static final Map<String, AppEntry> apps = new LinkedHashMap<>();

    static {
        browser("com.android.chrome", "url_bar");
        browser("com.chrome.beta", "url_bar");
        browser("com.chrome.dev", "url_bar");
        browser("com.chrome.canary", "url_bar");
        browser("org.chromium.chrome", "url_bar");
        browser("com.google.android.apps.chrome", "url_bar");
        browser("com.sec.android.app.sbrowser", "location_bar_edit_text");
        browser("com.sec.android.app.sbrowser.beta", "location_bar_edit_text");
        browser("org.mozilla.firefox", "mozac_browser_toolbar_url_view", "mozac_browser_toolbar_edit_url_view", "url_bar_title");
        browser("org.mozilla.firefox_beta", "mozac_browser_toolbar_url_view", "mozac_browser_toolbar_edit_url_view", "url_bar_title");
        browser("org.mozilla.fenix", "mozac_browser_toolbar_url_view", "mozac_browser_toolbar_edit_url_view");
        browser("org.mozilla.focus", "display_url", "mozac_browser_toolbar_url_view", "mozac_browser_toolbar_edit_url_view");
        browser("com.microsoft.emmx", "url_bar");
        browser("com.opera.browser", "url_field");
        browser("com.opera.browser.beta", "url_field");
        browser("com.opera.mini.native", "url_field");
        browser("com.opera.mini.native.beta", "url_field");
        browser("com.opera.gx", "url_field");
        browser("com.brave.browser", "url_bar");
        browser("com.brave.browser_beta", "url_bar");
        browser("com.duckduckgo.mobile.android", "omnibarTextInput");
        browser("com.kiwibrowser.browser", "url_bar");
        browser("com.vivaldi.browser", "url_bar");
        browser("com.ecosia.android", "url_bar");
        browser("com.mi.globalbrowser", "url");
        browser("com.mi.globalbrowser.mini", "url");
        browser("com.android.browser", "url");
        browser("com.UCMobile.intl", "url");
        browser("com.yandex.browser", "bro_omnibar_address_title_text", "bro_omnibox_collapsed_title");
        browser("com.opera.touch", "addressbarEdit");
    }

    private static void browser(String packageName, String... urlBarIds) {
        apps.put(packageName, new AppEntry(packageName, Arrays.asList(urlBarIds)));
    }

    /** Texto da barra como URL http(s) (com "https://" quando falta o esquema); null se não é um endereço. */
    public static String normalizeUrl(String url) {
        return SiteFilter.toHttpUrl(url);
    }

    /** Tira os caracteres invisíveis (marcas de direção, espaços de largura zero) que a barra insere. */
    public static String clean(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.getType(c) != Character.FORMAT) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
