package helpers;

import checks.Checks;
import binding.MainBinding;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.pelnenor.mobile.MainActivity;

// WebChromeClient
public final class ProgressChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public ProgressChromeClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        if (i == 100) {
            MainBinding mainBinding = this.activity.binding;
            if (mainBinding != null) {
                ((LinearLayout) mainBinding.loadingLayout).setVisibility(8);
            } else {
                Checks.throwUninitialized("binding");
                throw null;
            }
        }
    }
}
