package helpers;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import app.pelnenor.mobile.MainActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import android.app.Dialog;

// DialogInterface.OnShowListener
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final Dialog dialog;

    public BottomSheetShowListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        int i = MainActivity.ZERO_VALUE;

        FrameLayout frameLayout = (FrameLayout) this.dialog.findViewById(2131296427);
        if (frameLayout != null) {
            frameLayout.setBackgroundColor(0);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
        }
    }
}
