/*
 * Static helpers an accessibility service uses to open a search URL in a chosen browser package,
 * to recycle nodes without letting an exception escape, and to reach the main thread. openUrl and
 * recycle are aliases for openSafeSearch and recycleNode, and isServiceEnabled defers to
 * CatalogParser.
 */
package app.search;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessUtils {

    public static void openSafeSearch(AccessibilityService accessibilityService, String packageName, String url) {
        try {
            // setPackage limits the VIEW intent to that browser, and the same package name goes
            // into the browser application id extra.
            accessibilityService.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)).setPackage(packageName).putExtra("com.android.browser.application_id", packageName).addFlags(268435456));
        } catch (Exception exc) {
            // Any failure, such as no activity for the intent, is only logged by exception class
            // name, and the caller gets no signal.
            Log.w("BuscaSegura", "n\u00e3o abriu a busca segura (" + exc.getClass().getSimpleName() + ")");
        }
    }

    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void recycleNode(AccessibilityNodeInfo accessibilityNodeInfo) {
        try {
            accessibilityNodeInfo.recycle();
        } catch (Exception unused) {
        }
    }

    public static void openUrl(AccessibilityService accessibilityService, String packageName, String url) {
        openSafeSearch(accessibilityService, packageName, url);
    }

    public static void recycle(AccessibilityNodeInfo accessibilityNodeInfo) {
        recycleNode(accessibilityNodeInfo);
    }

    public static boolean isServiceEnabled(android.content.Context context) {
        return app.catalog.CatalogParser.isServiceEnabled(context);
    }
}
