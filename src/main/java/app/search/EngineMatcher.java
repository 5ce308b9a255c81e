/*
 * Function3 predicate that decides, from a lowercased host, a path and decoded query pairs,
 * whether a URL is a search page of one engine; kind selects the engine in the order of
 * SearchUrls.ENGINES. It returns a Boolean, and SearchUrls.rewrite treats any thrown exception as
 * no match.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import java.io.Serializable;
import java.util.List;

public final class EngineMatcher implements Function3 {

    public final int kind;

    public EngineMatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean matches;
        String host = (String) obj;
        Intrinsics.checkNotNullParameter(host, "h");
        String path = (String) obj2;
        List list = (List) obj3;
        switch (this.kind) {
            case 0:
                // Google needs an exact path; the bare root counts only with a q parameter, so
                // google.com/?q=x matches but google.com/ does not.
                matches = path.equals("/search") || path.equals("/images") || path.equals("/videos") || (path.equals("/") && SearchUrls.hasParam("q", list));
                if (SearchUrls.googleHost.matches(host) && matches) {
                    return true;
                } else {
                    return false;
                }
            case 1:
                // Bing uses case-sensitive prefixes, so /search and /searchx both match.
                matches = StringsKt.startsWith(path, "/search", false) || StringsKt.startsWith(path, "/images", false) || StringsKt.startsWith(path, "/videos", false);
                if (SearchUrls.bingHost.matches(host) && matches) {
                    return true;
                } else {
                    return false;
                }
            case 2:
                matches = SearchUrls.duckDuckGoHost.containsMatchIn(host) && SearchUrls.hasParam("q", list);
                return matches;

            case 3:
                matches = SearchUrls.yahooHost.containsMatchIn(host) && SearchUrls.hasParam("p", list);
                return matches;

            default:
                // Any other kind matches only the exact host search.brave.com, whatever the path.
                return Boolean.valueOf(host.equals("search.brave.com"));
        }


    }
}
