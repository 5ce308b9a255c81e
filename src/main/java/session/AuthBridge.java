package session;

import android.webkit.JavascriptInterface;

import app.sync.LoginTask;
import app.sync.LogoutTask;
import app.sync.Synchronizer;
import app.pelnenor.mobile.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/** Captura o evento que o site emite no login e no logout. */
public final class AuthBridge {

    public final AuthHost callback;

    public AuthBridge(AuthHost callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @JavascriptInterface
    public void onAuthCaptured(String token, String email, boolean isAdmin) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(email, "email");
        if (StringsKt.isBlank(token) || StringsKt.isBlank(email)) {
            return;
        }
        ((MainActivity) callback).getClass();
        Synchronizer.scheduler.execute(new LoginTask(email, token, isAdmin));
    }

    @JavascriptInterface
    public void onLogout() {
        ((MainActivity) callback).getClass();
        Synchronizer.scheduler.execute(new LogoutTask(8));
    }
}
