package app.block;

import android.content.SharedPreferences;
import app.search.SearchUrls;
import app.util.AppGlobals;
import betting.BettingApps;
import betting.ForegroundInfo;
import java.util.ArrayList;
import java.util.Locale;
import kotlin.Pair;
import kotlin.text.StringsKt;
import schedule.SchedulePrefs;
import schedule.ScheduleUtils;

/**
 * As regras de bloqueio: decide se o app, a página ou a busca digitada em primeiro plano é bloqueada, e por quê.
 * As razões são testadas na ordem de {@link BlockReason}; a Guarda Noturna, que vale para qualquer app, por último.
 */
public abstract class BlockEvaluator {

    public static BlockDecision decide(ForegroundInfo info, Blocklist b) {
        String text = info.url;
        SharedPreferences pausePrefs = AppGlobals.pausePrefs;
        boolean paused = (pausePrefs != null ? pausePrefs.getLong("ate", 0L) : 0L) > info.timestamp;
        // Com a chave geral desligada ou durante a pausa nada é bloqueado; o site do próprio app, nunca.
        if (!b.masterSwitch || paused || (text != null && SiteFilter.isBlockedDomain(text))) {
            return null;
        }
        String pkg = info.packageName;
        long now = info.timestamp;
        String host = info.host;
        if (b.apostasAtivo) {
            String domain = host != null ? SiteFilter.matchDomain(host, b.apostasDominios) : null;
            if (domain != null) {
                return new BlockDecision(BlockReason.APOSTA_LISTA, domain, info);
            }
            String live = host != null ? SiteFilter.matchDomain(host, SiteFilter.betting) : null;
            if (live == null && host != null) {
                live = bettingBrand(host);
            }
            if (live != null) {
                return new BlockDecision(BlockReason.APOSTA_AO_VIVO, live, info);
            }
            if (BettingApps.packageNames.contains(pkg) || b.apostasPacotes.contains(pkg)) {
                return new BlockDecision(BlockReason.APOSTA_APP, pkg, info);
            }
            String search = bettingSearch(text);
            if (search != null) {
                return new BlockDecision(BlockReason.APOSTA_BUSCA, search, info);
            }
        }
        if (SiteFilter.isInCoolOff(b, now)) {
            if (b.focoApps.contains(pkg)) {
                return new BlockDecision(BlockReason.FOCO, pkg, info);
            }
            if (text != null) {
                String key = SiteFilter.siteKey(text);
                if (key == null) {
                    key = SiteFilter.fallbackKey(text);
                }
                String rule = key != null ? SiteFilter.findFocusRule(key, b) : null;
                if (rule == null) {
                    rule = SiteFilter.findMatchingKeyword(text, b.focoKeywords, SiteFilter.tokenize(text));
                }
                if (rule != null) {
                    return new BlockDecision(BlockReason.FOCO, rule, info);
                }
            }
        }
        if (text != null) {
            Pair content = SiteFilter.classifySearch(text, b);
            if (content != null) {
                return new BlockDecision((BlockReason) content.getFirst(), (String) content.getSecond(), info);
            }
        }
        if (b.appsBlockingAtivo && b.appBlockingLiberado && b.appsAndroid.contains(pkg)) {
            return new BlockDecision(BlockReason.PACKAGE, pkg, info);
        }
        if (SiteFilter.isLimitActive(b, now) && b.reforcoApps.contains(pkg)) {
            return new BlockDecision(BlockReason.REFORCO, pkg, info);
        }
        if (ScheduleUtils.isBlocking(SchedulePrefs.load(), ScheduleUtils.minuteOfDay(now), now)
                && !ScheduleUtils.PACKAGE_NAMES.contains(pkg)) {
            return new BlockDecision(BlockReason.NOITE, pkg, info);
        }
        return null;
    }

    /** Uma parte do domínio que é o nome de uma casa de apostas conhecida (ex.: "betano" em br.betano.com). */
    static String bettingBrand(String host) {
        ArrayList labels = new ArrayList();
        for (String label : StringsKt.split(host, new char[]{'.'}, false, 0)) {
            labels.add(SiteFilter.toKeyword(label));
        }
        for (String keyword : (Iterable<String>) SiteFilter.bettingKeywords) {
            if (SiteFilter.matchesAnyEntry(labels, keyword.toLowerCase(Locale.ROOT), SiteFilter.normalizeForMatch(keyword))) {
                return keyword;
            }
        }
        return null;
    }

    /**
     * O termo de aposta de uma busca: o parâmetro de busca de uma URL do Google, Bing, DuckDuckGo, Yahoo ou Brave,
     * ou o texto digitado que não é endereço. Buscas de quem procura ajuda (vício, tratamento...) não contam.
     */
    static String bettingSearch(String text) {
        if (text == null) {
            return null;
        }
        String query = text;
        String http = SiteFilter.toHttpUrl(text);
        if (http != null) {
            Url parsed = SiteFilter.parseUrl(http);
            if (parsed == null) {
                return null;
            }
            String host = parsed.host;
            if (SearchUrls.yahooHost.containsMatchIn(host)) {
                query = SiteFilter.getQueryParam(parsed.search, "p");
            } else if (SearchUrls.googleHost.matches(host) || SearchUrls.bingHost.matches(host)
                    || SearchUrls.duckDuckGoHost.containsMatchIn(host) || host.equals("search.brave.com")) {
                query = SiteFilter.getQueryParam(parsed.search, "q");
            } else {
                return null;
            }
        }
        if (query == null || StringsKt.isBlank(query)) {
            return null;
        }
        ArrayList tokens = SiteFilter.tokenize(query);
        if (SiteFilter.findMatchingKeyword(query, SiteFilter.gambVicio, tokens) != null) {
            return null;
        }
        return SiteFilter.findMatchingKeyword(query, SiteFilter.bettingKeywords, tokens);
    }

    public static BlockType typeOf(BlockDecision decision) {
        switch (decision.reason) {
            case APOSTA_LISTA:
            case APOSTA_AO_VIVO:
            case APOSTA_APP:
            case APOSTA_BUSCA:
                return BlockType.APOSTA;
            case FOCO:
                return BlockType.FOCO;
            case URL:
                return BlockType.SITE;
            case KEYWORD:
                return BlockType.PALAVRA;
            case PACKAGE:
                return BlockType.APP;
            case REFORCO:
                return BlockType.REFORCO;
            case NOITE:
                return BlockType.NOITE;
            default:
                return BlockType.CONTEUDO;
        }
    }
}
