package helpers;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.pelnenor.mobile.MainActivity;
import app.ui.components.ShapeAppearanceHolder;
import kotlin.jvm.internal.Intrinsics;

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
                ShapeAppearanceHolder mainBinding = mainActivity.binding;
                if (mainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((LinearLayout) mainBinding.topRightCorner).setVisibility(8);
                ShapeAppearanceHolder mainBinding2 = mainActivity.binding;
                if (mainBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((WebView) mainBinding2.leftEdge).reload();
                return;
        }
    }
}
