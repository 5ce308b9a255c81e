package helpers;

import checks.Checks;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.pelnenor.mobile.MainActivity;
import kotlin.collections.ArrayDeque;
import functions.Callback;
import org.json.JSONObject;
import S0.NavHistory;

import java.util.NoSuchElementException;

// ValueCallback
public final class BackNavigationCallback implements ValueCallback {
    public final MainActivity activity;
    public final WebView webView;
    public final BackPressHandler owner;

    public BackNavigationCallback(MainActivity mainActivity, WebView webView, BackPressHandler handler) {
        this.activity = mainActivity;
        this.webView = webView;
        this.owner = handler;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        if (Checks.areEqual((String) obj, "true")) {
            return;
        }
        NavHistory navigationController = this.activity.stateHolder;
        ArrayDeque history = navigationController.history;
        String targetSection;
        if (history.size() >= 2) {
            history.removeLast();
            if (history.isEmpty()) {
                throw new NoSuchElementException("ArrayDeque is empty.");
            }
            targetSection = (String) history.last();
        } else {
            Object last;
            if (history.isEmpty()) {
                last = null;
            } else {
                last = history.last();
            }
            String lastSection = (String) last;
            if (lastSection != null) {
                targetSection = navigationController.homeSection;
                if (!lastSection.equals(targetSection)) {
                    history.clear();
                    history.addLast(targetSection);
                } else {
                    targetSection = null;
                }
            } else {
                targetSection = null;
            }
        }
        if (targetSection != null) {
            this.webView.evaluateJavascript("window.tbIrPara && window.tbIrPara(" + JSONObject.quote(targetSection) + ")", null);
            return;
        }
        BackPressHandler secondaryPendingBack = this.owner;
        secondaryPendingBack.setEnabled(false);
        Callback onConsumed = secondaryPendingBack.listener;
        if (onConsumed != null) {
            onConsumed.run();
        }
        ((MainActivity) secondaryPendingBack.owner).getOnBackPressedDispatcher().onBackPressed();
        secondaryPendingBack.setEnabled(true);
        Callback callback3 = secondaryPendingBack.listener;
        if (callback3 != null) {
            callback3.run();
        }
    }
}
