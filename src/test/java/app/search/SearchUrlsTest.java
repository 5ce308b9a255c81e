package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SearchUrlsTest {
    static String safe(String url) {
        SearchAdjustment a = SearchUrls.rewrite(url);
        return a == null ? null : a.url;
    }

    @Test
    public void searchesAreRewrittenToTheirSafeForm() {
        assertEquals("https://www.google.com.br/search?q=gatos&safe=active", safe(" https://www.google.com.br/search?q=gatos "));
        assertEquals("https://www.bing.com/images/search?q=a+b&safeSearch=strict", safe("https://www.bing.com/images/search?q=a+b"));
        assertEquals("https://duckduckgo.com/?q=x&kp=1#r", safe("https://duckduckgo.com/?q=x#r"));
        assertEquals("https://search.yahoo.com/search?p=x&vm=r", safe("https://search.yahoo.com/search?p=x"));
        assertEquals("https://safe.search.brave.com/search?q=x", safe("https://search.brave.com/search?q=x"));
        assertEquals("Google", SearchUrls.rewrite("http://google.com/?q=1").engine);
    }

    @Test
    public void wrongSafeValuesAreReplacedAndDuplicatesDropped() {
        assertEquals("https://user@www.google.com/search?safe=active&q=%C3%A7%2B",
                safe("https://user@www.google.com:443/search?safe=off&q=%C3%A7%2B&safe=images"));
        assertEquals("http://www.bing.com:8080/search?q=x&safeSearch=strict", safe("http://www.bing.com:8080/search?q=x&safeSearch=off"));
    }

    @Test
    public void otherUrlsAreLeftAlone() {
        assertNull(safe("https://www.google.com/search?q=x&safe=active"));
        assertNull(safe("https://safe.search.brave.com/search?q=x"));
        assertNull(safe("https://www.google.com/maps?q=x"));
        assertNull(safe("https://duckduckgo.com/about"));
        assertNull(safe("https://example.com/search?q=x"));
        assertNull(safe("ftp://www.google.com/search?q=x"));
        assertNull(safe("google.com/search?q=x"));
        assertNull(safe(null));
    }
}
