package betting;

import app.pelnenor.mobile.busca.DnsSeguroService;
import android.widget.RemoteViews;
import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;

import app.block.Blocklist;
import app.block.SiteFilter;
import app.search.AccessUtils;
import app.util.AppGlobals;
import apps.AppEntry;
import apps.ScreenSnapshot;
import offer.BlockDecision;

import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import kotlin.ResultKt;
import kotlin.ranges.RangesKt;

/** Leitura da barra de endereço dos navegadores e a oferta de bloqueio de um app de apostas recém-instalado. */
public abstract class BetBlockChecker {

    /**
     * Lê a barra de endereço do navegador {@code pkg}: a primeira view visível entre os ids do navegador.
     * Com foco, o usuário está digitando: o texto é devolvido e não há URL. Sem barra lida, snapshot vazio.
     */
    public static ScreenSnapshot inspect(AccessibilityNodeInfo root, String pkg) {
        AppEntry appEntry = QueryCleaner.apps.get(pkg);
        if (root == null || appEntry == null) {
            return new ScreenSnapshot(null);
        }
        for (String viewId : appEntry.urlBarIds) {
            List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByViewId(appEntry.packageName + ":id/" + viewId);
            if (nodes == null) {
                continue;
            }
            AccessibilityNodeInfo bar = null;
            for (AccessibilityNodeInfo node : nodes) {
                if (bar == null && node.isVisibleToUser()) {
                    bar = node;
                } else {
                    AccessUtils.recycle(node);
                }
            }
            if (bar == null) {
                continue;
            }
            try {
                CharSequence shown = bar.isShowingHintText() ? null : bar.getText();
                String text = shown != null ? QueryCleaner.clean(shown.toString()).trim() : null;
                if (text != null && text.length() == 0) {
                    text = null;
                }
                boolean editing = bar.isFocused();
                return new ScreenSnapshot(editing, text, editing ? null : text);
            } finally {
                AccessUtils.recycle(bar);
            }
        }
        return new ScreenSnapshot(null);
    }

    /**
     * O que oferecer quando {@code pkg} é instalado. Nada numa atualização ou se não é app de apostas (lista embutida,
     * lista do servidor ou marca de aposta no nome do pacote); já bloqueado se a proteção contra apostas ou a lista de
     * apps já o cobre; adicionar à lista de apps se o bloqueio de apps está liberado; senão, ativar a proteção no painel.
     */
    public static BlockDecision evaluate(String pkg, Blocklist b, boolean replacing) {
        boolean known = BettingApps.packageNames.contains(pkg) || b.apostasPacotes.contains(pkg);
        if (replacing || !(known || bettingName(pkg))) {
            return BlockDecision.NADA;
        }
        boolean appsLiberados = b.masterSwitch && b.appsBlockingAtivo && b.appBlockingLiberado;
        if ((b.masterSwitch && b.apostasAtivo && known) || (appsLiberados && b.appsAndroid.contains(pkg))) {
            return BlockDecision.JA_BLOQUEADO;
        }
        return appsLiberados ? BlockDecision.ADICIONAR_LISTA : BlockDecision.ATIVAR_PROTECAO;
    }

    /** Uma parte do nome do pacote é a marca de uma casa de apostas (ex.: "betano" em com.betano.sport). */
    static boolean bettingName(String pkg) {
        for (String part : pkg.split("[._]")) {
            String name = SiteFilter.normalizeForMatch(part);
            for (String keyword : (List<String>) SiteFilter.bettingKeywords) {
                String brand = SiteFilter.normalizeForMatch(keyword);
                if (brand.length() > 3 && name.equals(brand)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Um resultado de falha ({@code kotlin.Result.Failure}) que guarda {@code exception}. */
    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static Object toFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long clamp(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** A próxima ocorrência de {@code matcher} a partir de {@code from}, ou null. */
    public static MatchResult findMatch(Matcher matcher, int from, CharSequence input) {
        return matcher.find(from) ? matcher.toMatchResult() : null;
    }

    public static void reportError(Throwable th) {
        AppGlobals.logError(th);
    }

    public static void start(Context context) {
        DnsSeguroService.start(context);
    }

    public static void disable(Context context) {
        DnsSeguroService.stop(context);
    }

    public static RemoteViews buildWidgetViews(Context context) {
        return AppGlobals.widgetText(context);
    }
}
