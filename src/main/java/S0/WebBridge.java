/*
 * Exposes methods to JavaScript in a WebView and forwards each call to MainActivity through the
 * Notifier callback. JavaScript calls arrive off the main thread, so every method except
 * resumoProtecao hands its work to a main-looper Handler. Inputs are bounded first: strings are
 * defaulted, trimmed or cut, and numbers are clamped.
 */
package S0;

import tasks.ActionRunnable;

import app.update.MultiTask;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.pelnenor.mobile.MainActivity;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class WebBridge {
    public final Notifier callback;
    public final Handler handler;

    public WebBridge(Notifier notifier) {
        Intrinsics.checkNotNullParameter(notifier, "callback");
        this.callback = notifier;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    public final void abrirStatus() {
        this.handler.post(new BridgeAction(this, 1));
    }

    @JavascriptInterface
    public final void escolherApps(String str, String str2) {
        String mode;
        String str3;
        if (Intrinsics.areEqual(str, "foco")) {
            mode = "foco";
        } else {
            // Any mode other than exactly "foco", including null, becomes "bloqueio".
            mode = "bloqueio";
        }
        if (str2 == null) {
            str2 = "[]";
        }
        // A null list becomes "[]", and longer text is cut to its first 64000 characters.
        str3 = StringsKt.take(str2, 64000);
        this.handler.post(new MultiTask(this, mode, str3, 2));
    }

    @JavascriptInterface
    public final void notificacoes(int i) {
        // Clamps to the range -1..999, so 5000 becomes 999 and -7 becomes -1.
        int j = RangesKt.coerceIn(i, -1, 999);
        this.handler.post(new ActionRunnable(this, j, 1));
    }

    @JavascriptInterface
    public final void pronto(int i) {
        // The argument is ignored, and code 3 runs BridgeAction's default branch.
        this.handler.post(new BridgeAction(this, 3));
    }

    @JavascriptInterface
    public final void respirar() {
        this.handler.post(new BridgeAction(this, 0));
    }

    @JavascriptInterface
    public final String resumoProtecao() {
        try {
            // This runs synchronously on the calling thread, not through the handler, and any
            // exception yields "{}".
            return ((MainActivity) this.callback).buildProtectionSummary();
        } catch (Exception e) {
            return "{}";
        }
    }

    @JavascriptInterface
    public final void secao(String str) {
        if (str != null) {
            this.handler.post(new BridgeTextAction(this, StringsKt.take(str, 40), 1));
        }
    }

    @JavascriptInterface
    public final void subtela(String str) {
        if (str == null) {
            str = "";
        }
        Pattern compile = Pattern.compile("\\s+");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        // Runs of whitespace collapse to one space before the trim and the 40-character cut, so "
        // Meu \n perfil " becomes "Meu perfil".
        String replaceAll = compile.matcher(str).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        String obj = StringsKt.trim((CharSequence) replaceAll).toString();
        this.handler.post(new BridgeTextAction(this, StringsKt.take(obj, 40), 0));
    }

    @JavascriptInterface
    public final void tema(String str) {
        // Only keys that ThemeState recognises are forwarded, and BridgeTextAction looks the key
        // up again on the main thread.
        ThemeState theme = ThemeState.fromKey(str);
        if (theme != null) {
            String str2 = theme.key;
            if (str2 != null) {
                this.handler.post(new BridgeTextAction(this, str2, 2));
            }
        }
    }

    @JavascriptInterface
    public final void vibrar() {
        this.handler.post(new BridgeAction(this, 2));
    }
}
