package app.search;

import e2.q_2;

import java.io.Serializable;
import java.util.List;

public final class EngineMatcher implements q_2 {

    public final int kind;

    public EngineMatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object e(Object obj, Serializable obj2, Object obj3) {
        boolean matches;
        String host = (String) obj;
        f2.g_2.e("h", host);
        String path = (String) obj2;
        List list = (List) obj3;
        switch (this.kind) {
            case 0:
                matches = path.equals("/search") || path.equals("/images") || path.equals("/videos") || (path.equals("/") && SearchUrls.hasParam("q", list));
                if (SearchUrls.googleHost.b(host) && matches) {
                    return true;
                } else {
                    return false;
                }
            case 1:
                matches = l2.n_2.m0(path, "/search", false) || l2.n_2.m0(path, "/images", false) || l2.n_2.m0(path, "/videos", false);
                if (SearchUrls.bingHost.b(host) && matches) {
                    return true;
                } else {
                    return false;
                }
            case 2:
                matches = SearchUrls.duckDuckGoHost.a(host) && SearchUrls.hasParam("q", list);
                return matches;

            case 3:
                matches = SearchUrls.yahooHost.a(host) && SearchUrls.hasParam("p", list);
                return matches;

            default:
                return Boolean.valueOf(host.equals("search.brave.com"));
        }


    }
}
