/*
 * Runs one UI action for WebBridge on the main thread, picked by the integer code it was built
 * with. Codes 0 and 1 start RespireActivity and StatusActivity. Code 2 gives haptic feedback
 * through the WebView. Any other code runs the default branch, which may show the chrome and then
 * calls pushPendingCount. Every branch casts the bridge's callback to MainActivity, so the
 * callback must be one.
 */
package S0;

import app.ui.components.ShapeAppearanceHolder;

import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

import app.pelnenor.mobile.MainActivity;
import app.pelnenor.mobile.respirar.RespireActivity;
import app.pelnenor.mobile.status.StatusActivity;

import kotlin.jvm.internal.Intrinsics;

import urls.CharUtils;

public final class BridgeAction implements Runnable {
    /**
     * Picks the branch in run: WebBridge passes 0 from respirar, 1 from abrirStatus, 2 from vibrar
     * and 3 from pronto.
     */
    public final int action;
    public final WebBridge bridge;

    public BridgeAction(WebBridge webBridge, int i) {
        this.action = i;
        this.bridge = webBridge;
    }

    @Override
    public final void run() {
        // 16 = CONFIRM feedback on API 30+, otherwise 1 = VIRTUAL_KEY
        int i = 16;
        WebBridge webBridge = this.bridge;
        switch (action) {
            case 0:
                MainActivity mainActivity = (MainActivity) webBridge.callback;
                mainActivity.getClass();
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) RespireActivity.class));
                return;
            case 1:
                MainActivity mainActivity2 = (MainActivity) webBridge.callback;
                mainActivity2.getClass();
                mainActivity2.startActivity(new Intent(mainActivity2, (Class<?>) StatusActivity.class));
                return;
            case 2:
                MainActivity mainActivity3 = (MainActivity) webBridge.callback;
                ShapeAppearanceHolder mainBinding = mainActivity3.binding;
                if (mainBinding == null) {
                    // A null binding means the activity's views are not set up yet, so this throws
                    // UninitializedPropertyAccessException instead of dereferencing null.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                WebView webView = (WebView) mainBinding.webView;
                if (Build.VERSION.SDK_INT < 30) {
                    i = 1;
                }
                webView.performHapticFeedback(i);
                return;
            default:
                MainActivity mainActivity4 = (MainActivity) webBridge.callback;
                mainActivity4.getClass();
                ShapeAppearanceHolder mainBinding2 = mainActivity4.binding;
                if (mainBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The WebView's current URL decides whether the chrome is shown, but
                // pushPendingCount runs either way.
                if (CharUtils.isAppPage(((WebView) mainBinding2.leftEdge).getUrl())) {
                    mainActivity4.setChromeVisible(true);
                }
                mainActivity4.pushPendingCount();
                return;
        }
    }
}
