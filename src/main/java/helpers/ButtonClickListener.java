package helpers;

import checks.Checks;
import binding.MainBinding;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.pelnenor.mobile.MainActivity;

// OnClickListener
public final class ButtonClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public ButtonClickListener(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = MainActivity.ZERO_VALUE;
                mainActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                MainBinding mainBinding = mainActivity.binding;
                if (mainBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                ((LinearLayout) mainBinding.errorLayout).setVisibility(8);
                MainBinding mainBinding2 = mainActivity.binding;
                if (mainBinding2 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                ((WebView) mainBinding2.webView).reload();
                return;
        }
    }
}
