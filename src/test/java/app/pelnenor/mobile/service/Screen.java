package app.pelnenor.mobile.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import app.block.ProtectedApps;
import app.metrics.MetricsStore;
import app.pelnenor.mobile.MainActivity;
import app.sync.Api;
import app.sync.LogoutTask;
import app.sync.Synchronizer;
import apps.ForegroundTracker;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import onboarding.ConsentStore;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import schedule.SchedulePrefs;
import schedule.ScheduleUtils;
import session.AuthBridge;
import stubs.ApiServer;

/** The service as the system runs it: an account logged in, consent given, events and the active window. */
public final class Screen {
    public static final String CHROME = "com.android.chrome";
    public final ApiServer api;
    public final Context context;
    public final String email = "ana" + System.nanoTime() + "@exemplo.com";
    public ServiceController<PelneNorAccessibilityService> controller;
    public PelneNorAccessibilityService service;

    public Screen(boolean consent) throws Exception {
        api = Api.server();
        context = Api.fresh();
        Synchronizer.lastRunMillis = 0L;
        ForegroundTracker.last = null;
        ProtectedApps.deviceProtected = Collections.emptySet();
        if (consent) {
            Synchronizer.store.putString("consentimento", "{\"versao\":3,\"em\":" + System.currentTimeMillis() + "}");
            ConsentStore.load(ConsentStore.prefs);
        }
        new AuthBridge(new MainActivity()).onAuthCaptured(Api.login(email), email, false);
        Api.drain();
    }

    /** The system binds the service and connects it. */
    public PelneNorAccessibilityService connect() {
        controller = Robolectric.buildService(PelneNorAccessibilityService.class).create();
        service = controller.get();
        service.onServiceConnected();
        return service;
    }

    public void close() {
        if (controller != null) {
            controller.destroy();
        }
        ForegroundTracker.last = null;
        ProtectedApps.deviceProtected = Collections.emptySet();
        ProtectedApps.telegram = true;
        Synchronizer.lastRunMillis = 0L;
    }

    /** The active window of {@code pkg}; a browser's URL bar showing {@code text} (focused = being edited). */
    public Window window(String pkg, String text, boolean focused) {
        Window root = new Window();
        root.setPackageName(pkg);
        if (text != null) {
            AccessibilityNodeInfo bar = AccessibilityNodeInfo.obtain();
            bar.setPackageName(pkg);
            bar.setViewIdResourceName(pkg + ":id/url_bar");
            bar.setText(text);
            bar.setVisibleToUser(true);
            bar.setEditable(true);
            bar.setFocused(focused);
            root.add(bar);
        }
        shadowOf(service).setRootInActiveWindow(root);
        return root;
    }

    /** An event as the system sends it. */
    public void send(int type, String pkg, String className) {
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setPackageName(pkg);
        event.setClassName(className);
        service.onAccessibilityEvent(event);
    }

    public void windowChanged(String pkg) {
        send(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, pkg, pkg + ".Main");
    }

    /** The next activity the app started (null when none). */
    public Intent started() {
        return shadowOf(service).getNextStartedActivity();
    }

    /** The block list changes on the server ({@code key, value, ...}) and the app syncs it. */
    public void serverSets(Object... kv) throws Exception {
        Map<String, Object> config = api.config(email);
        for (int i = 0; i < kv.length; i += 2) {
            config.put((String) kv[i], kv[i + 1]);
        }
        Synchronizer.scheduler.execute(new LogoutTask(0));
        Api.drain();
    }

    /** The night guard confirmed for a window around now. */
    public static void nightGuardOn() {
        int now = ScheduleUtils.minuteOfDay(System.currentTimeMillis());
        SchedulePrefs.prefs.edit().putBoolean("confirmada", true).putInt("inicio", (now + 1380) % 1440)
                .putInt("fim", (now + 60) % 1440).commit();
    }

    /** The blocks counted by day (all days: the test may cross midnight). */
    public static int blocks() {
        int n = 0;
        for (int[] c : MetricsStore.counts.values()) {
            n += c[0];
        }
        return n;
    }

    /** The hourly ledger's counts of {@code kind} ("b" blocks, "v" visits), all hours summed. */
    public static int ledger(String kind) {
        int n = 0;
        for (int c : SchedulePrefs.hourlyCounts(kind)) {
            n += c;
        }
        return n;
    }

    /**
     * The root node. Robolectric has no accessibility connection, so the searches the framework does over the window
     * (by view id, by input focus) look through the nodes added here (getChild hands out copies; these are live).
     */
    public static final class Window extends AccessibilityNodeInfo {
        final List<AccessibilityNodeInfo> nodes = new ArrayList<>();

        public AccessibilityNodeInfo bar() {
            return nodes.isEmpty() ? null : nodes.get(0);
        }

        void add(AccessibilityNodeInfo child) {
            ((ShadowAccessibilityNodeInfo) Shadow.extract(this)).addChild(child);
            nodes.add(child);
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String id) {
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            for (AccessibilityNodeInfo node : nodes) {
                if (id.equals(node.getViewIdResourceName())) {
                    found.add(node);
                }
            }
            return found;
        }

        @Override
        public AccessibilityNodeInfo findFocus(int focus) {
            for (AccessibilityNodeInfo node : nodes) {
                if (node.isFocused()) {
                    return node;
                }
            }
            return null;
        }
    }
}
