package helpers;

import checks.Checks;
import binding.MainBinding;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.pelnenor.mobile.MainActivity;
import S0.NavHistory;
import S0.SectionMenu;
import kotlin.text.StringsKt;
import urls.CharUtils;


public final class AuthWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public AuthWebViewClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url;
        if (webResourceRequest != null && (url = webResourceRequest.getUrl()) != null) {
            String uri = url.toString();
            if (uri != null && !StringsKt.startsWith(uri, "https://portal.example/", false) && !StringsKt.startsWith(uri, "portalapp://", false)) {
                try {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
                    return true;
                } catch (Exception e) {
                    Log.e("PortalApp", "Erro abrindo link externo: " + e);
                }
            }
        }
        return false;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        MainBinding mainBinding = this.activity.binding;
        if (mainBinding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        ((LinearLayout) mainBinding.loadingLayout).setVisibility(8);
        if (str == null || !StringsKt.startsWith(str, "https://portal.example/", false) || webView == null) {
            return;
        }
        webView.evaluateJavascript("(function() {\n    if (window.__tbBridgeInstalled) return;\n    window.__tbBridgeInstalled = true;\n\n    var origFetch = window.fetch;\n    window.fetch = function(input, init) {\n        var url = (typeof input === 'string') ? input : (input && input.url) || '';\n        var responsePromise = origFetch.apply(this, arguments);\n\n        responsePromise.then(function(response) {\n            // APPS-LOGIN-001: o login com chave de acesso devolve o mesmo formato do /api/login\n            if (url.indexOf('/api/login') !== -1 || url.indexOf('/api/chave-acesso/login') !== -1) {\n                response.clone().json().then(function(data) {\n                    if (data && data.sucesso === true && data.auth_token && data.usuario && data.usuario.email) {\n                        window.PelneNorAuthBridge.onAuthCaptured(\n                            data.auth_token,\n                            data.usuario.email,\n                            !!data.usuario.is_admin\n                        );\n                    }\n                }).catch(function() {});\n            } else if (url.indexOf('/api/logout') !== -1) {\n                window.PelneNorAuthBridge.onLogout();\n            }\n        }).catch(function() {});\n\n        return responsePromise;\n    };\n})();", null);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        WebSettings settings;
        super.onPageStarted(webView, str, bitmap);
        MainActivity mainActivity = this.activity;
        if (CharUtils.isAppPage(str)) {
            mainActivity.stateHolder.history.clear();
        }
        if (webView != null && (settings = webView.getSettings()) != null) {
            int i = MainActivity.ZERO_VALUE;
            float f = mainActivity.getResources().getConfiguration().fontScale;
            boolean appPage = CharUtils.isAppPage(str);
            int textZoom = 100;
            if (!appPage && (str == null || !SectionMenu.urlPattern.matches(str)) && !Float.isNaN(f) && !(f <= 0.0f)) {
                float scaled = f * 100;
                if (Float.isNaN(scaled)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                int round = Math.round(scaled);
                textZoom = round > 200 ? 200 : round;
            }
            settings.setTextZoom(textZoom);
        }
        int i = MainActivity.ZERO_VALUE;
        mainActivity.setChromeVisible(false);
        mainActivity.currentSection = null;
        mainActivity.pageTitle = "";
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
            StringBuilder sb = new StringBuilder("WebView error: ");
            sb.append(webResourceError != null ? webResourceError.getDescription() : null);
            Log.e("PortalApp", sb.toString());
            MainActivity mainActivity = this.activity;
            MainBinding mainBinding = mainActivity.binding;
            if (mainBinding == null) {
                Checks.throwUninitialized("binding");
                throw null;
            }
            ((LinearLayout) mainBinding.loadingLayout).setVisibility(8);
            MainBinding mainBinding2 = mainActivity.binding;
            if (mainBinding2 != null) {
                ((LinearLayout) mainBinding2.errorLayout).setVisibility(0);
            } else {
                Checks.throwUninitialized("binding");
                throw null;
            }
        }
    }
}
