package app.session;

import android.webkit.JavascriptInterface;

import app.pelnenor.mobile.MainActivity;
import app.update.DeferredTask;
import sync.SaveSessionTask;
import sync.Synchronizer;

import text.StringUtils;

/**
 * Ponte exposta ao JavaScript do WebView. Recebe o login capturado e o logout e agenda o
 * trabalho correspondente no executor de segundo plano.
 */
public final class AuthBridge {
    public final AuthListener callback;

    public AuthBridge(AuthListener callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public final void onAuthCaptured(String token, String email, boolean isAdmin) {
        if (StringUtils.isBlank(token) || StringUtils.isBlank(email)) {
            return;
        }
        ((MainActivity) this.callback).getClass();
        SaveSessionTask task = new SaveSessionTask(email, token, isAdmin);
        Synchronizer.executor.execute(task);
    }

    @JavascriptInterface
    public final void onLogout() {
        ((MainActivity) this.callback).getClass();
        DeferredTask task = new DeferredTask(8);
        Synchronizer.executor.execute(task);
    }
}
