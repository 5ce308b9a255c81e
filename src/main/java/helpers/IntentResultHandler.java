package helpers;

import android.content.Intent;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.pelnenor.mobile.MainActivity;
import binding.MainBinding;
import js.JsStrings;
import lang.Checks;
import lang.DomainPattern;
import listeners.FailureListener;
import listeners.SuccessListener;
import S0.NavHistory;
import urls.CharUtils;
import widget.ResultListener;

public final class IntentResultHandler implements SuccessListener, FailureListener, ResultListener, ActivityResultCallback {
    public final MainActivity activity;

    public IntentResultHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        int i = MainActivity.ZERO_VALUE;

        Intent intent = result.c;
        if (intent == null || result.b != -1) {
            return;
        }
        String stringExtra = intent.getStringExtra("destino");
        if (stringExtra == null) {
            stringExtra = "bloqueio";
        }
        String stringExtra2 = intent.getStringExtra("apps");
        if (stringExtra2 != null) {
            DomainPattern domainPattern = NavHistory.slugPattern;
            MainActivity mainActivity = this.activity;
            MainBinding mainBinding = mainActivity.binding;
            if (mainBinding == null) {
                Checks.throwUninitialized("binding");
                throw null;
            }
            String url = ((WebView) mainBinding.webView).getUrl();
            if (CharUtils.isAppPage(url)) {
                MainBinding mainBinding2 = mainActivity.binding;
                if (mainBinding2 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                ((WebView) mainBinding2.webView).evaluateJavascript("window.tbAppsEscolhidos && window.tbAppsEscolhidos(" + JsStrings.quote(stringExtra) + ", " + stringExtra2 + ")", null);
            }
        }
    }
}
