package app.block;

import betting.QueryCleaner;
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

public final class SiteFilter {
    // ---- adultos ----
    public static final List adultos = S1.m_2.T(new String[]{
            "xvideos.com", "pornhub.com", "xhamster.com", "redtube.com", "youporn.com", "", "xvideo.com", "spankwire.com", "", "keezmovies.com", "xtube.com", "xvideos2.com", "drtuber.com", "sunporno.com", "", "", "hardsextube.com", "", "cliphunter.com", "tnaflix.com", "pornhd.com", "ashemaletube.com", "anysex.com", "xhamstercams.com"});
    public static final List ownDomains = B0.f_2.A("appsite.example");
    public static final List adultos1 = B0.f_2.A("adultswim.com");
    public static final List termos5 = B0.f_2.A("sexo");
    public static final Map HOMOGLYPH = S1.y_2.X(new R1.c_2[]{
            new R1.c_2('3', 'e'), new R1.c_2('0', 'o'), new R1.c_2('1', 'i'), new R1.c_2('4', 'a'), new R1.c_2('5', 's'), new R1.c_2('7', 't'), new R1.c_2('@', 'a'), new R1.c_2('$', 's'), new R1.c_2('8', 'b'), new R1.c_2('6', 'g'), new R1.c_2('9', 'g'), new R1.c_2('\u00d7', 'x'), new R1.c_2('\u0445', 'x'), new R1.c_2('\u2715', 'x'), new R1.c_2('\u2717', 'x'), new R1.c_2('\u04b3', 'x'), new R1.c_2('\u0455', 's'), new R1.c_2('\u01bd', 's'), new R1.c_2('\u0282', 's'), new R1.c_2('\u0435', 'e'), new R1.c_2('\u0451', 'e'), new R1.c_2('\u0454', 'e'), new R1.c_2('\u04bd', 'e'), new R1.c_2('\u043e', 'o'), new R1.c_2('\u03bf', 'o'), new R1.c_2('\u3007', 'o'), new R1.c_2('\u0430', 'a'), new R1.c_2('\u03b1', 'a'), new R1.c_2('\u0456', 'i'), new R1.c_2('\u0131', 'i'), new R1.c_2('|', 'i'), new R1.c_2('!', 'i'), new R1.c_2('\u0440', 'p'), new R1.c_2('\u0441', 'c')});
    public static final f2.j_2 NFD_REMOVED = new f2.j_2("");
    public static final f2.j_2 MAPPED_REMOVED = new f2.j_2("");
    public static final f2.j_2 EXTRA_REMOVED = new f2.j_2("");
    public static final f2.j_2 GROUP_COLLAPSE = new f2.j_2("");
    public static final f2.j_2 TOKEN_SPLIT = new f2.j_2("");
    public static final f2.j_2 PATH_SPLIT = new f2.j_2("");
    public static final f2.j_2 URL_SCHEME = new f2.j_2("^https?://");
    public static final f2.j_2 HOST_TRIM = new f2.j_2("");
    public static final f2.j_2 URL = new f2.j_2("");

    // variantes normalizadas pre-computadas dos termos
    public static final ArrayList MARCAS_NORM;

    static {
        List termos3 = S1.m_2.T(new String[]{
                "porn", "", "xxx", "nude", "naked", "adult", "fetish", "", "erotic", "hentai", "xvideos", "pornhub", "redtube", "youporn", "tube8", "spankbang", "beeg", "xhamster", "", "brazzers", "manyvids", "onlyfans", "camsoda", "chaturbate", "stripchat"});
        List termos4 = S1.m_2.T(new String[]{
                "sexcam", "camsex", "camgirl", "livesex", "freesex", "hotsex", "sexchat", "sexshow", "sextube", "sexvideo", "xxxtube", "", "sexonanet", "sexoaovivo", "sexogratis", "sexoamador", "sexolandia", "sexotube", "sexovideo", "sexoexplicito"});
        ArrayList marcas = S1.l_2.a0(S1.l_2.a0(termos3, termos4), termos5);
        ArrayList normalized = new ArrayList(S1.n_2.U(marcas));
        for (String s : (ArrayList<String>) marcas) {
            String norm = normalizeForMatch(s);
            if (norm.length() < 3) norm = null;
            normalized.add(new Anchor(s, norm, s.length() <= 3 || termos5.contains(s)));
        }
        MARCAS_NORM = normalized;
    }

    public static final List betting = S1.m_2.T(new String[]{
            "", "betano.com", "sportingbet.com", "betfair.com", "", "betway.com", "betsson.com", "unibet.com", "pokerstars.com", "brazino777.com", "stake.com", "pinnacle.com", "williamhill.com", "paddypower.com", "", "", "tipico.com", "betvictor.com", "draftkings.com", "", "betika.com"});
    public static final List gambVicio = S1.m_2.T(new String[]{
            "vicio", "viciado", "viciada", "viciados", "viciadas", "como parar", "parar de apostar", "jogadores anonimos", "jogador anonimo", "autoexclusao", "auto exclusao", "", "tratamento", "ajuda"});
    public static final List bettingKeywords = S1.m_2.T(new String[]{
            "", "betano", "sportingbet", "betfair", "", "betway", "betsson", "unibet", "pokerstars", "brazino777", "brazino", "stake", "william hill", "paddy power", "", "tipico", "betvictor", "draftkings", "", "betika", "pixbet", "blaze", "estrelabet", "estrela bet", "esportes da sorte", "esportesdasorte", "", "novibet", "superbet", "betnacional", "galerabet", "galera bet", "vaidebet", "", "", "", "mostbet", "", "melbet", "rivalo", "", "parimatch", "", "betsul", "aposta online", "apostas online", "apostar online", "site de aposta", "site de apostas", "sites de apostas", "casa de aposta", "casa de apostas", "casas de apostas", "aposta esportiva", "apostas esportivas", "cassino online", "casino online", "cassino ao vivo", "jogo do tigre", "jogo do tigrinho", "tigrinho", "fortune tiger", "fortune ox", "fortune rabbit", "", "", "aviator aposta", "aviator bet", "jogo aviator", "aviator jogo", "caca niquel", "caca niqueis", "roleta online"});
    public static final f2.j_2 GOOGLE_HOST = new f2.j_2("^google(\\.[a-z]{2,3}){1,2}$");
    public static final f2.j_2 ENGINE_HOST = new f2.j_2("");
    public static final f2.j_2 DDG_VERBATIM = new f2.j_2("^(html\\.|lite\\.)?duckduckgo\\.com$");
    public static final f2.j_2 ENGINE_PATTERN = new f2.j_2("");
    public static final f2.j_2 QUERY_PATTERN = new f2.j_2("");
    public static final f2.j_2 PARAM_PATTERN = new f2.j_2("");
    public static final f2.j_2 SPACE_COLLAPSE = new f2.j_2("");
    public static final f2.j_2 TERM_PATTERN = new f2.j_2("");

    public static final String replaceAndTrim(String s, f2.j_2 regex) {
        String spaced = regex.c(s, " ");
        return A.c_2.j(" ", l2.f_2.L0(SPACE_COLLAPSE.c(spaced, " ")).toString(), " ");
    }

    public static String googleSearchUrl(String term) {
        String cleaned = QueryCleaner.clean(term);
        String trimmed = cleaned != null ? l2.f_2.L0(cleaned).toString() : null;
        if (trimmed == null) trimmed = "";
        return ((CharSequence) trimmed).length() == 0 ? null
                : (trimmed.length() <= 512 && !URL.a(trimmed)
                ? "https://www.google.com/search?q=" + trimmed : null);
    }

    public static String toHttpUrl(String raw) {
        String cleaned = QueryCleaner.clean(raw);
        String trimmed = cleaned != null ? l2.f_2.L0(cleaned).toString() : null;
        if (trimmed == null) trimmed = "";
        boolean empty = ((CharSequence) trimmed).length() == 0;
        boolean whitespace = false;
        if (!empty) {
            // whitespace anywhere in the input -> invalid
            int li = 0; int ll = trimmed.length();
            while (li < ll) {
                if (G2.a_2.D(trimmed.charAt(li))) { whitespace = true; break; }
                li++;
            }
            if (!whitespace) {
                if (URL.a(trimmed)) {
                    return (l2.n_2.m0(trimmed, "http://", true) || l2.n_2.m0(trimmed, "https://", true))
                            ? trimmed : null;
                }
                // not a full URL: prefix https when accepted
                return !l2.f_2.o0(trimmed) ? null : "https://" + trimmed;
            }
        }
        return null;
    }

    public static Unit toKeyword(String s) {
        String lower = s.toLowerCase(Locale.ROOT);
        f2.g_2.d("toLowerCase(...)", lower);
        return new Unit(lower, normalizeForMatch(lower));
    }

    public static boolean isInCoolOff(Blocklist blocklist, long now) {
        f2.g_2.e("", blocklist);
        if (!blocklist.coolOffEnabled) return false;
        Long l = parseTimestamp(blocklist.coolOffUntil);
        return l != null && now < l;
    }

    public static Long parseTimestamp(String s) {
        Long l = null;
        if (s == null || l2.f_2.v0((CharSequence) s)) return null;
        try {
            String f = l2.f_2.L0(s).toString();
            f2.g_2.e("<this>", f);
            if (f.endsWith("")) {
                String se = "substring(...)";
                f = f.substring(0, f.length() - "".length());
                f2.g_2.d(se, f);
            }
            int n1 = l2.f_2.t0(f, "+", 0, false, 6);
            if (n1 != -1) {
                String se2 = "substring(...)";
                f = f.substring(0, n1);
                f2.g_2.d(se2, f);
            }
            LocalDateTime l12 = LocalDateTime.parse(f);
            l = l12.toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (Exception unused) {}
        return l;
    }

    public static boolean isBlockedDomain(String urlOrHost) {
        Url parsed = parseUrl(urlOrHost);
        String host = parsed != null ? parsed.host : null;
        boolean match = false;
        if (host != null) {
            String host2 = HOST_TRIM.c(host, "");
            List domains = ownDomains;
            if (!(domains instanceof Collection) || !domains.isEmpty()) {
                Iterator it = domains.iterator();
                while (it.hasNext()) {
                    String domain = (String) it.next();
                    if (host2.equals(domain)) {
                        match = true;
                        break;
                    }
                    String str = "."+domain+"";
                    f2.g_2.e("suffix", str);
                    if (host2.endsWith(str)) {
                        match = true;
                        break;
                    }
                }
            }
        }
        return match;
    }

    public static String normalizeForMatch(String s) {
        if (s == null || s.length() == 0) return "";
        String acento = s.toLowerCase(Locale.ROOT);
        f2.g_2.d("toLowerCase(...)", acento);
        String fold = l2.f_2.L0(acento).toString();
        try {
            String outIndex = java.text.Normalizer.normalize(fold, java.text.Normalizer.Form.NFKC);
            f2.g_2.d("normalize(...)", outIndex);
            String lower = outIndex.toLowerCase(Locale.ROOT);
            f2.g_2.d("toLowerCase(...)", lower);
            fold = lower;
        } catch (Exception unused) {}
        String ch = java.text.Normalizer.normalize(fold, java.text.Normalizer.Form.NFD);
        f2.g_2.d("normalize(...)", ch);
        String nfd = NFD_REMOVED.c(ch, "");
        StringBuilder sb = new StringBuilder(nfd.length());
        int i = 0; int li2 = nfd.length(); while (i < li2) {
            char ch2 = nfd.charAt(i++);
            Character c = (Character) HOMOGLYPH.get(Character.valueOf(ch2));
            char ch3 = c != null ? c : ch2;
            sb.append(ch3);
        }
        String str = sb.toString();
        f2.g_2.d("toString(...)", str);
        String t = MAPPED_REMOVED.c(str, "");
        String p = EXTRA_REMOVED.c(t, "");
        f2.j_2 domainPattern = GROUP_COLLAPSE;
        String str2 = p;
        f2.j_2 just = domainPattern;
        just.getClass();
        Matcher matcher = ((Pattern) just.c).matcher((CharSequence) str2);
        f2.g_2.d("matcher(...)", matcher);
        B0.i aj = a.a_2.c(matcher, 0, str2);
        if (aj != null) {
            // each match is replaced by its first group
            int length = str2.length();
            StringBuilder sb2 = new StringBuilder(length);
            int i2 = 0;
            do {
                sb2.append((CharSequence) str2, i2, aj.q().b);
                sb2.append((CharSequence) aj.o().get(1));
                i2 = aj.q().c + 1;
                Matcher d = (Matcher) aj.b;
                int end = d.end();
                if (d.end() == d.start()) end++;
                CharSequence charSequence = (CharSequence) aj.c;
                if (end <= charSequence.length()) {
                    Matcher matcher2 = d.pattern().matcher(charSequence);
                    f2.g_2.d("matcher(...)", matcher2);
                    aj = a.a_2.c(matcher2, end, charSequence);
                } else {
                    aj = null;
                }
            } while (i2 < length && aj != null);
            if (i2 < length) sb2.append((CharSequence) str2, i2, length);
            String str3 = sb2.toString();
            f2.g_2.d("toString(...)", str3);
            str2 = str3;
        } else {
            str2 = str2.toString();
        }
        return str2;
    }

    public static List filterProtected(Blocklist blocklist) {
        long now = System.currentTimeMillis();
        LinkedHashSet ap = ProtectedItems.allProtected;
        Set ap2 = ProtectedItems.deviceProtected;
        f2.g_2.e("", blocklist);
        f2.g_2.e("protegidosDoCelular", ap2);
        List list = S1.u_2.b;
        List list2 = blocklist.enabled ? (blocklist.scheduleEnabled && blocklist.scheduleActive) ? blocklist.scheduledItems : list : list;
        List list3 = isInCoolOff(blocklist, now) ? blocklist.coolOffItems : list;
        List list4 = blocklist.enabled ? (isLimitActive(blocklist, now) ? blocklist.limitItems : list) : list;
        ArrayList l = S1.l_2.a0(S1.l_2.a0(list2, list3), list4);
        ArrayList arrayList = new ArrayList();
        for (Object obj : l) { if (!ProtectedItems.isProtected((String) obj, ap2, 4)) arrayList.add(obj); }
        ArrayList acceptedNative = arrayList;
        return S1.l_2.W(acceptedNative);
    }

    public static String getQueryParam(String url, String name) {
        for (String indexOs : (List<String>) l2.f_2.C0(l2.f_2.z0(url, "?"), new char[]{})) {
            int i = l2.f_2.s0(indexOs, '=', false, 6);
            String str = "substring(...)";
            String subSequence = i < 0 ? indexOs : indexOs.substring(0, i);
            f2.g_2.d("substring(...)", subSequence);
            if (subSequence.equals(name)) {
                String substring = i < 0 ? "" : indexOs.substring(i + 1);
                f2.g_2.d(str, substring);
                try {
                    return java.net.URLDecoder.decode(substring, "UTF-8");
                } catch (Exception unused) {
                    return l2.n_2.k0(substring, '+', ' ');
                }
            }
        }
        return null;
    }

    public static Url parseUrl(String url) {
        B0.i aj = a.a_2.c(((Pattern) URL.c).matcher((CharSequence) url), 0, url);
        if (aj == null) return null;
        String rest = url.substring(aj.q().c + 1);
        f2.g_2.d("substring(...)", rest);
        int li = 0; int ll = rest.length(); while (li < ll) {
            char i = rest.charAt(li);
            if (i == '/' || i == '?' || i == '#') { break; }
            li++;
        }
        int pathIndex = li;
        if (pathIndex < 0) pathIndex = rest.length();
        String prefixOs = rest.substring(0, pathIndex);
        f2.g_2.d("substring(...)", prefixOs);
        String path = rest.substring(pathIndex);
        f2.g_2.d("substring(...)", path);
        String trimmedOs = l2.f_2.I0(prefixOs, '@');
        String hostOs = l2.f_2.J0(trimmedOs, ':');
        String host = hostOs.toLowerCase(Locale.ROOT);
        f2.g_2.d("toLowerCase(...)", host);
        if (host.length() == 0) return null;
        int queryIndex = l2.f_2.s0(path, '#', false, 6);
        String str = "substring(...)";
        String fragment = queryIndex >= 0 ? path.substring(queryIndex) : "";
        f2.g_2.d(str, fragment);
        String path1 = queryIndex >= 0 ? path.substring(0, queryIndex) : path;
        f2.g_2.d(str, path1);
        int queryIndex1 = l2.f_2.s0(path1, '?', false, 6);
        String query = queryIndex1 >= 0 ? path1.substring(queryIndex1) : "";
        f2.g_2.d(str, query);
        String path2 = queryIndex1 >= 0 ? path1.substring(0, queryIndex1) : path1;
        f2.g_2.d(str, path2);
        if (path2.length() == 0) path2 = "/";
        String q = !query.equals("?") ? query : "";
        String f = !fragment.equals("#") ? fragment : "";
        return new Url(host, path2, q, f);
    }

    public static boolean isLimitActive(Blocklist blocklist, long now) {
        f2.g_2.e("", blocklist);
        return blocklist.limitUntil > now;
    }

    public static String findMatchingKeyword(String text, List keywords, ArrayList tokens) {
        for (Object obj : keywords) {
            String kw = (String) obj;
            boolean m = false;
            if (!l2.f_2.v0((CharSequence) kw)) {
                String lowerCase = text;
                String nt = normalizeForMatch(lowerCase);
                String nk = normalizeForMatch(kw);
                if (nt.length() != 0 && nk.length() != 0) {
                    if (nk.length() <= 3) {
                        String lowerCase2 = kw;
                        String lowerCase3 = lowerCase2.toLowerCase(Locale.ROOT);
                        f2.g_2.d("toLowerCase(...)", lowerCase3);
                        m = matchesAnyEntry(tokens, lowerCase3, nk);
                    } else if (l2.f_2.n0(nt, nk)) {
                        m = true;
                    } else if (nk.length() >= 6) {
                        // sliding window: accepts an edit distance of at most 1
                        int last = nt.length() - nk.length(); if (last >= 0) {
                            int i = 0;
                            while (true) {
                                String substring = nt.substring(i, i + nk.length());
                                f2.g_2.d("substring(...)", substring);
                                boolean z = false;
                                if (substring.equals(nk)) { z = true; }
                                int cur;
                                if (z) { cur = 0;
                                } else if (substring.length() == 0) { cur = nk.length();
                                } else if (nk.length() == 0) { cur = substring.length();
                                } else {
                                    // Levenshtein distance with two alternating rows
                                    int[] cur2 = new int[substring.length() + 1];
                                    int li2 = 0, ll2 = cur2.length; while (li2 < ll2) { cur2[li2] = li2++; }
                                    int[] prev = new int[substring.length() + 1];
                                    int i2 = 1; int j = nk.length(); if (1 <= j) while (true) {
                                        int[] swap = cur2;
                                        cur2 = prev;
                                        prev = swap;
                                        cur2[0] = i2;
                                        int li3 = 1, ll3 = substring.length(); if (1 <= ll3) while (true) {
                                            int sub = substring.charAt(li3 - 1) == nk.charAt(i2 - 1) ? 0 : 1;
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

    public static R1.c_2 classifySearch(String query, Blocklist blocklist) {
        if (isBlockedDomain(query)) {
            return null;
        }

        String searchLower = query.toLowerCase(Locale.ROOT);
        f2.g_2.d("toLowerCase(...)", searchLower);

        // 1. Nativas (substring contida no texto)
        String nativeId = null; for (String sub : (List<String>) blocklist.nativeItems) { if (sub.length() > 0) { String sl = sub.toLowerCase(Locale.ROOT); f2.g_2.d("toLowerCase(...)", sl); if (l2.f_2.n0(searchLower, sl)) { nativeId = sub; break; } } }
        if (nativeId != null) {
            return new R1.c_2(BlockReason.NATIVA, nativeId);
        }

        // 2. URLs
        if (blocklist.urlsEnabled) {
            String searchClean = HOST_TRIM.c(URL_SCHEME.c(searchLower, ""), "");
            for (String url : (List<String>) blocklist.urls) {
                String lowerCase1 = url.toLowerCase(Locale.ROOT);
                f2.g_2.d("toLowerCase(...)", lowerCase1);
                String urlFull = l2.f_2.L0(lowerCase1).toString();
                String urlDomain = HOST_TRIM.c(URL_SCHEME.c(urlFull, ""), "");
                if (urlDomain.length() > 0) {
                    if (l2.f_2.n0(searchClean, urlDomain) || l2.f_2.n0(searchLower, urlFull)) {
                        return new R1.c_2(BlockReason.URL, url);
                    }
                }
            }
        }

        // 3. Palavras-chave
        if (blocklist.keywordsEnabled && !blocklist.keywords.isEmpty()) {
            ArrayList tokens = tokenize(query);
            String keywordMatch = findMatchingKeyword(query, blocklist.keywords, tokens);
            if (keywordMatch != null) {
                return new R1.c_2(BlockReason.KEYWORD, keywordMatch);
            }
        }

        // 4. Termos padrao
        Url parsed = parseUrl(query);
        String catId = null;
        if (parsed != null) {
            String host = parsed.host;
            String domain = HOST_TRIM.c(host, "");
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
                    f2.g_2.e("suffix", suffix);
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
                f2.g_2.d("toLowerCase(...)", lowerCasePath);

                String domainNorm = normalizeForMatch(host);
                String pathNorm = normalizeForMatch(fullPath);

                Iterable hostParts = l2.f_2.C0(host, new char[]{});
                ArrayList domainKws = new ArrayList(S1.n_2.U(hostParts));
                for (String part : (Iterable<String>) hostParts) {
                    domainKws.add(toKeyword(part));
                }
                ArrayList pathKws = new ArrayList();
                for (String p : (Iterable<String>) PATH_SPLIT.d(fullPath)) {
                    if (p.length() > 0) pathKws.add(p);
                }
                ArrayList _bufferCasc4Iter = new ArrayList(S1.n_2.U(pathKws));
                for (String par : (ArrayList<String>) pathKws) {
                    _bufferCasc4Iter.add(toKeyword(par));
                }
                // Match no host
                ArrayList _bufferCasc5Iter = new ArrayList();
                for (Object element : MARCAS_NORM) {
                    Anchor item = (Anchor) element;
                    boolean matches;
                    boolean nt = item.exactToken;
                    String raw = item.raw;
                    String marca = item.normalized;
                    if (nt) {
                        matches = matchesAnyEntry(domainKws, raw, marca);
                    } else {
                        if (marca != null && l2.f_2.n0(domainNorm, marca)) {
                            matches = true;
                        } else {
                            if (l2.f_2.n0(host, raw)) {
                                matches = true;
                            } else {
                                matches = false;
                            }
                        }
                    }
                    if (matches) _bufferCasc5Iter.add(element);
                }
                ArrayList domainMatches = _bufferCasc5Iter;
                if (domainMatches.isEmpty()) {
                    // Sem match no host: match por token exato/substring no path, exige 2 ou mais
                    ArrayList _bufferCasc6Iter = new ArrayList();
                    for (Object o : MARCAS_NORM) {
                        Anchor item = (Anchor) o;
                        boolean matches;
                        boolean nt = item.exactToken;
                        String raw = item.raw;
                        String marca = item.normalized;
                        if (nt) {
                            matches = matchesAnyEntry(_bufferCasc4Iter, raw, marca);
                        } else {
                            if (marca != null && l2.f_2.n0(pathNorm, marca)) {
                                matches = true;
                            } else {
                                if (l2.f_2.n0(lowerCasePath, raw)) {
                                    matches = true;
                                } else {
                                    matches = false;
                                }
                            }
                        }
                        if (matches) _bufferCasc6Iter.add(o);
                    }
                    ArrayList pathMatches = _bufferCasc6Iter;
                    if (pathMatches.size() >= 2) {
                        catId = S1.l_2.Y(
                            pathMatches,
                            ",",
                            null,
                            null,
                            new JoinTransform(3),
                            30
                        );
                    }
                } else {
                    catId = ((Anchor) domainMatches.get(0)).raw;
                }
            }
        }
        if (catId != null) {
            return new R1.c_2(BlockReason.PADRAO, catId);
        } else {
            return null;
        }
    }

    public static boolean matchesAnyEntry(ArrayList entries, String regLower, String regNorm) {
        boolean didFinishLaunching = entries.isEmpty();
        boolean main = false;
        if (!didFinishLaunching) {
            Iterator buildEnvironment = entries.iterator();
            while (true) {
                if (!buildEnvironment.hasNext()) {
                    break;
                }
                Unit hasSearchBar = (Unit) buildEnvironment.next();
                if ((regNorm != null && regNorm.length() != 0 && hasSearchBar.normalized.length() > 0 && f2.g_2.a(hasSearchBar.normalized, regNorm)) || (regLower != null && regLower.length() != 0 && f2.g_2.a(hasSearchBar.lower, regLower))) {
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
            for (String split : (Iterable<String>) TOKEN_SPLIT.d(query)) {
                if (split.length() > 0) tokens.add(split);
            }
            ArrayList _bufferCasc1Iter = new ArrayList(S1.n_2.U(tokens));
            for (String par : (ArrayList<String>) tokens) {
                _bufferCasc1Iter.add(toKeyword(par));
            }
            return _bufferCasc1Iter;
        }

        String host = parsed.host;
        char list = '.';
        char[] require = new char[]{ (char) list };
        Iterable hostParts = l2.f_2.C0(host, require);
        ArrayList _bufferCasc2Iter = new ArrayList(S1.n_2.U(hostParts));
        for (String par2 : (Iterable<String>) hostParts) {
            _bufferCasc2Iter.add(toKeyword(par2));
        }
        ArrayList urls = new ArrayList(_bufferCasc2Iter);

        String subSequence = parsed.path + " " + parsed.query + " " + parsed.fragment;
        ArrayList pathTokens = new ArrayList();
        for (String split2 : (Iterable<String>) TOKEN_SPLIT.d(subSequence)) {
            if (split2.length() > 0) pathTokens.add(split2);
        }
        for (String par3 : (ArrayList<String>) pathTokens) {
            urls.add(toKeyword(par3));
        }
        return urls;
    }
}
