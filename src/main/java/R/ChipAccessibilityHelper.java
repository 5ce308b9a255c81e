/*
 * Serves virtual accessibility nodes for a chip from the helper b_2. Node requests copy the
 * helper's node info, and focus queries read its focus ids. Actions on a virtual id move
 * accessibility or input focus or click the chip, while id -1 goes to the host view.
 * Integer.MIN_VALUE marks that no item is focused throughout.
 */
package R;

import J.V_2;

import K.j_2;
import K.l_2;

import R.b_2;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.WeakHashMap;

public final class ChipAccessibilityHelper extends l_2 {

    public final b_2 helper;

    public ChipAccessibilityHelper(b_2 b_2Var) {
        super(0);
        this.helper = b_2Var;
    }

    @Override
    public final j_2 a(int i2) {
        // obtain copies the helper's node, so the returned wrapper holds its own instance.
        AccessibilityNodeInfo accessibilityNodeInfo = AccessibilityNodeInfo.obtain(this.helper.n(i2).a);
        return new j_2(accessibilityNodeInfo);
    }

    @Override
    public final j_2 b(int i2) {
        b_2 b_2Var = this.helper;
        int virtualViewId;
        // Focus type 2 asks for the accessibility-focused item, otherwise the keyboard-focused one.
        if (i2 == 2) {
            virtualViewId = b_2Var.k;
        } else {
            virtualViewId = b_2Var.l;
        }
        // No item holds that focus, so there is no node to return.
        if (virtualViewId == Integer.MIN_VALUE) {
            return null;
        }
        return a(virtualViewId);
    }

    @Override
    public final boolean c(int i2, int i3, Bundle bundle) {
        b_2 b_2Var = this.helper;
        View view = b_2Var.i;
        // Id -1 is the host view itself, so it skips the switch and goes straight to the view's
        // own action handling.
        if (i2 != -1) {
            switch (i3) {
                // Action 1 is ACTION_FOCUS and 2 is ACTION_CLEAR_FOCUS; both are handed to the
                // helper.
                case 1:
                    return b_2Var.p(i2);
                case 2:
                    return b_2Var.j(i2);
                case 64:
                    AccessibilityManager accessibilityManager = b_2Var.h;
                    if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                        int i4 = b_2Var.k;
                        if (i4 != i2) {
                            // The old holder is cleared and sent a focus-cleared event (65536)
                            // before the new id gets a focused event (32768); without touch
                            // exploration, or if the id already has focus, this returns false.
                            if (i4 != Integer.MIN_VALUE) {
                                b_2Var.k = Integer.MIN_VALUE;
                                b_2Var.i.invalidate();
                                b_2Var.q(i4, 65536);
                            }
                            b_2Var.k = i2;
                            view.invalidate();
                            b_2Var.q(i2, 32768);
                            return true;
                        }
                    }
                    return false;
                case 128:
                    // Clearing (action 128) only acts on the id that holds accessibility focus.
                    if (b_2Var.k != i2) {
                        return false;
                    }
                    b_2Var.k = Integer.MIN_VALUE;
                    view.invalidate();
                    b_2Var.q(i2, 65536);
                    return true;
                default:
                    boolean z3 = false;
                    // Only click (16) on virtual ids 0 and 1 is handled; id 0 goes through the
                    // chip's normal click path.
                    i1.d d_2Var = (i1.d) b_2Var;
                    if (i3 == 16) {
                        Chip chip = d_2Var.q;
                        if (i2 == 0) {
                            return chip.performClick();
                        }
                        if (i2 == 1) {
                            // Id 1 reports true only if listener i_2 exists, and it sends event
                            // type 1 for id 1 when chip.t is set.
                            chip.playSoundEffect(0);
                            View.OnClickListener onClickListener = chip.i_2;
                            if (onClickListener != null) {
                                onClickListener.onClick(chip);
                                z3 = true;
                            }
                            if (chip.t) {
                                chip.s.q(1, 1);
                            }
                            return z3;
                        }
                    }
                    return z3;
            }
        }
        WeakHashMap weakHashMap = V_2.a;
        return view.performAccessibilityAction(i3, bundle);
    }
}
