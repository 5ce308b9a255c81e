package helpers;

import android.webkit.ValueCallback;

import app.pelnenor.mobile.MainActivity;
import S0.SectionMenu;

// ValueCallback
public final class UrlResultCallback implements ValueCallback {
    public final MainActivity activity;

    public UrlResultCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        MainActivity mainActivity = this.activity;
        mainActivity.sectionsRequested = false;
        if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
            return;
        }
        mainActivity.showSectionsSheet(SectionMenu.menuFor(str));
    }
}
