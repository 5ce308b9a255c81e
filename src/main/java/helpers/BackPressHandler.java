package helpers;

import checks.Checks;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import app.pelnenor.mobile.MainActivity;
import app.pelnenor.mobile.nordetix.NordetixActivity;
import app.pelnenor.mobile.respirar.RespireActivity;
import binding.MainBinding;
import functions.Callback;
import S0.NavHistory;
import urls.CharUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Volta do sistema: 0 = MainActivity (camada do site, histórico de seções, senão sai), 1 = NordetixActivity
 * (volta ao início), 2 = RespireActivity (conclui). callbacks/listener vêm do OnBackPressedCallback que o R8 embutiu
 * aqui; o listener só é chamado se alguém o definir.
 */
public final class BackPressHandler extends OnBackPressedCallback {
    public final CopyOnWriteArrayList callbacks;
    public Callback listener;
    public int kind;
    public Object owner;

    public BackPressHandler(ComponentActivity componentHost, int i) {
        this(true);
        this.kind = i;
        this.owner = componentHost;
    }

    public BackPressHandler(boolean z) {
        super(z);
        this.callbacks = new CopyOnWriteArrayList();
    }

    @Override
    public final void handleOnBackPressed() {
        handleBack();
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
                if (!CharUtils.isAppPage(webView.getUrl())) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return;
                    }
                    setEnabled(false);
                    Callback callback = this.listener;
                    if (callback != null) {
                        callback.run();
                    }
                    mainActivity.getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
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
                ((NordetixActivity) owner).leaveToHome();
                return;
            case 2:
                ((RespireActivity) owner).concluir();
                return;
        }
    }
}
