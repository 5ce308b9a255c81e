package app.update;

import android.content.Intent;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import app.pelnenor.mobile.MainActivity;
import app.pelnenor.mobile.apps.SeletorAppsActivity;
import app.pelnenor.mobile.service.PelneNorAccessibilityService;
import app.search.AccessUtils;

import S0.WebBridge;

/**
 * Tarefas curtas na thread principal. Tipo 1: troca o texto da barra de endereço focada pela URL da busca segura e
 * confirma com Enter (API 30+); sem barra editável, abre a URL no navegador. Tipo 2: abre o seletor de apps da ponte
 * JS (escolherApps), com o destino e os apps já escolhidos.
 */
public final class MultiTask implements Runnable {
    public final Object target;
    public final String first;
    public final String second;
    public final int kind;

    public MultiTask(Object target, String first, String second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                PelneNorAccessibilityService service = (PelneNorAccessibilityService) this.target;
                String pacote = this.first;
                String url = this.second;
                boolean done = false;
                AccessibilityNodeInfo root = service.getRootInActiveWindow();
                if (root != null) {
                    try {
                        AccessibilityNodeInfo bar = root.findFocus(AccessibilityNodeInfo.FOCUS_INPUT);
                        if (bar != null) {
                            try {
                                CharSequence barPackage = bar.getPackageName();
                                if (bar.isEditable() && barPackage != null && pacote.equals(barPackage.toString())) {
                                    Bundle args = new Bundle();
                                    args.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, url);
                                    done = bar.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, args)
                                            && bar.performAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER.getId());
                                }
                            } finally {
                                AccessUtils.recycle(bar);
                            }
                        }
                    } finally {
                        AccessUtils.recycle(root);
                    }
                }
                if (!done) {
                    AccessUtils.openUrl(service, pacote, url);
                }
                return;
            }
            default: {
                MainActivity activity = (MainActivity) ((WebBridge) this.target).callback;
                Intent intent = new Intent(activity, SeletorAppsActivity.class)
                        .putExtra("destino", this.first)
                        .putExtra("ja_escolhidos", this.second);
                activity.activityLauncher.launch(intent);
            }
        }
    }
}
