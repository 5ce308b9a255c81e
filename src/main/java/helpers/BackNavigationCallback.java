package helpers;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.pelnenor.mobile.MainActivity;
import collections.CollectionUtils;
import collections.Deque;
import functions.Callback;
import js.JsStrings;
import lang.Checks;
import S0.NavHistory;
import util.JsBuilder;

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
        Deque history = navigationController.history;
        String targetSection;
        if (history.size >= 2) {
            history.removeLast();
            if (history.isEmpty()) {
                throw new NoSuchElementException("ArrayDeque is empty.");
            }
            Object[] elements = history.elementData;
            int head = history.head;
            targetSection = (String) elements[history.positiveMod(CollectionUtils.lastIndex(history) + head)];
        } else {
            Object last;
            if (history.isEmpty()) {
                last = null;
            } else {
                Object[] elements = history.elementData;
                int head = history.head;
                last = elements[history.positiveMod(CollectionUtils.lastIndex(history) + head)];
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
            this.webView.evaluateJavascript(JsBuilder.concat("window.tbIrPara && window.tbIrPara(", JsStrings.quote(targetSection), ")"), null);
            return;
        }
        BackPressHandler secondaryPendingBack = this.owner;
        secondaryPendingBack.enabled = false;
        Callback onConsumed = secondaryPendingBack.listener;
        if (onConsumed != null) {
            onConsumed.run();
        }
        ((MainActivity) secondaryPendingBack.owner).m().b();
        secondaryPendingBack.enabled = true;
        Callback callback3 = secondaryPendingBack.listener;
        if (callback3 != null) {
            callback3.run();
        }
    }
}
