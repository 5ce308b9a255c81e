package S0;

import B.ActionRunnable;

import K0.MultiTask;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.pelnenor.mobile.MainActivity;

import java.util.regex.Pattern;

public final class WebBridge {
    public final Notifier callback;
    public final Handler handler;

    public WebBridge(Notifier notifier) {
        f2.g_2.e("callback", notifier);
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
        if (f2.g_2.a(str, "foco")) {
            mode = "foco";
        } else {
            mode = "bloqueio";
        }
        if (str2 == null) {
            str2 = "[]";
        }
        str3 = l2.f_2.K0(str2, 64000);
        this.handler.post(new MultiTask(this, mode, str3, 2));
    }

    @JavascriptInterface
    public final void notificacoes(int i) {
        int j = a.a_2.j(i, -1, 999);
        this.handler.post(new ActionRunnable(this, j, 1));
    }

    @JavascriptInterface
    public final void pronto(int i) {
        this.handler.post(new BridgeAction(this, 3));
    }

    @JavascriptInterface
    public final void respirar() {
        this.handler.post(new BridgeAction(this, 0));
    }

    @JavascriptInterface
    public final String resumoProtecao() {
        try {
            return ((MainActivity) this.callback).buildProtectionSummary();
        } catch (Exception e) {
            return "{}";
        }
    }

    @JavascriptInterface
    public final void secao(String str) {
        if (str != null) {
            this.handler.post(new BridgeTextAction(this, l2.f_2.K0(str, 40), 1));
        }
    }

    @JavascriptInterface
    public final void subtela(String str) {
        if (str == null) {
            str = "";
        }
        Pattern compile = Pattern.compile("\\s+");
        f2.g_2.d("compile(...)", compile);
        String replaceAll = compile.matcher(str).replaceAll(" ");
        f2.g_2.d("replaceAll(...)", replaceAll);
        String obj = l2.f_2.L0(replaceAll).toString();
        this.handler.post(new BridgeTextAction(this, l2.f_2.K0(obj, 40), 0));
    }

    @JavascriptInterface
    public final void tema(String str) {
        ThemeState.Companion.getClass();
        ThemeState theme = y1.e_2.h(str);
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
