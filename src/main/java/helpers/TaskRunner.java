package helpers;

import checks.Checks;
import android.content.ContextWrapper;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;

import app.pelnenor.mobile.MainActivity;
import app.pelnenor.mobile.service.PelneNorAccessibilityService;
import binding.MainBinding;
import kotlin.Unit;
import functions.Callback;
import tasks.Task;

public final class TaskRunner implements Callback {
    public final int kind;
    public final ContextWrapper context;

    public TaskRunner(ContextWrapper contextWrapper, int i) {
        this.kind = i;
        this.context = contextWrapper;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0:
                MainBinding mainBinding = ((MainActivity) this.context).binding;
                if (mainBinding != null) {
                    ((WebView) mainBinding.webView).evaluateJavascript("window.tbSair && window.tbSair()", null);
                    return Unit.INSTANCE;
                }
                Checks.throwUninitialized("binding");
                throw null;
            case 1:
                PelneNorAccessibilityService pelneNorAccessibilityService = (PelneNorAccessibilityService) this.context;
                pelneNorAccessibilityService.mainHandler.post(new Task(10, pelneNorAccessibilityService));
                return Unit.INSTANCE;
            default:
                ((ComponentActivity) this.context).reportFullyDrawn();
                return null;
        }
    }
}
