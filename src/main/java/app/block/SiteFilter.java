/*
 * Classifies text typed into a browser or search field against a user's Blocklist, and builds the
 * list of apps to block. classifySearch is the main path: hosts in ownDomains are exempt, then it
 * tries native substrings, blocked URLs, user keywords and the built-in terms, and returns the
 * first reason with the item that matched, or null. Matching relies on normalizeForMatch, which
 * folds case, accents, lookalike characters, punctuation and long repeats so that spellings like
 * "S3x0" compare equal to "sexo". tokenize and parseUrl split a query or URL into host labels and
 * path tokens. Other helpers build http(s) or search URLs, read timestamps and query parameters,
 * and test the focus and reinforcement windows.
 */
package app.block;

import betting.QueryCleaner;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import util.JoinTransform;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so the class keeps no instance state; the lists, regexes and MARCAS_NORM
 * are built once when the class loads.
 */
public final class SiteFilter {
    // ---- adultos ----
    public static final List adultos = CollectionsKt.listOf(new String[]{
            "xvideos.com", "pornhub.com", "xhamster.com", "redtube.com", "youporn.com", "xnxx.com", "xvideo.com", "spankwire.com", "tube8.com", "keezmovies.com", "xtube.com", "xvideos2.com", "drtuber.com", "sunporno.com", "beeg.com", "porn.com", "hardsextube.com", "4tube.com", "cliphunter.com", "tnaflix.com", "pornhd.com", "ashemaletube.com", "anysex.com", "xhamstercams.com"});
    /**
     * Hosts that isBlockedDomain reports as true, which makes classifySearch return null before
     * any check runs; a subdomain of an entry counts too.
     */
    public static final List ownDomains = CollectionsKt.listOf("portal.example");
    /**
     * A host equal to this entry, or a subdomain of it, skips only the built-in term step (step 4)
     * of classifySearch.
     */
    public static final List adultos1 = CollectionsKt.listOf("adultswim.com");
    /**
     * Entries here go into MARCAS_NORM and are always marked single-unit, whatever their length,
     * so they match only whole host labels or path tokens.
     */
    public static final List termos5 = CollectionsKt.listOf("sexo");
    /**
     * Applied one character at a time after accents are removed; digits, symbols and lookalike
     * Cyrillic or Greek letters become the Latin letter they resemble.
     */
    public static final Map HOMOGLYPH = MapsKt.mapOf(new Pair[]{
            new Pair('3', 'e'), new Pair('0', 'o'), new Pair('1', 'i'), new Pair('4', 'a'), new Pair('5', 's'), new Pair('7', 't'), new Pair('@', 'a'), new Pair('$', 's'), new Pair('8', 'b'), new Pair('6', 'g'), new Pair('9', 'g'), new Pair('\u00d7', 'x'), new Pair('\u0445', 'x'), new Pair('\u2715', 'x'), new Pair('\u2717', 'x'), new Pair('\u04b3', 'x'), new Pair('\u0455', 's'), new Pair('\u01bd', 's'), new Pair('\u0282', 's'), new Pair('\u0435', 'e'), new Pair('\u0451', 'e'), new Pair('\u0454', 'e'), new Pair('\u04bd', 'e'), new Pair('\u043e', 'o'), new Pair('\u03bf', 'o'), new Pair('\u3007', 'o'), new Pair('\u0430', 'a'), new Pair('\u03b1', 'a'), new Pair('\u0456', 'i'), new Pair('\u0131', 'i'), new Pair('|', 'i'), new Pair('!', 'i'), new Pair('\u0440', 'p'), new Pair('\u0441', 'c')});
    /**
     * Combining diacritical marks U+0300–U+036F; once NFD has split accented letters, removing
     * these leaves the base letter.
     */
    public static final Regex NFD_REMOVED = new Regex("[\\u0300-\\u036f]");
    /**
     * Whitespace, dots, hyphens, underscores and asterisks are deleted, so "s.e-x" and "s e x"
     * fold to "sex".
     */
    public static final Regex MAPPED_REMOVED = new Regex("[\\s.\\-_*]");
    /**
     * Runs after lowercasing and homoglyph mapping, and deletes any character still outside
     * a-z0-9.
     */
    public static final Regex EXTRA_REMOVED = new Regex("[^a-z0-9]");
    /**
     * Matches one character repeated three or more times; a run of two is left as is.
     */
    public static final Regex GROUP_COLLAPSE = new Regex("(.)\\1{2,}");
    /**
     * Splits on URL separators and whitespace. tokenize uses it for both free text and the
     * path/query/fragment part.
     */
    public static final Regex TOKEN_SPLIT = new Regex("[/?&#=\\s]+");
    /**
     * Like TOKEN_SPLIT but without whitespace; classifySearch uses it to cut a parsed path into
     * segments.
     */
    public static final Regex PATH_SPLIT = new Regex("[/?&#=]+");
    /**
     * Only lowercase http/https is removed, so callers apply it to text that is already
     * lowercased.
     */
    public static final Regex URL_SCHEME = new Regex("^https?://");
    public static final Regex HOST_TRIM = new Regex("^www\\.");
    /**
     * Any scheme followed by "://". parseUrl needs this match, so a bare host such as
     * "example.org" does not parse.
     */
    public static final Regex URL = new Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://");

    // variantes normalizadas pre-computadas dos termos
    public static final ArrayList MARCAS_NORM;

    static {
        // Entries of three characters or fewer become single-unit anchors in the loop below;
        // longer ones may match as substrings.
        List termos3 = CollectionsKt.listOf(new String[]{
                "porn", "sex", "xxx", "nude", "naked", "adult", "fetish", "cam", "erotic", "hentai", "xvideos", "pornhub", "redtube", "youporn", "tube8", "spankbang", "beeg", "xhamster", "xnxx", "brazzers", "manyvids", "onlyfans", "camsoda", "chaturbate", "stripchat"});
        List termos4 = CollectionsKt.listOf(new String[]{
                "sexcam", "camsex", "camgirl", "livesex", "freesex", "hotsex", "sexchat", "sexshow", "sextube", "sexvideo", "xxxtube", "xxxvideo", "sexonanet", "sexoaovivo", "sexogratis", "sexoamador", "sexolandia", "sexotube", "sexovideo", "sexoexplicito"});
        // Anchor order is termos3, then termos4, then termos5. classifySearch reports the first
        // host match in this order.
        ArrayList marcas = (ArrayList) CollectionsKt.plus((java.util.Collection) CollectionsKt.plus((java.util.Collection) termos3, (Iterable) termos4), (Iterable) termos5);
        ArrayList normalized = new ArrayList(CollectionsKt.collectionSizeOrDefault(marcas, 10));
        // This static block calls normalizeForMatch, which reads HOMOGLYPH and the regex fields
        // above, so it must stay after their declarations or they would still be null.
        for (String s : (ArrayList<String>) marcas) {
            String norm = normalizeForMatch(s);
            // A normalized form shorter than three characters is dropped, so it is never used for
            // substring tests. For example, "xxx" collapses to "x", becomes null, and is matched
            // only by its raw text.
            if (norm.length() < 3) norm = null;
            // singleUnit is decided on the raw length. For example, "cam" (3) is single-unit and
            // "porn" (4) is not.
            normalized.add(new Ancora(s, norm, s.length() <= 3 || termos5.contains(s)));
        }
        MARCAS_NORM = normalized;
    }

    public static final List betting = CollectionsKt.listOf(new String[]{
            "", "betano.com", "sportingbet.com", "betfair.com", "", "betway.com", "betsson.com", "unibet.com", "pokerstars.com", "brazino777.com", "stake.com", "pinnacle.com", "williamhill.com", "paddypower.com", "", "", "tipico.com", "betvictor.com", "draftkings.com", "", "betika.com"});
    public static final List gambVicio = CollectionsKt.listOf(new String[]{
            "vicio", "viciado", "viciada", "viciados", "viciadas", "como parar", "parar de apostar", "jogadores anonimos", "jogador anonimo", "autoexclusao", "auto exclusao", "", "tratamento", "ajuda"});
    public static final List bettingKeywords = CollectionsKt.listOf(new String[]{
            "", "betano", "sportingbet", "betfair", "", "betway", "betsson", "unibet", "pokerstars", "brazino777", "brazino", "stake", "william hill", "paddy power", "", "tipico", "betvictor", "draftkings", "", "betika", "pixbet", "blaze", "estrelabet", "estrela bet", "esportes da sorte", "esportesdasorte", "", "novibet", "superbet", "betnacional", "galerabet", "galera bet", "vaidebet", "", "", "", "mostbet", "", "melbet", "rivalo", "", "parimatch", "", "betsul", "aposta online", "apostas online", "apostar online", "site de aposta", "site de apostas", "sites de apostas", "casa de aposta", "casa de apostas", "casas de apostas", "aposta esportiva", "apostas esportivas", "cassino online", "casino online", "cassino ao vivo", "jogo do tigre", "jogo do tigrinho", "tigrinho", "fortune tiger", "fortune ox", "fortune rabbit", "", "", "aviator aposta", "aviator bet", "jogo aviator", "aviator jogo", "caca niquel", "caca niqueis", "roleta online"});
    /**
     * Matches "google" followed by one or two labels of two or three letters, e.g. "google.com" or
     * "google.com.br", anchored at both ends.
     */
    public static final Regex GOOGLE_HOST = new Regex("^google(\\.[a-z]{2,3}){1,2}$");
    public static final Regex ENGINE_HOST = new Regex("");
    /**
     * Matches the DuckDuckGo host, with an optional "html." or "lite." prefix.
     */
    public static final Regex DDG_VERBATIM = new Regex("^(html\\.|lite\\.)?duckduckgo\\.com$");
    public static final Regex ENGINE_PATTERN = new Regex("");
    public static final Regex QUERY_PATTERN = new Regex("");
    public static final Regex PARAM_PATTERN = new Regex("");
    public static final Regex SPACE_COLLAPSE = new Regex("");
    public static final Regex TERM_PATTERN = new Regex("");

    /**
     * Replaces each regex match with a space and trims, then adds exactly one space at each end of
     * the result.
     */
    public static final String replaceAndTrim(String s, Regex regex) {
        String spaced = regex.replace(s, " ");
        return " " + StringsKt.trim((CharSequence) SPACE_COLLAPSE.replace(spaced, " ")).toString() + " ";
    }

    public static String googleSearchUrl(String term) {
        // QueryCleaner may return null; that case is handled like an empty string and yields null.
        String cleaned = QueryCleaner.clean(term);
        String trimmed = cleaned != null ? StringsKt.trim((CharSequence) cleaned).toString() : null;
        if (trimmed == null) trimmed = "";
        // Returns null for empty text, for text over 512 characters, or for text that already has
        // a scheme; otherwise the trimmed text is appended to the search URL as is.
        return ((CharSequence) trimmed).length() == 0 ? null
                : (trimmed.length() <= 512 && !URL.containsMatchIn(trimmed)
                ? "https://www.google.com/search?q=" + trimmed : null);
    }

    public static String toHttpUrl(String raw) {
        String cleaned = QueryCleaner.clean(raw);
        String trimmed = cleaned != null ? StringsKt.trim((CharSequence) cleaned).toString() : null;
        if (trimmed == null) trimmed = "";
        boolean empty = ((CharSequence) trimmed).length() == 0;
        boolean whitespace = false;
        if (!empty) {
            // whitespace anywhere in the input -> invalid
            int li = 0; int ll = trimmed.length();
            while (li < ll) {
                // One whitespace character anywhere is enough to reject the input, because after
                // trimming it can only sit inside the text.
                if (CharsKt.isWhitespace(trimmed.charAt(li))) { whitespace = true; break; }
                li++;
            }
            if (!whitespace) {
                if (URL.containsMatchIn(trimmed)) {
                    return (StringsKt.startsWith(trimmed, "http://", true) || StringsKt.startsWith(trimmed, "https://", true))
                            ? trimmed : null;
                }
                // not a full URL: prefix https when accepted
                return !StringsKt.contains((CharSequence) trimmed, '.', false) ? null : "https://" + trimmed;
            }
        }
        return null;
    }

    /**
     * Pairs the lowercase text with its normalized form; matchesAnyEntry compares against both
     * fields.
     */
    public static Unidade toKeyword(String s) {
        String lower = s.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
        return new Unidade(lower, normalizeForMatch(lower));
    }

    public static boolean isInCoolOff(Blocklist blocklist, long now) {
        Intrinsics.checkNotNullParameter(blocklist, "");
        // Cool-off requires focoAtivo and a focoEndsAt that parses and is still in the future. A
        // missing or unreadable end time gives false.
        if (!blocklist.focoAtivo) return false;
        Long l = parseTimestamp(blocklist.focoEndsAt);
        return l != null && now < l;
    }

    /**
     * Reads an ISO local date-time into epoch milliseconds, reading the clock time as UTC. Returns
     * null for null or blank text and for any text that fails to parse.
     */
    public static Long parseTimestamp(String s) {
        Long l = null;
        if (s == null || StringsKt.isBlank((CharSequence) s)) return null;
        try {
            String f = StringsKt.trim((CharSequence) s).toString();
            Intrinsics.checkNotNullParameter(f, "<this>");
            // A trailing "Z" is removed so that LocalDateTime.parse, which accepts no zone, can
            // read the rest.
            if (f.endsWith("Z")) {
                String se = "substring(...)";
                f = f.substring(0, f.length() - "Z".length());
                Intrinsics.checkNotNullExpressionValue(f, se);
            }
            // Everything from the first '+' is cut off, so a positive offset is dropped rather
            // than applied. Other trailing text makes the parse throw.
            int n1 = f.indexOf("+");
            if (n1 != -1) {
                String se2 = "substring(...)";
                f = f.substring(0, n1);
                Intrinsics.checkNotNullExpressionValue(f, se2);
            }
            LocalDateTime l12 = LocalDateTime.parse(f);
            // The parsed time is treated as UTC when it is converted to epoch milliseconds.
            l = l12.toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (Exception unused) {}
        return l;
    }

    public static boolean isBlockedDomain(String urlOrHost) {
        Url parsed = parseUrl(urlOrHost);
        String host = parsed != null ? parsed.host : null;
        boolean match = false;
        if (host != null) {
            String host2 = HOST_TRIM.replace(host, "");
            List domains = ownDomains;
            if (!(domains instanceof Collection) || !domains.isEmpty()) {
                Iterator it = domains.iterator();
                while (it.hasNext()) {
                    String domain = (String) it.next();
                    if (host2.equals(domain)) {
                        match = true;
                        break;
                    }
                    // The leading dot makes only real subdomains match. "a.portal.example" ends
                    // with ".portal.example", but "xportal.example" does not.
                    String str = "."+domain+"";
                    Intrinsics.checkNotNullParameter(str, "suffix");
                    if (host2.endsWith(str)) {
                        match = true;
                        break;
                    }
                }
            }
        }
        return match;
    }

    /**
     * Builds the canonical form used for fuzzy comparisons. For example, "Fr33  s-e-x!!!" becomes
     * "free  s-e-xiii" after homoglyph mapping, "freesexiii" after the separators are removed, and
     * "freesexi" after the run collapse, while the double "ee" survives.
     */
    public static String normalizeForMatch(String s) {
        // Null or empty input gives "", which every caller treats as "nothing to match".
        if (s == null || s.length() == 0) return "";
        String acento = s.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(acento, "toLowerCase(...)");
        String fold = StringsKt.trim((CharSequence) acento).toString();
        try {
            // NFKC folds compatibility forms such as fullwidth letters into plain ones. If it
            // throws, the trimmed lowercase text is kept.
            String outIndex = java.text.Normalizer.normalize(fold, java.text.Normalizer.Form.NFKC);
            Intrinsics.checkNotNullExpressionValue(outIndex, "normalize(...)");
            String lower = outIndex.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
            fold = lower;
        } catch (Exception unused) {}
        // NFD splits an accented letter into its base letter plus a combining mark, and the next
        // line removes the mark. For example, "exclusão" becomes "exclusao".
        String ch = java.text.Normalizer.normalize(fold, java.text.Normalizer.Form.NFD);
        Intrinsics.checkNotNullExpressionValue(ch, "normalize(...)");
        String nfd = NFD_REMOVED.replace(ch, "");
        StringBuilder sb = new StringBuilder(nfd.length());
        int i = 0; int li2 = nfd.length(); while (i < li2) {
            char ch2 = nfd.charAt(i++);
            // The map keys are Character objects, so each char is boxed for the lookup; characters
            // with no entry pass through unchanged.
            Character c = (Character) HOMOGLYPH.get(Character.valueOf(ch2));
            char ch3 = c != null ? c : ch2;
            sb.append(ch3);
        }
        String str = sb.toString();
        Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
        String t = MAPPED_REMOVED.replace(str, "");
        String p = EXTRA_REMOVED.replace(t, "");
        Regex domainPattern = GROUP_COLLAPSE;
        String str2 = p;
        Regex just = domainPattern;
        just.getClass();
        Matcher matcher = just.toPattern().matcher((CharSequence) str2);
        Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
        // Each run of three or more of the same character shrinks to one, scanning matches left to
        // right. For example, "xxxvideo" becomes "xvideo".
        MatchResult aj = just.find(str2, 0);
        if (aj != null) {
            // each match is replaced by its first group
            int length = str2.length();
            StringBuilder sb2 = new StringBuilder(length);
            int i2 = 0;
            do {
                sb2.append((CharSequence) str2, i2, aj.getRange().getFirst());
                sb2.append((CharSequence) aj.getGroupValues().get(1));
                i2 = aj.getRange().getLast() + 1;
                aj = aj.next();
            } while (i2 < length && aj != null);
            // Copies whatever follows the last match; without this, text after the final run would
            // be lost.
            if (i2 < length) sb2.append((CharSequence) str2, i2, length);
            String str3 = sb2.toString();
            Intrinsics.checkNotNullExpressionValue(str3, "toString(...)");
            str2 = str3;
        } else {
            str2 = str2.toString();
        }
        return str2;
    }

    public static List filterProtected(Blocklist blocklist) {
        // Combines up to three app lists: the base list, the focus list while cool-off is active,
        // and the reinforcement list while its limit is active. It then removes protected apps and
        // duplicates.
        long now = System.currentTimeMillis();
        LinkedHashSet ap = ProtectedApps.entries;
        Set ap2 = ProtectedApps.deviceProtected;
        Intrinsics.checkNotNullParameter(blocklist, "");
        Intrinsics.checkNotNullParameter(ap2, "protegidosDoCelular");
        List list = CollectionsKt.emptyList();
        // Base apps apply only when masterSwitch, appsBlockingAtivo and appBlockingLiberado are
        // all true.
        List list2 = blocklist.masterSwitch ? (blocklist.appsBlockingAtivo && blocklist.appBlockingLiberado) ? blocklist.appsAndroid : list : list;
        // Focus apps do not depend on masterSwitch; an active cool-off alone adds them.
        List list3 = isInCoolOff(blocklist, now) ? blocklist.focoApps : list;
        // Reinforcement apps need masterSwitch and a reforcoAteMs later than now.
        List list4 = blocklist.masterSwitch ? (isLimitActive(blocklist, now) ? blocklist.reforcoApps : list) : list;
        ArrayList l = (ArrayList) CollectionsKt.plus((java.util.Collection) CollectionsKt.plus((java.util.Collection) list2, (Iterable) list3), (Iterable) list4);
        ArrayList arrayList = new ArrayList();
        // Each package is checked against the device's protected set, and protected ones are left
        // out even if a list names them.
        for (Object obj : l) { if (!ProtectedApps.isProtected((String) obj, ap2, 4)) arrayList.add(obj); }
        ArrayList acceptedNative = arrayList;
        // distinct keeps the first occurrence of each app in list order: base, then focus, then
        // reinforcement.
        return CollectionsKt.distinct(acceptedNative);
    }

    /**
     * Works on a query string such as Url.search. For example, "?a=1&q=x+y" with name "q" gives "x
     * y". A pair without '=' yields "", and a missing name yields null.
     */
    public static String getQueryParam(String url, String name) {
        // Only the first leading "?" is removed. Pairs are checked in order and the first one with
        // the name wins.
        for (String indexOs : (List<String>) StringsKt.split(StringsKt.removePrefix(url, "?"), new char[]{'&'}, false, 0)) {
            int i = indexOs.indexOf('=');
            String str = "substring(...)";
            String subSequence = i < 0 ? indexOs : indexOs.substring(0, i);
            Intrinsics.checkNotNullExpressionValue(subSequence, "substring(...)");
            if (subSequence.equals(name)) {
                String substring = i < 0 ? "" : indexOs.substring(i + 1);
                Intrinsics.checkNotNullExpressionValue(substring, str);
                try {
                    // URLDecoder turns '+' into a space and decodes %XX escapes. If it throws on a
                    // malformed escape, only the '+' replacement is applied.
                    return java.net.URLDecoder.decode(substring, "UTF-8");
                } catch (Exception unused) {
                    return substring.replace('+', ' ');
                }
            }
        }
        return null;
    }

    public static Url parseUrl(String url) {
        MatchResult aj = URL.find(url, 0);
        if (aj == null) return null;
        String rest = url.substring(aj.getRange().getLast() + 1);
        Intrinsics.checkNotNullExpressionValue(rest, "substring(...)");
        int li = 0; int ll = rest.length(); while (li < ll) {
            char i = rest.charAt(li);
            // The authority ends at the first '/', '?' or '#'. If there is none, the loop runs to
            // the end and the whole rest is the authority.
            if (i == '/' || i == '?' || i == '#') { break; }
            li++;
        }
        int pathIndex = li;
        if (pathIndex < 0) pathIndex = rest.length();
        String prefixOs = rest.substring(0, pathIndex);
        Intrinsics.checkNotNullExpressionValue(prefixOs, "substring(...)");
        String path = rest.substring(pathIndex);
        Intrinsics.checkNotNullExpressionValue(path, "substring(...)");
        // User info before the last '@' is dropped, then everything from the first ':' (the port)
        // is cut, leaving only the host.
        String trimmedOs = StringsKt.substringAfterLast(prefixOs, '@', prefixOs);
        String hostOs = StringsKt.substringBefore(trimmedOs, ':', trimmedOs);
        String host = hostOs.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(host, "toLowerCase(...)");
        if (host.length() == 0) return null;
        int queryIndex = path.indexOf('#');
        String str = "substring(...)";
        // The fragment is split off before the query, so a '?' inside the fragment stays in the
        // fragment.
        String fragment = queryIndex >= 0 ? path.substring(queryIndex) : "";
        Intrinsics.checkNotNullExpressionValue(fragment, str);
        String path1 = queryIndex >= 0 ? path.substring(0, queryIndex) : path;
        Intrinsics.checkNotNullExpressionValue(path1, str);
        int queryIndex1 = path1.indexOf('?');
        String query = queryIndex1 >= 0 ? path1.substring(queryIndex1) : "";
        Intrinsics.checkNotNullExpressionValue(query, str);
        String path2 = queryIndex1 >= 0 ? path1.substring(0, queryIndex1) : path1;
        Intrinsics.checkNotNullExpressionValue(path2, str);
        // An empty path becomes "/", and a bare "?" or "#" with nothing after it becomes "".
        if (path2.length() == 0) path2 = "/";
        String q = !query.equals("?") ? query : "";
        String f = !fragment.equals("#") ? fragment : "";
        return new Url(host, path2, q, f);
    }

    public static boolean isLimitActive(Blocklist blocklist, long now) {
        Intrinsics.checkNotNullParameter(blocklist, "");
        // reforcoAteMs is an epoch-millisecond deadline. A value of 0 or any time in the past
        // means no reinforcement limit.
        return blocklist.reforcoAteMs > now;
    }

    /**
     * Returns the first keyword, in list order, that matches the text, or null. Blank keywords and
     * keywords that normalize to "" are skipped.
     */
    public static String findMatchingKeyword(String text, List keywords, ArrayList tokens) {
        for (Object obj : keywords) {
            String kw = (String) obj;
            boolean m = false;
            if (!StringsKt.isBlank((CharSequence) kw)) {
                String lowerCase = text;
                String nt = normalizeForMatch(lowerCase);
                String nk = normalizeForMatch(kw);
                if (nt.length() != 0 && nk.length() != 0) {
                    // A short keyword (normalized length ≤ 3) must equal a whole token, so "sex"
                    // does not match inside "sussex". Tokens are compared on their lowercase raw
                    // text and on their normalized text.
                    if (nk.length() <= 3) {
                        String lowerCase2 = kw;
                        String lowerCase3 = lowerCase2.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerCase3, "toLowerCase(...)");
                        m = matchesAnyEntry(tokens, lowerCase3, nk);
                    } else if (StringsKt.contains(nt, nk, false)) {
                        m = true;
                    } else if (nk.length() >= 6) {
                        // sliding window: accepts an edit distance of at most 1
                        int last = nt.length() - nk.length(); if (last >= 0) {
                            int i = 0;
                            while (true) {
                                String substring = nt.substring(i, i + nk.length());
                                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                                boolean z = false;
                                if (substring.equals(nk)) { z = true; }
                                int cur;
                                if (z) { cur = 0;
                                } else if (substring.length() == 0) { cur = nk.length();
                                } else if (nk.length() == 0) { cur = substring.length();
                                } else {
                                    // Levenshtein distance with two alternating rows
                                    int[] cur2 = new int[substring.length() + 1];
                                    // The first row holds 0..n, the cost of building each prefix
                                    // of the window from an empty keyword prefix.
                                    int li2 = 0, ll2 = cur2.length; while (li2 < ll2) { cur2[li2] = li2++; }
                                    int[] prev = new int[substring.length() + 1];
                                    int i2 = 1; int j = nk.length(); if (1 <= j) while (true) {
                                        // The rows are swapped at the start of each pass, so prev
                                        // holds the finished row and cur2 is reused for the new
                                        // one.
                                        int[] swap = cur2;
                                        cur2 = prev;
                                        prev = swap;
                                        cur2[0] = i2;
                                        int li3 = 1, ll3 = substring.length(); if (1 <= ll3) while (true) {
                                            int sub = substring.charAt(li3 - 1) == nk.charAt(i2 - 1) ? 0 : 1;
                                            // Each cell takes the cheapest of deletion, insertion
                                            // and substitution (cost 0 when the characters are
                                            // equal).
                                            cur2[li3] = Math.min(prev[li3] + 1,
                                                Math.min(cur2[li3 - 1] + 1, prev[li3 - 1] + sub));
                                            if (li3 == ll3) break;
                                            li3++;
                                        }
                                        if (i2 == j) break;
                                        i2++;
                                    }
                                    cur = cur2[substring.length()];
                                }
                                // Because the window and the keyword have the same length, a
                                // distance of 1 is one changed character. For example, "apostor"
                                // matches "apostar", but a missing or extra letter costs 2 and
                                // does not match.
                                if (cur <= 1) { m = true; break; }
                                if (i == last) break;
                                i++;
                            }
                        }
                    }
                }
            }
            if (m) return kw;
        }
        return null;
    }

    /** O endereço aparece no texto começando num nome (ou subdomínio), não no meio de outro nome. */
    static boolean containsAddress(String text, String address) {
        // Searching again from i + 1 also finds overlapping occurrences, so a later one that does
        // start a name can still match.
        for (int i = text.indexOf(address); i >= 0; i = text.indexOf(address, i + 1)) {
            char before = i == 0 ? ' ' : text.charAt(i - 1);
            // Only the character before the match is checked. A lowercase letter, digit or hyphen
            // there means the address is the tail of a longer name, e.g. "myexample.com" for
            // "example.com", while "a.example.com" is accepted.
            boolean insideName = (before >= 'a' && before <= 'z') || (before >= '0' && before <= '9') || before == '-';
            if (!insideName) {
                return true;
            }
        }
        return false;
    }

    public static Pair classifySearch(String query, Blocklist blocklist) {
        // Steps run in a fixed order and the first hit returns. Queries that address ownDomains
        // are never classified.
        if (isBlockedDomain(query)) {
            return null;
        }

        String searchLower = query.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(searchLower, "toLowerCase(...)");

        // 1. Nativas (substring contida no texto)
        String nativeId = null; for (String sub : (List<String>) blocklist.blacklistNativa) { if (sub.length() > 0) { String sl = sub.toLowerCase(Locale.ROOT); Intrinsics.checkNotNullExpressionValue(sl, "toLowerCase(...)"); if (StringsKt.contains(searchLower, sl, false)) { nativeId = sub; break; } } }
        if (nativeId != null) {
            return new Pair(BlockReason.NATIVA, nativeId);
        }

        // 2. URLs
        if (blocklist.urlsBlockingAtivo) {
            String searchClean = HOST_TRIM.replace(URL_SCHEME.replace(searchLower, ""), "");
            for (String url : (List<String>) blocklist.urlsBloqueadas) {
                String lowerCase1 = url.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase1, "toLowerCase(...)");
                String urlFull = StringsKt.trim((CharSequence) lowerCase1).toString();
                String urlDomain = HOST_TRIM.replace(URL_SCHEME.replace(urlFull, ""), "");
                if (urlDomain.length() > 0) {
                    // The full lowercase entry is also tried against the raw lowercase query, so
                    // an entry written with its scheme still matches a query typed with it.
                    if (containsAddress(searchClean, urlDomain) || containsAddress(searchLower, urlFull)) {
                        return new Pair(BlockReason.URL, url);
                    }
                }
            }
        }

        // 3. Palavras-chave
        if (blocklist.keywordsBlockingAtivo && !blocklist.keywords.isEmpty()) {
            // Tokens are built only when the keyword step can run, because they serve only
            // short-keyword matching.
            ArrayList tokens = tokenize(query);
            String keywordMatch = findMatchingKeyword(query, blocklist.keywords, tokens);
            if (keywordMatch != null) {
                return new Pair(BlockReason.KEYWORD, keywordMatch);
            }
        }

        // 4. Termos padrao
        Url parsed = parseUrl(query);
        // The built-in terms apply only when the query parses as a URL with a scheme; plain search
        // text ends with null here.
        String catId = null;
        if (parsed != null) {
            String host = parsed.host;
            String domain = HOST_TRIM.replace(host, "");
            boolean isAdultSwim = false;
            List exemptDomains = adultos1;
            if (!(exemptDomains instanceof Collection) || !exemptDomains.isEmpty()) {
                Iterator it = exemptDomains.iterator();
                while (it.hasNext()) {
                    String exempt = (String) it.next();
                    if (domain.equals(exempt)) {
                        isAdultSwim = true;
                        break;
                    }
                    String suffix = "."+exempt+"";
                    Intrinsics.checkNotNullParameter(suffix, "suffix");
                    if (domain.endsWith(suffix)) {
                        isAdultSwim = true;
                        break;
                    }
                }
            }
            if (!isAdultSwim) {
                String fullPath = parsed.path;
                String lowerCase = fullPath.toLowerCase(Locale.ROOT);
                String lowerCasePath = lowerCase;
                Intrinsics.checkNotNullExpressionValue(lowerCasePath, "toLowerCase(...)");

                String domainNorm = normalizeForMatch(host);
                String pathNorm = normalizeForMatch(fullPath);

                // Host labels become tokens so that single-unit anchors can match a label exactly,
                // e.g. "xxx" in "xxx.example".
                Iterable hostParts = StringsKt.split(host, new char[]{'.'}, false, 0);
                ArrayList domainKws = new ArrayList(CollectionsKt.collectionSizeOrDefault(hostParts, 10));
                for (String part : (Iterable<String>) hostParts) {
                    domainKws.add(toKeyword(part));
                }
                ArrayList pathKws = new ArrayList();
                for (String p : (Iterable<String>) PATH_SPLIT.split(fullPath, 0)) {
                    if (p.length() > 0) pathKws.add(p);
                }
                ArrayList _bufferCasc4Iter = new ArrayList(CollectionsKt.collectionSizeOrDefault(pathKws, 10));
                for (String par : (ArrayList<String>) pathKws) {
                    _bufferCasc4Iter.add(toKeyword(par));
                }
                // Match no host
                ArrayList _bufferCasc5Iter = new ArrayList();
                for (Object element : MARCAS_NORM) {
                    Ancora item = (Ancora) element;
                    boolean matches;
                    boolean nt = item.singleUnit;
                    String raw = item.raw;
                    String marca = item.normalized;
                    // Single-unit anchors must equal a label. Other anchors match when their
                    // normalized form is in the normalized host or their raw text is in the
                    // lowercase host.
                    if (nt) {
                        matches = matchesAnyEntry(domainKws, raw, marca);
                    } else {
                        if (marca != null && StringsKt.contains(domainNorm, marca, false)) {
                            matches = true;
                        } else {
                            if (StringsKt.contains(host, raw, false)) {
                                matches = true;
                            } else {
                                matches = false;
                            }
                        }
                    }
                    if (matches) _bufferCasc5Iter.add(element);
                }
                ArrayList domainMatches = _bufferCasc5Iter;
                // Path matches are used only when the host has none. One path term alone is not
                // enough, which keeps a single ordinary path word from blocking a page.
                if (domainMatches.isEmpty()) {
                    // Sem match no host: match por token exato/substring no path, exige 2 ou mais
                    ArrayList _bufferCasc6Iter = new ArrayList();
                    for (Object o : MARCAS_NORM) {
                        Ancora item = (Ancora) o;
                        boolean matches;
                        boolean nt = item.singleUnit;
                        String raw = item.raw;
                        String marca = item.normalized;
                        if (nt) {
                            matches = matchesAnyEntry(_bufferCasc4Iter, raw, marca);
                        } else {
                            if (marca != null && StringsKt.contains(pathNorm, marca, false)) {
                                matches = true;
                            } else {
                                if (StringsKt.contains(lowerCasePath, raw, false)) {
                                    matches = true;
                                } else {
                                    matches = false;
                                }
                            }
                        }
                        if (matches) _bufferCasc6Iter.add(o);
                    }
                    ArrayList pathMatches = _bufferCasc6Iter;
                    // For example, "/adult/nude" normalizes to "adultnude", which matches both
                    // "nude" and "adult", so the category joins those two anchors.
                    if (pathMatches.size() >= 2) {
                        // A limit of -1 means no truncation; every matching anchor is joined,
                        // separated by commas.
                        catId = CollectionsKt.joinToString(
                            pathMatches,
                            ",",
                            "",
                            "",
                            -1, "...",
                            new JoinTransform(3)
                        );
                    }
                } else {
                    catId = ((Ancora) domainMatches.get(0)).raw;
                }
            }
        }
        if (catId != null) {
            return new Pair(BlockReason.PADRAO, catId);
        } else {
            return null;
        }
    }

    /**
     * True when an entry's normalized text equals regNorm (both non-empty) or its raw text equals
     * regLower. An empty list or null/empty search values give false.
     */
    public static boolean matchesAnyEntry(ArrayList entries, String regLower, String regNorm) {
        boolean didFinishLaunching = entries.isEmpty();
        boolean main = false;
        if (!didFinishLaunching) {
            Iterator buildEnvironment = entries.iterator();
            while (true) {
                if (!buildEnvironment.hasNext()) {
                    break;
                }
                Unidade hasSearchBar = (Unidade) buildEnvironment.next();
                if ((regNorm != null && regNorm.length() != 0 && hasSearchBar.normalized.length() > 0 && Intrinsics.areEqual(hasSearchBar.normalized, regNorm)) || (regLower != null && regLower.length() != 0 && Intrinsics.areEqual(hasSearchBar.raw, regLower))) {
                    main = true;
                    break;
                }
            }
        }
        return main;
    }

    public static ArrayList tokenize(String query) {
        Url parsed = parseUrl(query);
        if (parsed == null) {
            ArrayList tokens = new ArrayList();
            for (String split : (Iterable<String>) TOKEN_SPLIT.split(query, 0)) {
                if (split.length() > 0) tokens.add(split);
            }
            ArrayList _bufferCasc1Iter = new ArrayList(CollectionsKt.collectionSizeOrDefault(tokens, 10));
            for (String par : (ArrayList<String>) tokens) {
                _bufferCasc1Iter.add(toKeyword(par));
            }
            return _bufferCasc1Iter;
        }

        String host = parsed.host;
        char list = '.';
        char[] require = new char[]{ (char) list };
        Iterable hostParts = StringsKt.split(host, require, false, 0);
        ArrayList _bufferCasc2Iter = new ArrayList(CollectionsKt.collectionSizeOrDefault(hostParts, 10));
        for (String par2 : (Iterable<String>) hostParts) {
            _bufferCasc2Iter.add(toKeyword(par2));
        }
        ArrayList urls = new ArrayList(_bufferCasc2Iter);

        // The three parts are joined with spaces so that a single TOKEN_SPLIT pass breaks them all
        // apart.
        String subSequence = parsed.path + " " + parsed.search + " " + parsed.hash;
        ArrayList pathTokens = new ArrayList();
        for (String split2 : (Iterable<String>) TOKEN_SPLIT.split(subSequence, 0)) {
            if (split2.length() > 0) pathTokens.add(split2);
        }
        for (String par3 : (ArrayList<String>) pathTokens) {
            urls.add(toKeyword(par3));
        }
        return urls;
    }

    /** Domínio (sem "www.") de uma URL ou endereço digitado; null quando o texto não é um endereço. */
    public static String siteKey(String url) {
        return BlockLog.extractDomain(url);
    }

    /** Texto sem espaços que não forma um endereço (ex.: "youtube"), em minúsculas; senão null. */
    public static String fallbackKey(String url) {
        String cleaned = QueryCleaner.clean(url);
        if (cleaned == null) return null;
        // Lowercasing happens after trimming, and a null from QueryCleaner returns null before
        // this point.
        String trimmed = StringsKt.trim((CharSequence) cleaned).toString().toLowerCase(Locale.ROOT);
        if (trimmed.length() == 0) return null;
        // Any inner whitespace marks the text as a phrase rather than a single name, so null is
        // returned.
        for (int i = 0; i < trimmed.length(); i++) {
            if (CharsKt.isWhitespace(trimmed.charAt(i))) return null;
        }
        return trimmed;
    }

    /** A regra de site do Modo Foco que cobre o domínio (o próprio ou um subdomínio); null se nenhuma. */
    public static String findFocusRule(String key, Blocklist blocklist) {
        // The returned value is the original focoUrls entry, not the domain extracted from it.
        return matchDomain(key, blocklist.focoUrls);
    }

    /** A entrada da lista (domínio, com ou sem esquema, "www." e caminho) que cobre o host; null se nenhuma. */
    public static String matchDomain(String host, List domains) {
        for (String entry : (List<String>) domains) {
            String domain = HOST_TRIM.replace(URL_SCHEME.replace(StringsKt.trim((CharSequence) entry).toString().toLowerCase(Locale.ROOT), ""), "");
            int end = 0;
            while (end < domain.length() && "/?#".indexOf(domain.charAt(end)) < 0) end++;
            domain = domain.substring(0, end);
            // Entries that reduce to an empty domain are skipped. A suffix test needs the leading
            // dot, so "notsite.com" does not match "site.com".
            if (domain.length() > 0 && (host.equals(domain) || host.endsWith("." + domain))) return entry;
        }
        return null;
    }
}
