/*
 * Rewrites a browser URL so that a recognised search engine's results page carries its safe-search
 * setting. rewrite parses the URL with URL_PATTERN, normalises scheme, host and port, decodes the
 * query into name/value pairs, then tries each ENGINES rule in order. The first rule whose
 * predicate matches decides the result: a URL on a replacement host, or the same URL with the
 * engine's parameter forced. hasParam serves the EngineMatcher predicates, and the remaining
 * static fields and methods are aliases.
 */
package app.search;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import util.JoinTransform;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SearchUrls {
    public static final Regex googleHost = new Regex("^(www\\.)?google(\\.[a-z]{2,3}){1,2}$");
    public static final Regex bingHost = new Regex("^(www\\.|cn\\.)?bing\\.com$");
    /**
     * The DuckDuckGo and Yahoo patterns are used with containsMatchIn and anchor only the end, so
     * html.duckduckgo.com matches, but notduckduckgo.com does not because the name must start the
     * host or follow a dot.
     */
    public static final Regex duckDuckGoHost = new Regex("(^|\\.)duckduckgo\\.com$");
    public static final Regex yahooHost = new Regex("(^|\\.)search\\.yahoo\\.com$");
    /**
     * Order matters because rewrite stops at the first match. Mask 16 nulls the host, giving
     * parameter rules; Brave's mask 12 nulls the parameter name and value, making it a
     * host-replacement rule.
     */
    public static final List ENGINES = CollectionsKt.listOf(new EngineRule[]{
            new EngineRule("Google", new EngineMatcher(0), "safe", "active", null, 16),
            new EngineRule("Bing", new EngineMatcher(1), "safeSearch", "strict", null, 16),
            new EngineRule("DuckDuckGo", new EngineMatcher(2), "kp", "1", null, 16),
            new EngineRule("Yahoo", new EngineMatcher(3), "vm", "r", null, 16),
            new EngineRule("Brave", new EngineMatcher(4), null, null, "safe.search.brave.com", 12)});
    /**
     * Groups: 1 scheme, 2 authority up to the first / ? or #, 3 path, 4 query including its ?, 5
     * fragment including its #. Input without :// does not match, so bare hosts are never
     * rewritten.
     */
    public static final Regex URL_PATTERN = new Regex("^([A-Za-z][A-Za-z0-9+.-]*)://([^/?#]*)([^?#]*)(\\?[^#]*)?(#.*)?$");
    // os mesmos padrões pelos nomes com que o serviço de acessibilidade os lê
    public static final Regex urlPattern = URL_PATTERN;
    public static final Regex googleHosts = googleHost;
    public static final Regex bingHosts = bingHost;
    public static final Predicate<String> duckDuckGoHosts = duckDuckGoHost.toPattern().asPredicate();
    public static final Predicate<String> yahooHosts = yahooHost.toPattern().asPredicate();

    public static SearchAdjustment resolve(String str) {
        return rewrite(str);
    }

    public static String encode(String str) {
        return urlEncode(str);
    }

    /**
     * Returns null when the input is null, unparsable, not http or https, has an empty host,
     * matches no engine, or already has the safe setting; otherwise the adjusted URL with the
     * engine name.
     */
    public static SearchAdjustment rewrite(String str) {
        boolean replaced = false;
        Matcher matcher;
        MatchResult match;
        String portSuffix;
        if (str != null) {
            str = StringsKt.trim((CharSequence) str).toString();
        }
        if (str == null) {
            return null;
        }
        Regex regex = URL_PATTERN;
        // The pattern is checked with matches before matchEntire; both require the whole trimmed
        // string to match.
        matcher = regex.toPattern().matcher(str);
        Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
        if (!matcher.matches()) {
            match = null;
        } else {
            match = regex.matchEntire(str);
        }
        if (match == null) {
            return null;
        }
        String scheme = ((String) match.getGroupValues().get(1)).toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(scheme, "toLowerCase(...)");
        if (!scheme.equals("https") && !scheme.equals("http")) {
            return null;
        }
        String authority = (String) match.getGroupValues().get(2);
        Intrinsics.checkNotNullParameter(authority, "<this>");
        // Userinfo is everything before the last @, so a@b@host keeps a@b, and it is put back into
        // the rewritten URL unchanged.
        int atIndex = authority.lastIndexOf('@');

        String userInfo;
        if (atIndex == -1) {
            userInfo = "";
        } else {
            userInfo = authority.substring(0, atIndex);
            Intrinsics.checkNotNullExpressionValue(userInfo, "substring(...)");
        }
        String userPrefix;
        if (!(userInfo.length() == 0)) {
            userPrefix = userInfo.concat("@");
        } else {
            userPrefix = "";
        }
        String hostPort = StringsKt.substringAfterLast(authority, '@', authority);
        Locale locale = Locale.ROOT;
        String host = StringsKt.substringBefore(hostPort, ':', hostPort).toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(host, "toLowerCase(...)");
        if (host.length() == 0) {
            return null;
        }
        // The port is whatever follows the first : after the last @; an empty value means no
        // explicit port.
        String port = StringsKt.substringAfter(StringsKt.substringAfterLast(authority, '@', authority), ':', "");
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
        String path = (String) match.getGroupValues().get(3);
        if (path.length() == 0) {
            path = "/";
        }
        MatchGroupCollection groups = match.getGroups();
        MatchGroup queryGroup = groups.get(4);
        String queryText;
        String query;
        // query stays null when there is no ?, which lets a host rewrite leave the ? off; a bare ?
        // gives an empty string.
        if (queryGroup != null && (queryText = queryGroup.getValue()) != null) {
            query = StringsKt.removePrefix(queryText, "?");
        } else {
            query = null;
        }
        MatchGroup fragmentGroup = groups.get(5);
        String fragment;
        if (fragmentGroup == null || (fragment = fragmentGroup.getValue()) == null) {
            fragment = "";
        }

        // Empty pieces from && or a trailing & are dropped; each remaining piece splits at its
        // first =, so a=b=c gives (a, b=c) and a bare flag gives (flag, empty). Names and values
        // are URL-decoded.
        Iterable parts = StringsKt.split(query == null ? "" : query, new char[]{'&'}, false, 0);
        ArrayList nonEmptyParts = new ArrayList();
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            String part = (String) it.next();
            if (part.length() > 0) {
                nonEmptyParts.add(part);
            }
        }
        ArrayList params = new ArrayList(CollectionsKt.collectionSizeOrDefault(nonEmptyParts, 10));
        Iterator it2 = nonEmptyParts.iterator();
        while (it2.hasNext()) {
            String part = (String) it2.next();
            int eqIndex = part.indexOf('=');
            params.add(eqIndex < 0 ? new Pair(urlDecode(part), "") : new Pair(urlDecode(part.substring(0, eqIndex)), urlDecode(part.substring(eqIndex + 1))));
        }
        Iterator it3 = ENGINES.iterator();
        while (it3.hasNext()) {
            EngineRule engine = (EngineRule) it3.next();
            boolean matches = false;
            try {
                // Any exception from a predicate counts as no match, so the next rule is tried.
                matches = (Boolean) engine.rule.invoke(host, path, params);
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
                Intrinsics.checkNotNull(paramName);
                String paramValue = engine.paramValue;
                Intrinsics.checkNotNull(paramValue);
                Iterator it4 = params.iterator();
                Object candidate;
                while (true) {
                    if (!it4.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = it4.next();
                    if (Intrinsics.areEqual(((Pair) candidate).getFirst(), paramName)) {
                        break;
                    }
                }
                Pair existing = (Pair) candidate;

                // Only the first pair with the parameter's name is compared, so ?safe=active needs
                // no change while ?safe=off&safe=active is rewritten.
                if (Intrinsics.areEqual(existing != null ? (String) existing.getSecond() : null, paramValue)) {
                    return null;
                }
                boolean found = false;
                if (!params.isEmpty()) {
                    Iterator it5 = params.iterator();
                    while (true) {
                        if (!it5.hasNext()) {
                            break;
                        }
                        if (Intrinsics.areEqual(((Pair) it5.next()).getFirst(), paramName)) {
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
                        Pair pair = (Pair) it6.next();
                        String key = (String) pair.getFirst();
                        String value = (String) pair.getSecond();
                        Pair newPair;
                        if (!Intrinsics.areEqual(key, paramName)) {
                            newPair = new Pair(key, value);
                        } else if (!replaced) {
                            newPair = new Pair(key, paramValue);
                            replaced = true;
                        } else {
                            newPair = null;
                        }
                        if (newPair != null) {
                            newParams.add(newPair);
                        }
                    }
                } else {
                    // A missing parameter is appended last, so Google ?q=cats gives the pairs (q,
                    // cats), (safe, active).
                    Pair added = new Pair(paramName, paramValue);
                    newParams = new ArrayList(params.size() + 1);
                    newParams.addAll(params);
                    newParams.add(added);
                }
                // The pairs are joined with & and each is rendered by JoinTransform(4); the
                // original query text is not reused, a ? is always written on this path, and the
                // fragment follows the query.
                return new SearchAdjustment(scheme + "://" + userPrefix + host + portSuffix + path + "?" + CollectionsKt.joinToString(newParams, "&", "", "", -1, "...", new JoinTransform(4)) + fragment, engine.name);
            }
        }
        return null;
    }

    /**
     * Returns true if any pair's first element equals name; an empty list gives false.
     */
    public static boolean hasParam(String name, List list) {
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator it = list.iterator();
            do {
                if (!it.hasNext()) {
                    return false;
                }
            } while (!Intrinsics.areEqual(((Pair) it.next()).getFirst(), name));
            return true;
        }
        return false;
    }

    /**
     * Form-style percent-encoding of the UTF-8 bytes: ASCII letters, digits and * - . _ pass
     * through, space becomes +, and any other byte becomes %XY in uppercase hex, so é gives
     * %C3%A9.
     */
    public static String urlEncode(String str) {
        StringBuilder sb = new StringBuilder();
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        for (int b : bytes) {
            // Masking with 255 undoes the sign extension of bytes above 127, so c holds 0 to 255
            // and c >> 4 is the high nibble.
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
        Intrinsics.checkNotNullExpressionValue(encoded, "toString(...)");
        return encoded;
    }

    public static String urlDecode(String str) {
        // + turns into a space before percent-decoding, so %2B still yields a literal +.
        byte[] bytes = str.replace('+', ' ').getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bytes.length);
        int i = 0;
        while (i < bytes.length) {
            byte b = bytes[i];
            // A % is decoded only when two hex digits follow it; %4 at the end or %zz is copied
            // unchanged. The resulting bytes are read back as UTF-8.
            if (b != 37 || i + 2 >= bytes.length || hexValue(bytes[i + 1]) < 0 || hexValue(bytes[i + 2]) < 0) {
                byteArrayOutputStream.write(b);
                i++;
            } else {
                byteArrayOutputStream.write((hexValue(bytes[i + 1]) * 16) + hexValue(bytes[i + 2]));
                i += 3;
            }
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
        return new String(byteArray, Charsets.UTF_8);
    }

    /**
     * Maps 0-9 to 0 to 9 and a-f or A-F to 10 to 15, since W is 'a' minus 10 and 7 is 'A' minus
     * 10; anything else gives -1.
     */
    public static int hexValue(byte b) {
        char c = (char) b;
        return ((48 <= c && c < ':') ? c - '0' : (97 <= c && c < 'g') ? c - 'W' : (65 <= c && c < 'G') ? c - '7' : -1);
    }
}
