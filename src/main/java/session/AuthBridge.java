/*
 * Exposes two methods to JavaScript running in an Android WebView. A captured login passes email,
 * token and admin flag to a LoginTask, and a logout creates a LogoutTask; both tasks go to
 * Synchronizer.scheduler through execute.
 */
package session;

import checks.Checks;
import text.StringUtils;
import android.webkit.JavascriptInterface;

import app.sync.LoginTask;
import app.sync.LogoutTask;
import app.sync.Synchronizer;
import app.pelnenor.mobile.MainActivity;



/** Captura o evento que o site emite no login e no logout. */
public final class AuthBridge {

    public final AuthHost callback;

    public AuthBridge(AuthHost callback) {
        Checks.checkParam("callback", callback);
        this.callback = callback;
    }

    @JavascriptInterface
    public void onAuthCaptured(String token, String email, boolean isAdmin) {
        Checks.checkParam("token", token);
        Checks.checkParam("email", email);
        // A blank token or email drops the event without scheduling anything.
        if (StringUtils.isBlank(token) || StringUtils.isBlank(email)) {
            return;
        }
        ((MainActivity) callback).getClass();
        // The cast above requires callback to be a MainActivity; any other AuthHost throws
        // ClassCastException before the task is scheduled.
        Synchronizer.scheduler.execute(new LoginTask(email, token, isAdmin));
    }

    @JavascriptInterface
    public void onLogout() {
        ((MainActivity) callback).getClass();
        Synchronizer.scheduler.execute(new LogoutTask(8));
    }
}
