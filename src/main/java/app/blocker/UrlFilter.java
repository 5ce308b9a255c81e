/*
 * Decides whether URLs and text hit blocking rules by reducing both to a lowercase alphanumeric
 * canonical form. The static block builds the keyword patterns and the homoglyph table, and
 * normalizeText is the normalizer shared by keyword construction, toNormalizedPair and
 * findMatchingTerm. URLs pass through normalizeUrlForMatching, and parseUrl splits scheme-prefixed
 * ones into host, path, query and fragment. tokenize turns those parts into NormalizedPair tokens,
 * which matchesAny checks. activeBlockedDomains merges the configured custom, focus and
 * reinforcement lists, gated by isFocoActive and isReforcoActive at one timestamp, and drops
 * protected domains.
 */
package app.blocker;

import O1.s_2;
import O1.w_2;
import O1.y_2;

import java.text.Normalizer;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import p0.A_2;

public final class UrlFilter {
    public static final List adultDomains = O1.l_2.R(new String[]{"xvideos.com", "pornhub.com", "xhamster.com", "redtube.com",
            "youporn.com", "xnxx.com", "xvideo.com", "spankwire.com", "tube8.com", "keezmovies.com", "xtube.com",
            "xvideos2.com", "drtuber.com", "sunporno.com", "beeg.com", "porn.com", "hardsextube.com", "4tube.com",
            "cliphunter.com", "tnaflix.com", "pornhd.com", "ashemaletube.com", "anysex.com", "xhamstercams.com"});
    /**
     * Domains checked by isOwnDomainUrl. A host matches one of them if it is equal to it or ends
     * in a dot followed by it.
     */
    public static final List ownDomains = y0.f_2.A("contentguard.example");
    public static final List adultSwimDomains = y0.f_2.A("adultswim.com");
    public static final List sexoKeywords;
    public static final Map homoglyphs;
    public static final b2.j_2 diacriticsPattern;
    public static final b2.j_2 separatorPattern;
    public static final b2.j_2 nonAlnumPattern;
    public static final b2.j_2 repeatedCharPattern;
    public static final b2.j_2 tokenSplitPattern;
    public static final b2.j_2 pathSeparatorPattern;
    public static final b2.j_2 httpPrefixPattern;
    public static final b2.j_2 wwwPrefixPattern;
    public static final b2.j_2 schemePattern;
    /**
     * KeywordPattern entries built in the static block, one per keyword, in the order adult list,
     * compound list, sexoKeywords.
     */
    public static final ArrayList keywords;

    static {
        List adultKeywords = O1.l_2.R(new String[]{"porn", "sex", "xxx", "nude", "naked", "adult", "fetish", "cam", "erotic",
                "hentai", "xvideos", "pornhub", "redtube", "youporn", "tube8", "spankbang", "beeg", "xhamster", "xnxx",
                "brazzers", "manyvids", "onlyfans", "camsoda", "chaturbate", "stripchat"});
        List compoundKeywords = O1.l_2.R(new String[]{"sexcam", "camsex", "camgirl", "livesex", "freesex", "hotsex", "sexchat",
                "sexshow", "sextube", "sexvideo", "xxxtube", "xxxvideo", "sexonanet", "sexoaovivo", "sexogratis",
                "sexoamador", "sexolandia", "sexotube", "sexovideo", "sexoexplicito"});
        // Kept as a field because keyword construction below gives its members the same flag as
        // keywords of three characters or fewer.
        sexoKeywords = y0.f_2.A("sexo");
        // look-alike characters mapped to the plain letter they imitate
        homoglyphs = w_2.W(new N1.c_2[]{
                new N1.c_2('3', 'e'),
                new N1.c_2('0', 'o'),
                new N1.c_2('1', 'i'),
                new N1.c_2('4', 'a'),
                new N1.c_2('5', 's'),
                new N1.c_2('7', 't'),
                new N1.c_2('@', 'a'),
                new N1.c_2('$', 's'),
                new N1.c_2('8', 'b'),
                new N1.c_2('6', 'g'),
                new N1.c_2('9', 'g'),
                new N1.c_2('\u00d7', 'x'),
                new N1.c_2('\u0445', 'x'),
                new N1.c_2('\u2715', 'x'),
                new N1.c_2('\u2717', 'x'),
                new N1.c_2('\u04b3', 'x'),
                new N1.c_2('\u0455', 's'),
                new N1.c_2('\u01bd', 's'),
                new N1.c_2('\u0282', 's'),
                new N1.c_2('\u0435', 'e'),
                new N1.c_2('\u0451', 'e'),
                new N1.c_2('\u0454', 'e'),
                new N1.c_2('\u04bd', 'e'),
                new N1.c_2('\u043e', 'o'),
                new N1.c_2('\u03bf', 'o'),
                new N1.c_2('\u3007', 'o'),
                new N1.c_2('\u0430', 'a'),
                new N1.c_2('\u03b1', 'a'),
                new N1.c_2('\u0456', 'i'),
                new N1.c_2('\u0131', 'i'),
                new N1.c_2('|', 'i'),
                new N1.c_2('!', 'i'),
                new N1.c_2('\u0440', 'p'),
                new N1.c_2('\u0441', 'c')});
        // Matches the combining marks U+0300–U+036F that NFD splits off accented letters, such as
        // the acute accent split from é.
        diacriticsPattern = new b2.j_2("[\\u0300-\\u036f]");
        separatorPattern = new b2.j_2("[\\s.\\-_*]");
        nonAlnumPattern = new b2.j_2("[^a-z0-9]");
        // A character followed by at least two copies of itself, so only runs of three or more
        // qualify and doubled letters like "oo" are left alone.
        repeatedCharPattern = new b2.j_2("(.)\\1{2,}");
        // Includes whitespace in the class because tokenize joins path, query and fragment with
        // spaces before splitting.
        tokenSplitPattern = new b2.j_2("[/?&#=\\s]+");
        pathSeparatorPattern = new b2.j_2("[/?&#=]+");
        httpPrefixPattern = new b2.j_2("^https?://");
        wwwPrefixPattern = new b2.j_2("^www\\.");
        // Anchored at the start: a letter, then letters, digits, plus, dot or hyphen, then "://".
        schemePattern = new b2.j_2("^[a-zA-Z][a-zA-Z0-9+.-]*://");
        ArrayList allKeywords = O1.k_2.W(O1.k_2.W(adultKeywords, compoundKeywords), sexoKeywords);
        ArrayList patterns = new ArrayList<>(O1.m_2.S(allKeywords));
        for (String keyword : (ArrayList<String>) allKeywords) {
            String normalized = normalizeText(keyword);
            // The normalized form is kept only when it has at least three characters. For example
            // "xxx" collapses to "x" and gets null, while "sex" keeps "sex". The flag is true for
            // keywords of three characters or fewer, and for "sexo".
            patterns.add(new KeywordPattern(keyword, normalized.length() < 3 ? null : normalized,
                    keyword.length() <= 3 || sexoKeywords.contains(keyword)));
        }
        keywords = patterns;
    }

    public static String normalizeUrlForMatching(String url) {
        String trimmed;
        if (url != null) {
            trimmed = h2.d.r0(url).toString();
        } else {
            trimmed = null;
        }
        // Null is mapped to "" so that the single emptiness check below covers both cases.
        if (trimmed == null) {
            trimmed = "";
        }
        if (trimmed.length() != 0) {
            for (int index = 0; index < trimmed.length(); index++) {
                if (A_2.C(trimmed.charAt(index))) {
                    return null;
                }
            }
            if (((Pattern) schemePattern.c).matcher(trimmed).find()) {
                return h2.l_2.Y(trimmed, "http://", true) || h2.l_2.Y(trimmed, "https://", true) ? trimmed : null;
            }
            if (h2.d.d0(trimmed, '.', false, 2) >= 0) {
                return "https://".concat(trimmed);
            }
            return null;
        }
        return null;
    }

    /**
     * Keeps both the Locale.ROOT lowercase token and its normalizeText form, so matchesAny can
     * compare either one. ROOT avoids locale-specific case rules such as the Turkish dotless i.
     */
    public static NormalizedPair toNormalizedPair(String token) {
        String lowerCase = token.toLowerCase(Locale.ROOT);
        return new NormalizedPair(lowerCase, normalizeText(lowerCase));
    }

    /**
     * True only when focus is switched on and now is strictly before focoEndsAt, read as UTC. A
     * null, blank or unparseable end time gives false, because any parse exception is swallowed.
     */
    public static boolean isFocoActive(BlockerConfig config, long now) {
        boolean focoAtivo = config.focoAtivo;
        boolean active = false;
        if (focoAtivo) {
            String focoEndsAt = config.focoEndsAt;
            if (focoEndsAt != null && !h2.d.g0(focoEndsAt)) {
                try {
                    String endsAt = h2.d.r0(focoEndsAt).toString();
                    // LocalDateTime.parse accepts no zone designator, so a "Z" suffix has to be
                    // cut off first. The remaining wall-clock value is then read as UTC.
                    if (h2.l_2.V(endsAt, "Z")) {
                        endsAt = endsAt.substring(0, endsAt.length() - "Z".length());
                    }
                    // The comparison is strict, so at the exact end millisecond focus already
                    // counts as off.
                    if (now < LocalDateTime.parse(endsAt).toInstant(ZoneOffset.UTC).toEpochMilli()) {
                        active = true;
                    }
                } catch (Exception e) {
                    // an unparseable end date counts as inactive
                }
            }
        }
        return active;
    }

    public static boolean isOwnDomainUrl(String url) {
        ParsedUrl parsed = parseUrl(url);
        boolean matches = false;
        if (parsed != null) {
            String host = parsed.host;
            if (host != null) {
                String bareHost = wwwPrefixPattern.a(host);
                for (String domain : (List<String>) ownDomains) {
                    if (bareHost.equals(domain) || h2.l_2.V(bareHost, "." + domain)) {
                        return true;
                    }
                }
            }
        }
        return matches;
    }

    /**
     * Produces the canonical form every keyword comparison uses. The text is lowercased and
     * trimmed, NFKC-folded, then NFD-decomposed for the combining-mark pattern. Homoglyphs are
     * mapped, the separator and non a–z/0–9 patterns are applied, and runs of three or more equal
     * characters are collapsed to one. Null or empty input gives "". For example, "S3XXX"
     * lowercases to "s3xxx", the homoglyph map turns it into "sexxx", and the collapse yields
     * "sex".
     */
    public static String normalizeText(String text) {
        if (text != null && text.length() != 0) {
            Locale locale = Locale.ROOT;
            String lowerCase = text.toLowerCase(locale);
            String trimmed = h2.d.r0(lowerCase).toString();
            try {
                // NFKC folds compatibility forms such as fullwidth letters into plain ones.
                // Lowercasing again catches capitals that only appear after folding. If this step
                // fails, the earlier lowercase text is kept.
                String compatible = Normalizer.normalize(trimmed, Normalizer.Form.NFKC);
                String compatibleLower = compatible.toLowerCase(locale);
                trimmed = compatibleLower;
            } catch (Exception e) {
                // keep the text as it was before compatibility normalization
            }
            // NFD separates accents from their base letters so diacriticsPattern can reach them;
            // for example é becomes e plus U+0301.
            String decomposed = Normalizer.normalize(trimmed, Normalizer.Form.NFD);
            String withoutDiacritics = diacriticsPattern.a(decomposed);
            int length = withoutDiacritics.length();
            StringBuilder builder = new StringBuilder(length);
            int charCount = withoutDiacritics.length();
            for (int index = 0; index < charCount; index++) {
                char current = withoutDiacritics.charAt(index);
                // Characters missing from the table pass through unchanged, so each character is
                // replaced at most once.
                Character replacement = (Character) homoglyphs.get(current);
                if (replacement != null) {
                    current = replacement;
                }
                builder.append(current);
            }
            String mapped = builder.toString();
            String withoutSeparators = separatorPattern.a(mapped);
            String alnum = nonAlnumPattern.a(withoutSeparators);
            Matcher matcher = ((Pattern) repeatedCharPattern.c).matcher(alnum);
            y0.m_2 match = y0.f_2.d(matcher, 0, alnum);
            String result;
            // The collapse loop runs only when at least one run was found; otherwise alnum is
            // returned as is.
            if (match != null) {
                // collapse runs of three or more identical characters to a single one
                int alnumLength = alnum.length();
                StringBuilder collapsed = new StringBuilder(alnumLength);
                int position = 0;
                do {
                    // Copies the text before the run, then the run's single captured character,
                    // then moves position just past the run's last index.
                    collapsed.append(alnum, position, match.p().b);
                    if ((y_2) match.e == null) {
                        match.e = new y_2(match);
                    }
                    y_2 groups = (y_2) match.e;
                    int emptyStep = 1;
                    collapsed.append((CharSequence) groups.get(1));
                    position = match.p().c + 1;
                    Matcher currentMatcher = (Matcher) match.c;
                    int end = currentMatcher.end();
                    // A zero-length match would need a one-step advance to avoid looping on the
                    // same spot. This pattern always consumes at least three characters, so the
                    // step stays 0.
                    if (currentMatcher.end() != currentMatcher.start()) {
                        emptyStep = 0;
                    }
                    int nextStart = end + emptyStep;
                    CharSequence input = (CharSequence) match.d_2;
                    // Searches again from just past the run until the input is used up.
                    if (nextStart <= input.length()) {
                        Matcher nextMatcher = currentMatcher.pattern().matcher(input);
                        match = y0.f_2.d(nextMatcher, nextStart, input);
                    } else {
                        match = null;
                    }
                } while (position < alnumLength && match != null);
                // Appends the text after the last run; for example "aaat" ends up as "at".
                if (position < alnumLength) {
                    collapsed.append(alnum, position, alnumLength);
                }
                result = collapsed.toString();
                return result;
            }
            result = alnum.toString();
            return result;
        }
        return "";
    }

    /**
     * Builds the current blocklist from three sources evaluated at one timestamp. Custom domains
     * need enabled, customListEnabled and customListUnlocked. Focus domains need only
     * isFocoActive, whatever enabled is. Reinforcement domains need enabled and isReforcoActive.
     * Domains that ProtectedDomains.isProtected reports against protegidosDoCelular are dropped.
     * The LinkedHashSet removes duplicates and keeps first-seen order: custom, then focus, then
     * reinforcement.
     */
    public static List activeBlockedDomains(BlockerConfig config) {
        long now = System.currentTimeMillis();
        Set protegidosPadrao = ProtectedDomains.protegidosPadrao;
        Set protegidosDoCelular = ProtectedDomains.protegidosDoCelular;
        List empty = s_2.b;
        boolean enabled = config.enabled;
        List customList = enabled && config.customListEnabled && config.customListUnlocked ? config.customDomains : empty;
        List focoList = isFocoActive(config, now) ? config.focoDomains : empty;
        List reforcoList = enabled && isReforcoActive(config, now) ? config.reforcoDomains : empty;
        ArrayList combined = O1.k_2.W(O1.k_2.W(customList, focoList), reforcoList);
        ArrayList allowed = new ArrayList<>();
        for (Object domain : combined) {
            if (!ProtectedDomains.isProtected((String) domain, protegidosDoCelular)) {
                allowed.add(domain);
            }
        }
        return O1.k_2.a0(new LinkedHashSet<>(allowed));
    }

    public static ParsedUrl parseUrl(String url) {
        Matcher matcher = ((Pattern) schemePattern.c).matcher(url);
        y0.m_2 match = y0.f_2.d(matcher, 0, url);
        if (match == null) {
            return null;
        }
        String rest = url.substring(match.p().c + 1);
        int length = rest.length();
        int authorityEnd = 0;
        // The authority ends at the first "/", "?" or "#". If none is found, the -1 marker makes
        // the whole rest the authority.
        while (true) {
            if (authorityEnd >= length) {
                authorityEnd = -1;
                break;
            }
            char current = rest.charAt(authorityEnd);
            if (current == '/' || current == '?' || current == '#') {
                break;
            }
            authorityEnd++;
        }
        if (authorityEnd < 0) {
            authorityEnd = rest.length();
        }
        String authority = rest.substring(0, authorityEnd);
        String remainder = rest.substring(authorityEnd);
        String hostPort = h2.d.p0(authority, '@');
        int colonIndex = h2.d.d0(hostPort, ':', false, 6);
        if (colonIndex != -1) {
            hostPort = hostPort.substring(0, colonIndex);
        }
        // The host is lowercased so that domain comparisons elsewhere ignore case.
        String host = hostPort.toLowerCase(Locale.ROOT);
        if (host.length() == 0) {
            return null;
        }
        int hashIndex = h2.d.d0(remainder, '#', false, 6);
        String fragment;
        if (hashIndex >= 0) {
            fragment = remainder.substring(hashIndex);
        } else {
            fragment = "";
        }
        if (hashIndex >= 0) {
            remainder = remainder.substring(0, hashIndex);
        }
        int queryIndex = h2.d.d0(remainder, '?', false, 6);
        String query;
        if (queryIndex >= 0) {
            query = remainder.substring(queryIndex);
        } else {
            query = "";
        }
        if (queryIndex >= 0) {
            remainder = remainder.substring(0, queryIndex);
        }
        String path = remainder.length() == 0 ? "/" : remainder;
        return new ParsedUrl(host, path, query.equals("?") ? "" : query, !fragment.equals("#") ? fragment : "");
    }

    /**
     * Active only while reforcoAteMs is strictly later than now, so zero or any past value means
     * inactive.
     */
    public static boolean isReforcoActive(BlockerConfig config, long now) {
        return config.reforcoAteMs > now;
    }

    /**
     * Returns the first term in list order that matches the input, or null if none does. Blank
     * terms are skipped, and both input and term go through normalizeText. A term whose normalized
     * form has at most three characters matches only whole tokens, through matchesAny. Longer
     * terms are checked with h2.d.Z against the normalized input. Terms of six or more characters
     * can also match any equal-length window of the input that is one edit away.
     */
    public static String findMatchingTerm(String input, List terms, ArrayList tokens) {
        Iterator iterator = terms.iterator();
        while (iterator.hasNext()) {
            String term = (String) iterator.next();
            if (h2.d.g0(term)) {
                continue;
            }
            String normalizedInput = normalizeText(input);
            String normalizedTerm = normalizeText(term);
            boolean matched;
            if (normalizedInput.length() == 0 || normalizedTerm.length() == 0) {
                matched = false;
            } else if (normalizedTerm.length() <= 3) {
                // short terms only match whole tokens
                String lowerTerm = term.toLowerCase(Locale.ROOT);
                matched = matchesAny(tokens, lowerTerm, normalizedTerm);
            } else if (h2.d.Z(normalizedInput, normalizedTerm)) {
                matched = true;
            } else if (normalizedTerm.length() < 6) {
                matched = false;
            } else {
                // longer terms also match a window of the input within edit distance 1
                matched = false;
                // Each window has the term's length, so a distance of 1 means exactly one
                // substituted character; for example, "chaturbate" matches the window
                // "chaturbote". When the input is shorter than the term, lastStart is negative and
                // no window is tried.
                int lastStart = normalizedInput.length() - normalizedTerm.length();
                for (int start = 0; start <= lastStart; start++) {
                    String candidate = normalizedInput.substring(start, normalizedTerm.length() + start);
                    int distance;
                    if (candidate.equals(normalizedTerm)) {
                        distance = 0;
                    } else if (candidate.length() == 0) {
                        distance = normalizedTerm.length();
                    } else if (normalizedTerm.length() == 0) {
                        distance = candidate.length();
                    } else {
                        // Two-row Levenshtein table. The rows are swapped for each term character,
                        // so previousRow holds the distances for the previous term prefix. Each
                        // cell takes the cheapest of deletion, insertion or substitution.
                        int rowLength = candidate.length() + 1;
                        int[] currentRow = new int[rowLength];
                        for (int column = 0; column < rowLength; column++) {
                            currentRow[column] = column;
                        }
                        int[] previousRow = new int[candidate.length() + 1];
                        for (int termIndex = 1; termIndex <= normalizedTerm.length(); termIndex++) {
                            int[] swap = currentRow;
                            currentRow = previousRow;
                            previousRow = swap;
                            currentRow[0] = termIndex;
                            for (int column = 1; column <= candidate.length(); column++) {
                                int cost = candidate.charAt(column - 1) == normalizedTerm.charAt(termIndex - 1) ? 0 : 1;
                                currentRow[column] = Math.min(previousRow[column] + 1,
                                        Math.min(currentRow[column - 1] + 1, previousRow[column - 1] + cost));
                            }
                        }
                        distance = currentRow[candidate.length()];
                    }
                    if (distance <= 1) {
                        matched = true;
                        break;
                    }
                }
            }
            if (matched) {
                return term;
            }
        }
        return null;
    }

    /**
     * True when some pair matches on either form, each compared with b2.g_2.a. The normalized
     * forms are compared when both are non-empty, and the originals when original is non-empty. An
     * empty list, or a list with no hit, gives false. The do-while loop skips pairs until one
     * passes either test.
     */
    public static boolean matchesAny(ArrayList pairs, String original, String normalized) {
        boolean empty = pairs.isEmpty();
        boolean matches = false;
        if (!empty) {
            Iterator iterator = pairs.iterator();
            NormalizedPair pair;
            do {
                if (!iterator.hasNext()) {
                    return matches;
                }
                pair = (NormalizedPair) iterator.next();
            } while ((normalized == null || normalized.length() == 0 || pair.normalized.length() <= 0
                    || !b2.g_2.a(pair.normalized, normalized))
                    && (original == null || original.length() == 0 || !b2.g_2.a(pair.original, original)));
            matches = true;
        }
        return matches;
    }

    public static ArrayList tokenize(String url) {
        ParsedUrl parsed = parseUrl(url);
        b2.j_2 splitter = tokenSplitPattern;
        if (parsed == null) {
            Iterable parts = splitter.b(url);
            ArrayList nonEmptyParts = new ArrayList<>();
            for (Object part : parts) {
                if (((String) part).length() > 0) {
                    nonEmptyParts.add(part);
                }
            }
            ArrayList tokens = new ArrayList<>(O1.m_2.S(nonEmptyParts));
            for (String part : (ArrayList<String>) nonEmptyParts) {
                tokens.add(toNormalizedPair(part));
            }
            return tokens;
        }
        char[] hostSeparators = {'.'};
        Iterable hostParts = h2.d.m0(parsed.host, hostSeparators);
        ArrayList hostTokens = new ArrayList<>(O1.m_2.S(hostParts));
        for (String part : (Iterable<String>) hostParts) {
            hostTokens.add(toNormalizedPair(part));
        }
        ArrayList tokens = new ArrayList<>(hostTokens);
        // Joining with spaces keeps the pieces of path, query and fragment apart, because
        // whitespace is one of the split characters.
        Iterable restParts = splitter.b(parsed.path + " " + parsed.query + " " + parsed.fragment);
        ArrayList nonEmptyRest = new ArrayList<>();
        for (Object part : restParts) {
            if (((String) part).length() > 0) {
                nonEmptyRest.add(part);
            }
        }
        for (String part : (ArrayList<String>) nonEmptyRest) {
            tokens.add(toNormalizedPair(part));
        }
        return tokens;
    }
}
