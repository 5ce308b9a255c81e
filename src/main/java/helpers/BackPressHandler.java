package helpers;

import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;

import app.pelnenor.mobile.MainActivity;
import app.pelnenor.mobile.nordetix.NordetixActivity;
import app.pelnenor.mobile.respirar.RespireActivity;
import base.ComponentHost;
import binding.MainBinding;
import functions.Callback;
import lang.Checks;
import lang.DomainPattern;
import S0.NavHistory;
import urls.CharUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public final class BackPressHandler {
    public boolean enabled;
    public final CopyOnWriteArrayList callbacks;
    public Callback listener;
    public int kind;
    public Object owner;

    public BackPressHandler(ComponentHost componentHost, int i) {
        this(true);
        this.kind = i;
        this.owner = componentHost;
    }

    public BackPressHandler(boolean z) {
        this.enabled = z;
        this.callbacks = new CopyOnWriteArrayList();
    }

    public BackPressHandler(FragmentManager fragmentManager) {
        this(false);
        this.kind = 3;
        this.owner = fragmentManager;
    }

    public final void handleBack() {
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) owner;
                MainBinding mainBinding = mainActivity.binding;
                if (mainBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                WebView webView = (WebView) mainBinding.webView;
                Checks.checkNotNullExpression("webView", webView);
                DomainPattern domainPattern = NavHistory.slugPattern;
                if (!CharUtils.isAppPage(webView.getUrl())) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return;
                    }
                    this.enabled = false;
                    Callback callback = this.listener;
                    if (callback != null) {
                        callback.run();
                    }
                    mainActivity.m().b();
                    this.enabled = true;
                    Callback callback2 = this.listener;
                    if (callback2 != null) {
                        callback2.run();
                        return;
                    }
                    return;
                }
                webView.evaluateJavascript("window.tbFecharCamada ? window.tbFecharCamada() : false", new BackNavigationCallback(mainActivity, webView, this));
                return;
            case 1:
                int i = NordetixActivity.DEFAULT_INDEX;
                ((NordetixActivity) owner).leaveToHome();
                return;
            case 2:
                int i2 = RespireActivity.ZERO;
                ((RespireActivity) owner).concluir();
                return;
            default:
                FragmentManager fragmentManager = (FragmentManager) owner;
                fragmentManager.y(true);
                if (fragmentManager.h.enabled) {
                    fragmentManager.M();
                    return;
                } else {
                    fragmentManager.g.b();
                    return;
                }
        }
    }
}
