/*
 * Runs as an Android accessibility service that watches the foreground window and opens an
 * intervention screen when the current app or page should be blocked. On connect it loads stored
 * state, sets the event filter, starts a polling task and registers a package-install receiver;
 * these are undone in reverse in onDestroy. Each window-state or content-change event passes
 * through consent, protected-app, throttling, background-window, repeat-block and
 * just-pressed-Back checks. It is then evaluated against the current blocklist. Unblocked browser
 * searches may be rewritten to an adjusted URL, while blocked events are logged, shown through
 * NordetixActivity (or a notification) and may trigger a throttled sync.
 */
package app.pelnenor.mobile.service;

import runtime.UnsupportedTypeException;
import polling.PollTask;

import tracking.EventTracker;

import app.block.BlockDecision;
import app.block.BlockEvaluator;
import app.block.BlockLog;
import app.block.BlockReason;
import app.block.Blocklist;
import app.block.BlocklistStore;
import app.block.ProtectedApps;
import app.block.SiteFilter;

import app.search.AccessUtils;
import app.search.RankedBitSet;
import app.search.SearchAdjustment;
import app.search.SearchUrls;

import collections.SetUtils;

import schedule.ScheduleState;
import schedule.ScheduleUtils;
import schedule.SchedulePrefs;
import schedule.TimeWindow;

import apps.AppEntry;
import betting.BettingApps;
import apps.EventKind;
import betting.ForegroundInfo;
import apps.ForegroundTracker;
import betting.PackageChangeReceiver;
import betting.QueryCleaner;
import apps.ScreenSnapshot;

import app.update.MultiTask;

import app.sync.LogoutTask;
import app.sync.Synchronizer;

import app.protection.ProtectionStatusManager;

import app.metrics.MetricsStore;

import runtime.CacheEntry;

import onboarding.ConsentStore;

import app.catalog.CatalogParser;

import helpers.TaskRunner;

import nordetix.Modo;
import nordetix.Motivo;
import nordetix.MotivoBuilder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.util.AppGlobals;

import checks.Checks;

import text.StringUtils;

import chars.CharUtils;

import betting.BetBlockChecker;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import app.pelnenor.mobile.R;
import app.pelnenor.mobile.nordetix.NordetixActivity;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/** Serviço de acessibilidade: vigia as janelas e aciona a intervenção. */
public final class PelneNorAccessibilityService extends AccessibilityService {

    public static final int STABILITY = 0;

    private static final String TAG = "TrueBlockerA11y";

    /**
     * Holds per-package last-seen times and the last block; every read or write in this class
     * happens inside synchronized(tracker), because events and other callers share it.
     */
    public final EventTracker tracker = new EventTracker();

    /**
     * Its next field holds the text last seen in a browser address bar while it was being edited,
     * with package and time, so recallQuery can return it once the bar shows a URL again.
     */
    public final RankedBitSet cache = new RankedBitSet(1);

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Packages the service currently listens to when the schedule is not active; volatile because
     * refreshFilter replaces it while handleEvent reads it.
     */
    public volatile Set<String> monitoredPackages;

    /**
     * Posted to mainHandler on connect and removed from it in onDestroy.
     */
    public final PollTask pollTask;

    public final PackageChangeReceiver packageReceiver;

    /**
     * Its next field keeps the last search redirect (package, target, time) and bits is the window
     * in milliseconds during which the same redirect is not repeated.
     */
    public final RankedBitSet searchGuard;
    /**
     * True while the schedule says blocking is on; the service then listens to all packages and
     * treats every package as monitored.
     */
    public volatile boolean filterOn;
    /**
     * Guards unregisterReceiver in onDestroy so the receiver is only unregistered after a
     * successful registration.
     */
    public boolean receiverRegistered;

    // Último domínio contabilizado como visita.
    public String lastDomain;

    /**
     * Starts with browsers plus known betting apps as the monitored set, so events can be checked
     * before refreshFilter adds blocklist packages.
     */
    public PelneNorAccessibilityService() {
        this.monitoredPackages = SetUtils.union(QueryCleaner.apps.keySet(), BettingApps.packageNames);
        this.pollTask = new PollTask(13, this);
        this.packageReceiver = new PackageChangeReceiver(0, this);
        this.searchGuard = new RankedBitSet(0);
    }

    @Override
    public final void onInterrupt() {
    }

    @Override
    public final void onServiceConnected() {
        super.onServiceConnected();
        // Stored catalog and protected-app data are loaded first; later steps and the event
        // handler read CatalogParser.prefs and ProtectedApps.
        CatalogParser.init(this);
        ProtectedApps.load(this);
        BlocklistStore.syncTask = new TaskRunner(this, 1);
        // Sets the package filter right away so the service does not wait for the first poll to
        // narrow or widen its events.
        refreshFilter();
        ProtectionStatusManager.scheduleHeartbeat(this, 0L);
        this.mainHandler.post(this.pollTask);
        PackageChangeReceiver packageChangeReceiver = this.packageReceiver;
        IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        // Package broadcasts carry a package: URI as data, and an IntentFilter without a matching
        // data scheme would not receive them.
        intentFilter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= 33) {
            ContextCompat.registerReceiver(this, packageChangeReceiver, intentFilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, packageChangeReceiver, intentFilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        this.receiverRegistered = true;
    }

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        // Any exception from one event is logged and dropped so a single bad screen cannot break
        // the service callback.
        try {
            handleEvent(accessibilityEvent);
        } catch (Exception e) {
            Log.e(TAG, "Erro em onAccessibilityEvent, ignorando este evento", e);
        }
    }

    /**
     * Compares the schedule's blocking state with filterOn to choose how to set
     * serviceInfo.packageNames. Turning active sets it to null (all packages) and returns. Turning
     * inactive empties monitoredPackages so the equality check below fails and the list is
     * rewritten. Staying active does nothing, and staying inactive rewrites only when the union
     * changed or the system filter has no list. Example: filterOn false and the schedule starts,
     * so filterOn becomes true and the filter is widened; when it ends, monitoredPackages is
     * emptied, differs from the new union, and the package list is written back.
     */
    public final void refreshFilter() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            boolean isActive = ScheduleUtils.isBlocking(SchedulePrefs.load(),
                    ScheduleUtils.minuteOfDay(currentTimeMillis), currentTimeMillis);
            boolean wasActive = this.filterOn;
            AccessibilityServiceInfo info = null;
            if (isActive != wasActive) {
                this.filterOn = isActive;
                if (isActive) {
                    // Janela ativa: escuta todos os pacotes.
                    AccessibilityServiceInfo serviceInfo = getServiceInfo();
                    if (serviceInfo != null) {
                        serviceInfo.packageNames = null;
                        info = serviceInfo;
                    }
                    setServiceInfo(info);
                    return;
                }
                this.monitoredPackages = Collections.emptySet();
            } else if (isActive) {
                return;
            }
            Blocklist blocklist = BlocklistStore.current;
            // The narrowed set is browsers, betting apps, the blocklist's betting packages and
            // protected-site packages; LinkedHashSet keeps order stable for the equality check.
            LinkedHashSet<String> union = SetUtils.union(SetUtils.union(SetUtils.union(QueryCleaner.apps.keySet(),
                    BettingApps.packageNames), blocklist.apostasPacotes), SiteFilter.filterProtected(blocklist));
            if (union.equals(this.monitoredPackages)) {
                AccessibilityServiceInfo serviceInfo = getServiceInfo();
                if ((serviceInfo != null ? serviceInfo.packageNames : null) != null) {
                    return;
                }
            }
            this.monitoredPackages = union;
            AccessibilityServiceInfo serviceInfo = getServiceInfo();
            if (serviceInfo != null) {
                serviceInfo.packageNames = (String[]) union.toArray(new String[0]);
                info = serviceInfo;
            }
            setServiceInfo(info);
        } catch (Exception e) {
            // Only the exception class is logged, and the current filter stays in place.
            Log.w(TAG, "n\u00e3o foi poss\u00edvel atualizar o filtro (" + e.getClass().getSimpleName() + ")");
        }
    }

    /**
     * Processes one event from gate checks to either a search rewrite or a block, reading
     * BlocklistStore.current several times, so a blocklist swap mid-event can mix versions. Each
     * early return before the decision skips the event, and the return paths that call logAvoided
     * record it only when it would have been blocked.
     */
    public final void handleEvent(AccessibilityEvent accessibilityEvent) {
        if (!ConsentStore.isGranted()) {
            return;
        }
        if (accessibilityEvent == null) {
            return;
        }
        CharSequence packageName = accessibilityEvent.getPackageName();
        if (packageName == null) {
            return;
        }
        String pacote = packageName.toString();
        int eventType = accessibilityEvent.getEventType();
        EventKind kind;
        // 32 and 2048 are the platform's window-state-changed and window-content-changed event
        // types; every other type is ignored.
        if (eventType == 32) {
            kind = EventKind.JANELA;
        } else if (eventType == 2048) {
            kind = EventKind.CONTEUDO;
        } else {
            return;
        }
        if (ProtectedApps.isProtected(pacote, null, 6)) {
            return;
        }
        // Browsers are the packages with a QueryCleaner entry; only they get URL inspection and
        // search handling.
        boolean containsKey = QueryCleaner.apps.containsKey(pacote);
        long currentTimeMillis = System.currentTimeMillis();
        EventTracker eventTracker = this.tracker;
        boolean monitored = this.filterOn || this.monitoredPackages.contains(pacote);
        boolean proceed;
        // Throttle: non-browsers pass only on window events. Browser window events always pass and
        // stamp lastSeen, while browser content events pass only when windowMillis has elapsed
        // since the last stamp. Example with a 500 ms window: stamp at 1000, content event at 1300
        // is dropped, one at 1600 passes and restamps.
        synchronized (eventTracker) {
            if (!monitored) {
                proceed = false;
            } else if (!containsKey) {
                proceed = kind == EventKind.JANELA;
            } else if (kind == EventKind.JANELA) {
                eventTracker.lastSeen.put(pacote, currentTimeMillis);
                proceed = true;
            } else {
                Long lastSeen = eventTracker.lastSeen.get(pacote);
                if (lastSeen != null && currentTimeMillis - lastSeen < eventTracker.windowMillis) {
                    proceed = false;
                } else {
                    eventTracker.lastSeen.put(pacote, currentTimeMillis);
                    proceed = true;
                }
            }
        }
        if (!proceed) {
            return;
        }
        AccessibilityNodeInfo rootInActiveWindow = getRootInActiveWindow();
        CharSequence className = accessibilityEvent.getClassName();
        String eventClass = className != null ? className.toString() : null;
        String typedQuery;
        String url;
        try {
            String rootPackage = null;
            if (rootInActiveWindow != null) {
                CharSequence rootPackageName = rootInActiveWindow.getPackageName();
                rootPackage = rootPackageName != null ? rootPackageName.toString() : null;
            }
            // The active window belongs to another app, so this event came from a background
            // window and is only logged as avoided.
            if (rootPackage != null && !rootPackage.equals(pacote)) {
                logAvoided(pacote, null, eventClass, kind, currentTimeMillis, "janela de fundo (" + rootPackage + ")");
                return;
            }
            ScreenSnapshot inspect = containsKey ? BetBlockChecker.inspect(rootInActiveWindow, pacote)
                    : new ScreenSnapshot(null);
            // While the user types in the address bar, the text is kept in cache instead of being
            // evaluated; blank text clears the entry so a stale query cannot be recalled.
            if (inspect.editing) {
                logAvoided(pacote, inspect.text, eventClass, kind, currentTimeMillis, "barra em edi\u00e7\u00e3o");
                RankedBitSet queryCache = this.cache;
                String text = inspect.text;
                synchronized (queryCache) {
                    String trimmed = text != null ? StringUtils.trim(text).toString() : null;
                    queryCache.next = trimmed != null && trimmed.length() != 0
                            ? new CacheEntry(pacote, trimmed, currentTimeMillis) : null;
                }
                typedQuery = null;
            } else if (containsKey) {
                // Once editing ends, the browser's earlier typed text is recalled for this URL and
                // time, so a search can be judged by its words as well as its URL.
                typedQuery = this.cache.recallQuery(pacote, inspect.url, currentTimeMillis);
            } else {
                typedQuery = null;
            }
            url = inspect.url;
        } finally {
            // The root node is recycled in finally so every path above, including the early
            // return, releases it.
            if (rootInActiveWindow != null) {
                rootInActiveWindow.recycle();
            }
        }
        EventTracker eventTracker2 = this.tracker;
        boolean sameNavigation = false;
        // Suppresses reblocking when the last block had the same package and URL within
        // sameNavigationMillis, so one navigation triggers the screen once.
        synchronized (eventTracker2) {
            CacheEntry lastBlock = (CacheEntry) eventTracker2.lastBlock;
            if (lastBlock != null) {
                String blockedPackage = (String) lastBlock.packageName;
                String blockedUrl = (String) lastBlock.value;
                long longValue = ((Number) lastBlock.timestamp).longValue();
                sameNavigation = Checks.areEqual(blockedPackage, pacote) && Checks.areEqual(blockedUrl, url)
                        && currentTimeMillis - longValue < eventTracker2.sameNavigationMillis;
            }
        }
        if (sameNavigation) {
            logAvoided(pacote, url, eventClass, kind, currentTimeMillis, "mesma navega\u00e7\u00e3o");
            return;
        }
        // Events soon after a Back in the same package are ignored, for 1200 ms while a limit is
        // active and 2500 ms otherwise. A domain that is unknown on either side still counts as a
        // match. Example: Back at 10000 with no limit, an event at 11000 is skipped (1000 < 2500),
        // one at 13000 goes on. A Back timestamp later than now never matches.
        long backWindow = SiteFilter.isLimitActive(BlocklistStore.current, currentTimeMillis) ? 1200L : 2500L;
        BlockLog blockLog = BlockLog.INSTANCE;
        String extractDomain = BlockLog.extractDomain(url);
        CacheEntry lastBack = ForegroundTracker.last;
        boolean afterBack = false;
        if (lastBack != null) {
            String backPackage = (String) lastBack.packageName;
            String backDomain = (String) lastBack.value;
            long longValue = ((Number) lastBack.timestamp).longValue();
            afterBack = currentTimeMillis - longValue < backWindow && currentTimeMillis >= longValue
                    && Checks.areEqual(backPackage, pacote)
                    && (backDomain == null || extractDomain == null || backDomain.equals(extractDomain));
        }
        if (afterBack) {
            logAvoided(pacote, url, eventClass, kind, currentTimeMillis, "logo ap\u00f3s Voltar");
            return;
        }
        String extractDomain2 = BlockLog.extractDomain(url);
        // A visit is recorded only when the domain changes, so repeated events on one site count
        // once; a null domain leaves lastDomain as it was.
        if (extractDomain2 != null && !extractDomain2.equals(this.lastDomain)) {
            this.lastDomain = extractDomain2;
            SchedulePrefs.ledger.record("v", currentTimeMillis);
        }
        // The URL is judged first; the recalled typed query is tried only when the URL alone gives
        // no block.
        BlockDecision decide = BlockEvaluator.decide(new ForegroundInfo(pacote, url, currentTimeMillis),
                BlocklistStore.current);
        if (decide == null && typedQuery != null) {
            decide = BlockEvaluator.decide(new ForegroundInfo(pacote, typedQuery, currentTimeMillis),
                    BlocklistStore.current);
        }
        if (decide == null) {
            // No block: for browsers, a typed address or search may be rewritten. Rewriting
            // requires the master switch, no active pause (pause "ate" later than now), and either
            // the "navegador" setting (default true) or an active limit.
            if (containsKey) {
                Blocklist blocklist = BlocklistStore.current;
                SharedPreferences catalogPrefs = CatalogParser.prefs;
                boolean browserSwitch = catalogPrefs != null ? catalogPrefs.getBoolean("navegador", true) : true;
                boolean masterSwitch = blocklist.masterSwitch;
                boolean limitActive = SiteFilter.isLimitActive(blocklist, currentTimeMillis);
                SharedPreferences pausePrefs = AppGlobals.pausePrefs;
                boolean paused = (pausePrefs != null ? pausePrefs.getLong("ate", 0L) : 0L) > currentTimeMillis;
                if (masterSwitch && !paused && (browserSwitch || limitActive)) {
                    // Endereço digitado sem espaços: usa-o diretamente.
                    String directUrl = null;
                    if (url != null) {
                        String candidate = StringUtils.trim(url).toString();
                        if (candidate.length() > 0 && !hasWhitespace(candidate)) {
                            if (SearchUrls.urlPattern.matches(candidate)) {
                                directUrl = candidate;
                            } else if (StringUtils.looksLikeHost(candidate)) {
                                directUrl = "https://".concat(candidate);
                            }
                        }
                    }
                    SearchAdjustment rewrite = SearchUrls.resolve(directUrl);
                    if (rewrite == null) {
                        // Texto digitado: monta a busca no mesmo buscador da página atual.
                        String searchUrl = null;
                        if (typedQuery != null) {
                            String query = StringUtils.trim(typedQuery).toString();
                            // The query must be 1 to 512 chars, not a URL, and either contain
                            // whitespace or not look like a host, so bare addresses are not turned
                            // into searches.
                            if (query.length() > 0 && query.length() <= 512 && !SearchUrls.urlPattern.matches(query)
                                    && (hasWhitespace(query) || !StringUtils.looksLikeHost(query))) {
                                String normalized = QueryCleaner.normalizeUrl(url);
                                if (normalized != null) {
                                    String lower = StringUtils.trim(normalized).toString().toLowerCase(Locale.ROOT);
                                    String host = StringUtils.substringBefore(StringUtils.substringBefore(
                                            StringUtils.substringAfter(lower, "://"), '/'), '?');
                                    String encoded = SearchUrls.encode(query);
                                    if (SearchUrls.googleHosts.matches(host)) {
                                        searchUrl = ("https://" + host + "/search?q=" + encoded).replace(
                                                "https://google.", "https://www.google.");
                                    } else if (SearchUrls.bingHosts.matches(host)) {
                                        searchUrl = "https://www.bing.com/search?q=".concat(encoded);
                                    } else if (SearchUrls.duckDuckGoHosts.test(host)) {
                                        searchUrl = "https://duckduckgo.com/?q=".concat(encoded);
                                    } else if (SearchUrls.yahooHosts.test(host)) {
                                        searchUrl = "https://search.yahoo.com/search?p=".concat(encoded);
                                    } else if (host.equals("search.brave.com")) {
                                        searchUrl = "https://search.brave.com/search?q=".concat(encoded);
                                    }
                                }
                            }
                        }
                        rewrite = SearchUrls.resolve(searchUrl);
                        if (rewrite == null) {
                            // Neither the direct address nor a search URL produced an adjustment,
                            // so nothing is opened.
                            return;
                        }
                    }
                    RankedBitSet guard = this.searchGuard;
                    String alvo = rewrite.url;
                    // Drops the redirect when the same package already got the same target less
                    // than guard.bits ms ago, which stops the rewritten page from triggering
                    // itself again. A negative elapsed time does not suppress it, and the new
                    // redirect is stored before opening.
                    synchronized (guard) {
                        CacheEntry lastRedirect = (CacheEntry) guard.next;
                        if (lastRedirect != null && Checks.areEqual(lastRedirect.packageName, pacote)
                                && Checks.areEqual(lastRedirect.value, alvo)) {
                            long windowMillis = guard.bits;
                            long elapsed = currentTimeMillis - ((Number) lastRedirect.timestamp).longValue();
                            if (0L <= elapsed && elapsed < windowMillis) {
                                return;
                            }
                        }
                        guard.next = new CacheEntry(pacote, alvo, currentTimeMillis);
                    }
                    String target = rewrite.url;
                    // From API 30, the browser's own address bar is used when one can be found;
                    // otherwise, and on older versions, openUrl is the fallback.
                    if (Build.VERSION.SDK_INT >= 30) {
                        AppEntry appEntry = (AppEntry) QueryCleaner.apps.get(pacote);
                        AccessibilityNodeInfo urlBar = null;
                        if (appEntry != null) {
                            AccessibilityNodeInfo root = getRootInActiveWindow();
                            if (root != null) {
                                try {
                                    for (String viewId : appEntry.urlBarIds) {
                                        // View IDs must be fully qualified as package:id/name for
                                        // findAccessibilityNodeInfosByViewId to match.
                                        List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByViewId(
                                                appEntry.packageName + ":id/" + viewId);
                                        if (nodes == null) {
                                            continue;
                                        }
                                        AccessibilityNodeInfo visible = null;
                                        // The first visible node is kept and every other returned
                                        // node is recycled; IDs are tried in appEntry order until
                                        // one yields a visible bar.
                                        for (AccessibilityNodeInfo node : nodes) {
                                            if (node.isVisibleToUser()) {
                                                visible = node;
                                                break;
                                            }
                                        }
                                        for (AccessibilityNodeInfo node : nodes) {
                                            if (node != visible) {
                                                AccessUtils.recycle(node);
                                            }
                                        }
                                        if (visible != null) {
                                            urlBar = visible;
                                            break;
                                        }
                                    }
                                } finally {
                                    AccessUtils.recycle(root);
                                }
                            }
                        }
                        if (urlBar != null) {
                            boolean focused;
                            try {
                                // The bar is used when it is already focused or a click on it
                                // succeeds; 16 is the platform's click action. The node is
                                // recycled either way.
                                focused = urlBar.isFocused() || urlBar.performAction(16);
                            } finally {
                                AccessUtils.recycle(urlBar);
                            }
                            if (focused) {
                                // The actual entry of the target is left to MultiTask, run 250 ms
                                // later on the main handler after the bar took focus, and openUrl
                                // is skipped.
                                AccessUtils.MAIN_HANDLER.postDelayed(new MultiTask(this, pacote, target, 1), 250L);
                                return;
                            }
                        }
                    }
                    AccessUtils.openUrl(this, pacote, target);
                }
            }
            return;
        }
        Objects.toString(decide.reason);
        // Recording the block first lets the same-navigation check skip the follow-up events of
        // this page.
        this.tracker.recordBlock(pacote, url, currentTimeMillis);
        CharSequence className2 = accessibilityEvent.getClassName();
        // The log entry's id is passed to the intervention screen as "registro" so it can refer to
        // this record.
        long registro = blockLog.record(decide, className2 != null ? className2.toString() : null, kind.name(),
                currentTimeMillis, null).id;
        Intent intent = new Intent(this, NordetixActivity.class).addFlags(335544320);
        BlockReason motivo = decide.reason;
        // The four betting reasons open the screen in APOSTA mode and all others in SOBRIA;
        // "so_esta_visita" is true for three of them, not for APOSTA_LISTA.
        boolean aposta = motivo == BlockReason.APOSTA_LISTA || motivo == BlockReason.APOSTA_AO_VIVO
                || motivo == BlockReason.APOSTA_APP || motivo == BlockReason.APOSTA_BUSCA;
        Intent putExtra = intent.putExtra("tipo", (aposta ? Modo.APOSTA : Modo.SOBRIA).name())
                .putExtra("registro", registro)
                .putExtra("motivo", decide.reason.name());
        BlockReason visitReason = decide.reason;
        Intent putExtra2 = putExtra.putExtra("so_esta_visita",
                visitReason == BlockReason.APOSTA_AO_VIVO || visitReason == BlockReason.APOSTA_APP
                || visitReason == BlockReason.APOSTA_BUSCA);
        try {
            Blocklist blocklist2 = BlocklistStore.current;
            SharedPreferences schedulePrefs = SchedulePrefs.prefs;
            ScheduleState load;
            // Schedule state for the reason text: a window is kept only when both minutes are in
            // 0..1439 and differ. For example, inicio 1320 and fim 360 is kept, while -1 (unset)
            // or inicio equal to fim gives no window.
            if (schedulePrefs == null) {
                load = new ScheduleState(false, null, 0L);
            } else {
                TimeWindow timeWindow = null;
                int inicio = schedulePrefs.getInt("inicio", -1);
                int fim = schedulePrefs.getInt("fim", -1);
                if (inicio >= 0 && inicio < 1440 && fim >= 0 && fim < 1440 && inicio != fim) {
                    timeWindow = new TimeWindow(inicio, fim);
                }
                load = new ScheduleState(schedulePrefs.getBoolean("confirmada", false), timeWindow,
                        schedulePrefs.getLong("encerradaAte", 0L));
            }
            Motivo motivoBuilder = MotivoBuilder.buildMotivo(decide, blocklist2, load, System.currentTimeMillis());
            putExtra2.putExtra("motivo_chave", motivoBuilder.chave.name())
                    .putExtra("motivo_min", motivoBuilder.minutos)
                    .putExtra("motivo_hora", motivoBuilder.hora)
                    .putExtra("pacote", decide.foregroundInfo.packageName);
        } catch (Throwable th) {
            // A failure here only drops the reason extras; the screen is still opened with the
            // basic ones.
            BetBlockChecker.reportError(th);
        }
        boolean syncNow;
        try {
            startActivity(putExtra2);
            syncNow = true;
        } catch (Exception e) {
            Log.w("InterruptAction", "nordetix n\u00e3o abriu (" + e.getClass().getSimpleName()
                    + ") \u2014 tela inicial + notifica\u00e7\u00e3o");
            // If the screen cannot open, the service sends the user home (global action 2) and
            // posts a notification instead.
            performGlobalAction(2);
            // Below API 33 no runtime notification permission exists, so the notification is
            // posted without checking.
            if (Build.VERSION.SDK_INT < 33
                    || CatalogParser.checkPermission(this, "android.permission.POST_NOTIFICATIONS") == 0) {
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "pelnenor_block_interrupt");
                notificationBuilder.setSmallIcon(2131689472);
                notificationBuilder.setContentTitle(
                        getString(R.string.notification_block_title));
                notificationBuilder.setContentText(
                        getString(R.string.notification_block_body));
                notificationBuilder.setPriority(0);
                syncNow = true;
                notificationBuilder.setAutoCancel(true);
                Notification build = notificationBuilder.build();
                NotificationManager notificationManager = ContextCompat.getSystemService(this,
                        NotificationManager.class);
                if (notificationManager != null) {
                    // The fixed id 1001 makes each new block notification replace the previous
                    // one.
                    notificationManager.notify(1001, build);
                }
            } else {
                syncNow = true;
            }
        }
        MetricsStore.INSTANCE.flush();
        Blocklist blocklist3 = BlocklistStore.current;
        BlockReason reason = decide.reason;
        // syncNow is true on every path above. Reasons with ordinals 4, 9, 10 and 11 cancel the
        // sync, unless the reason is FOCO with the master switch on and a focus rule found for the
        // URL's site key or fallback key. Every other ordinal keeps it, and any ordinal not listed
        // throws.
        switch (reason.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
                break;
            case 4:
            case 9:
            case 10:
            case 11:
                if (reason == BlockReason.FOCO && blocklist3.masterSwitch) {
                    ForegroundInfo foregroundInfo = decide.foregroundInfo;
                    String key = SiteFilter.siteKey(foregroundInfo.url);
                    if ((key != null || (key = SiteFilter.fallbackKey(foregroundInfo.url)) != null)
                            && SiteFilter.findFocusRule(key, blocklist3) != null) {
                        break;
                    }
                }
                syncNow = false;
                break;
            default:
                throw new UnsupportedTypeException();
        }
        if (syncNow) {
            // No máximo uma sincronização por minuto.
            long now = System.currentTimeMillis();
            // Shared timestamp throttle: with a last run at 0, a block at 59999 skips the sync and
            // one at 60000 runs it.
            if (now - Synchronizer.lastRunMillis >= 60000L) {
                Synchronizer.lastRunMillis = now;
                Synchronizer.executor.execute(new LogoutTask(9));
            }
        }
        BlockReason finalReason = decide.reason;
        // Every block except NOITE and REFORCO adds a "b" entry to the schedule ledger.
        if (finalReason != BlockReason.NOITE && finalReason != BlockReason.REFORCO) {
            SchedulePrefs.ledger.record("b", currentTimeMillis);
        }
    }

    /**
     * Uses CharUtils.isWhitespace per char; an empty string gives false.
     */
    private static boolean hasWhitespace(String value) {
        for (int i = 0; i < value.length(); i++) {
            if (CharUtils.isWhitespace(value.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records a skipped event only if the blocklist would have blocked it, with str4 as the reason
     * it was skipped. Failures are logged by exception class so logging cannot break event
     * handling.
     */
    public static void logAvoided(String str, String str2, String str3, EventKind kind, long j, String str4) {
        try {
            ForegroundInfo foregroundInfo = new ForegroundInfo(str, str2, j);
            BlockDecision decide = BlockEvaluator.decide(foregroundInfo, BlocklistStore.current);
            if (decide == null) {
                return;
            }
            BlockLog.INSTANCE.record(decide, str3, kind.name(), j, str4);
        } catch (Exception e) {
            Log.w(TAG, "registro do evitado falhou (" + e.getClass().getSimpleName() + ")");
        }
    }

    @Override
    public final void onDestroy() {
        // Teardown mirrors onServiceConnected: sync task cleared, polling stopped, receiver
        // unregistered once.
        BlocklistStore.syncTask = null;
        this.mainHandler.removeCallbacks(this.pollTask);
        if (this.receiverRegistered) {
            try {
                // Unregister errors are ignored so the rest of teardown still runs.
                unregisterReceiver(this.packageReceiver);
            } catch (Exception unused) {
            }
            this.receiverRegistered = false;
        }
        Context applicationContext = getApplicationContext();
        // The application context is used because this service's context is being destroyed; the
        // heartbeat is rescheduled with 5L here versus 0L on connect.
        ProtectionStatusManager.scheduleHeartbeat(applicationContext, 5L);
        super.onDestroy();
    }
}
