package app.search;

import J0.JoinTransform;
import S1.A_2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SearchUrls {
    public static final f2.j_2 googleHost = new f2.j_2("^(www\\.)?google(\\.[a-z]{2,3}){1,2}$");
    public static final f2.j_2 bingHost = new f2.j_2("^(www\\.|cn\\.)?bing\\.com$");
    public static final f2.j_2 duckDuckGoHost = new f2.j_2("(^|\\.)duckduckgo\\.com$");
    public static final f2.j_2 yahooHost = new f2.j_2("(^|\\.)search\\.yahoo\\.com$");
    public static final List ENGINES = S1.m_2.T(new EngineRule[]{
            new EngineRule("Google", new EngineMatcher(0), "safe", "active", null, 16),
            new EngineRule("Bing", new EngineMatcher(1), "safeSearch", "strict", null, 16),
            new EngineRule("DuckDuckGo", new EngineMatcher(2), "kp", "1", null, 16),
            new EngineRule("Yahoo", new EngineMatcher(3), "vm", "r", null, 16),
            new EngineRule("Brave", new EngineMatcher(4), null, null, "safe.search.brave.com", 12)});
    public static final f2.j_2 URL_PATTERN = new f2.j_2("^([A-Za-z][A-Za-z0-9+.-]*)://([^/?#]*)([^?#]*)(\\?[^#]*)?(#.*)?$");

    public static SearchAdjustment rewrite(String str) {
        boolean replaced = false;
        Matcher matcher;
        B0.i match;
        String portSuffix;
        if (str != null) {
            str = l2.f_2.L0(str).toString();
        }
        if (str == null) {
            return null;
        }
        f2.j_2 regex = URL_PATTERN;
        matcher = ((Pattern) regex.c).matcher(str);
        f2.g_2.d("matcher(...)", matcher);
        if (!matcher.matches()) {
            match = null;
        } else {
            match = new B0.i(matcher, str);
        }
        if (match == null) {
            return null;
        }
        String scheme = ((String) ((A_2) match.o()).get(1)).toLowerCase(Locale.ROOT);
        f2.g_2.d("toLowerCase(...)", scheme);
        if (!scheme.equals("https") && !scheme.equals("http")) {
            return null;
        }
        String authority = (String) ((A_2) match.o()).get(2);
        f2.g_2.e("<this>", authority);
        int atIndex = l2.f_2.w0(authority, '@');

        String userInfo;
        if (atIndex == -1) {
            userInfo = "";
        } else {
            userInfo = authority.substring(0, atIndex);
            f2.g_2.d("substring(...)", userInfo);
        }
        String userPrefix;
        if (!(userInfo.length() == 0)) {
            userPrefix = userInfo.concat("@");
        } else {
            userPrefix = "";
        }
        String hostPort = l2.f_2.I0(authority, '@');
        Locale locale = Locale.ROOT;
        String host = l2.f_2.J0(hostPort, ':').toLowerCase(locale);
        f2.g_2.d("toLowerCase(...)", host);
        if (host.length() == 0) {
            return null;
        }
        String port = l2.f_2.G0(l2.f_2.I0(authority, '@'), ':', "");
        // Default ports are dropped
        if (port.length() == 0 || (scheme.equals("https") && port.equals("443"))) {
            portSuffix = "";
        } else if (scheme.equals("http")) {
            if (port.equals("80")) {
                portSuffix = "";
            } else {
                portSuffix = ":".concat(port);
            }
        } else {
            portSuffix = ":".concat(port);
        }
        String path = (String) ((A_2) match.o()).get(3);
        if (path.length() == 0) {
            path = "/";
        }
        l2.e_2 groups = (l2.e_2) match.d;
        l2.d queryGroup = groups.b(4);
        String queryText;
        String query;
        if (queryGroup != null && (queryText = queryGroup.a) != null) {
            query = l2.f_2.z0(queryText, "?");
        } else {
            query = null;
        }
        l2.d fragmentGroup = groups.b(5);
        String fragment;
        if (fragmentGroup == null || (fragment = fragmentGroup.a) == null) {
            fragment = "";
        }

        Iterable parts = l2.f_2.C0(query == null ? "" : query, new char[]{'&'});
        ArrayList nonEmptyParts = new ArrayList();
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            String part = (String) it.next();
            if (part.length() > 0) {
                nonEmptyParts.add(part);
            }
        }
        ArrayList params = new ArrayList(S1.n_2.U(nonEmptyParts));
        Iterator it2 = nonEmptyParts.iterator();
        while (it2.hasNext()) {
            String part = (String) it2.next();
            int eqIndex = l2.f_2.s0(part, '=', false, 6);
            params.add(eqIndex < 0 ? new R1.c_2(urlDecode(part), "") : new R1.c_2(urlDecode(part.substring(0, eqIndex)), urlDecode(part.substring(eqIndex + 1))));
        }
        Iterator it3 = ENGINES.iterator();
        while (it3.hasNext()) {
            EngineRule engine = (EngineRule) it3.next();
            boolean matches = false;
            try {
                matches = (Boolean) engine.rule.e(host, path, params);
            } catch (Exception unused) {
            }
            if (!matches) {
                continue;
            }

            String safeHost = engine.host;
            if (safeHost != null) {
                if (host.equals(safeHost)) {
                    return null;
                }
                String querySuffix;
                if (query != null) {
                    querySuffix = "?".concat(query);
                } else {
                    querySuffix = "";
                }
                return new SearchAdjustment(scheme + "://" + userPrefix + safeHost + portSuffix + path + querySuffix + fragment, engine.name);
            } else {
                String paramName = engine.paramName;
                f2.g_2.b(paramName);
                String paramValue = engine.paramValue;
                f2.g_2.b(paramValue);
                Iterator it4 = params.iterator();
                Object candidate;
                while (true) {
                    if (!it4.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = it4.next();
                    if (f2.g_2.a(((R1.c_2) candidate).b, paramName)) {
                        break;
                    }
                }
                R1.c_2 existing = (R1.c_2) candidate;

                if (f2.g_2.a(existing != null ? (String) existing.c : null, paramValue)) {
                    return null;
                }
                boolean found = false;
                if (!params.isEmpty()) {
                    Iterator it5 = params.iterator();
                    while (true) {
                        if (!it5.hasNext()) {
                            break;
                        }
                        if (f2.g_2.a(((R1.c_2) it5.next()).b, paramName)) {
                            found = true;
                            break;
                        }
                    }
                }
                ArrayList newParams;
                if (found) {
                    // The first occurrence gets the safe value, later ones are dropped
                    newParams = new ArrayList();
                    Iterator it6 = params.iterator();
                    while (it6.hasNext()) {
                        R1.c_2 pair = (R1.c_2) it6.next();
                        String key = (String) pair.b;
                        String value = (String) pair.c;
                        R1.c_2 newPair;
                        if (!f2.g_2.a(key, paramName)) {
                            newPair = new R1.c_2(key, value);
                        } else if (!replaced) {
                            newPair = new R1.c_2(key, paramValue);
                            replaced = true;
                        } else {
                            newPair = null;
                        }
                        if (newPair != null) {
                            newParams.add(newPair);
                        }
                    }
                } else {
                    R1.c_2 added = new R1.c_2(paramName, paramValue);
                    newParams = new ArrayList(params.size() + 1);
                    newParams.addAll(params);
                    newParams.add(added);
                }
                return new SearchAdjustment(scheme + "://" + userPrefix + host + portSuffix + path + "?" + S1.l_2.Y(newParams, "&", null, null, new JoinTransform(4), 30) + fragment, engine.name);
            }
        }
        return null;
    }

    public static boolean hasParam(String name, List list) {
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator it = list.iterator();
            do {
                if (!it.hasNext()) {
                    return false;
                }
            } while (!f2.g_2.a(((R1.c_2) it.next()).b, name));
            return true;
        }
        return false;
    }

    public static String urlEncode(String str) {
        StringBuilder sb = new StringBuilder();
        byte[] bytes = str.getBytes(l2.a_2.a);
        f2.g_2.d("getBytes(...)", bytes);
        for (int b : bytes) {
            char c = (char) (b & 255);
            if (97 > c || c >= '{') {
                if (65 <= c && c < '[') {
                    sb.append(c);
                } else if (48 <= c && c < ':') {
                    sb.append(c);
                } else if (c == '*' || c == '-' || c == '.' || c == '_') {
                    sb.append(c);
                } else if (c == ' ') {
                    sb.append('+');
                } else {
                    sb.append('%');
                    sb.append("0123456789ABCDEF".charAt(c >> 4));
                    sb.append("0123456789ABCDEF".charAt(b & 15));
                }
            } else {
                sb.append(c);
            }
        }
        String encoded = sb.toString();
        f2.g_2.d("toString(...)", encoded);
        return encoded;
    }

    public static String urlDecode(String str) {
        byte[] bytes = l2.n_2.k0(str, '+', ' ').getBytes(l2.a_2.a);
        f2.g_2.d("getBytes(...)", bytes);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bytes.length);
        int i = 0;
        while (i < bytes.length) {
            byte b = bytes[i];
            if (b != 37 || i + 2 >= bytes.length || hexValue(bytes[i + 1]) < 0 || hexValue(bytes[i + 2]) < 0) {
                byteArrayOutputStream.write(b);
                i++;
            } else {
                byteArrayOutputStream.write((hexValue(bytes[i + 1]) * 16) + hexValue(bytes[i + 2]));
                i += 3;
            }
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        f2.g_2.d("toByteArray(...)", byteArray);
        return new String(byteArray, l2.a_2.a);
    }

    public static int hexValue(byte b) {
        char c = (char) b;
        return ((48 <= c && c < ':') ? c - '0' : (97 <= c && c < 'g') ? c - 'W' : (65 <= c && c < 'G') ? c - '7' : -1);
    }
}
