/*
 * Routes a view click to one action chosen by the type code given at construction, casting target
 * to the class that action needs. Type 0 runs a Callback, 1 calls H on its n_2 target, 2 clears
 * the EditText held by a ClearTextHelper, and 3 forwards to IconToggleHelper. Any other value
 * toggles password masking through PasswordToggleHelper. A target that does not match its type
 * fails with ClassCastException only when the click arrives.
 */
package app.update;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.datepicker.n_2;

import functions.Callback;
import textfield.ClearTextHelper;
import textfield.IconToggleHelper;
import textfield.PasswordToggleHelper;

public final class ClickDispatcher implements android.view.View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.type) {
            case 0:
                Callback callback = (Callback) this.target;
                callback.invoke();
                break;
            case 1:
                n_2 picker = (n_2) this.target;
                picker.H();
                throw null;
            case 2:
                ClearTextHelper clearHelper = (ClearTextHelper) this.target;
                EditText editText = clearHelper.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // refreshState runs whenever an EditText is attached, even when getText
                    // returned null and nothing was cleared.
                    clearHelper.refreshState();
                }
                break;
            case 3:
                IconToggleHelper holder = (IconToggleHelper) this.target;
                holder.onIconClick();
                break;
            default:
                PasswordToggleHelper helper = (PasswordToggleHelper) this.target;
                TextView textView = helper.textView;
                if (textView != null) {
                    // The caret position is saved before the transformation method is swapped and
                    // restored afterwards when it is non-negative, so the caret stays where it
                    // was.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = helper.textView;
                    // Masked text (PasswordTransformationMethod) is revealed by clearing the
                    // method; any other state, including no method at all, becomes masked.
                    if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        helper.textView.setTransformationMethod(null);
                    } else {
                        helper.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        helper.textView.setSelection(selectionEnd);
                    }
                    // State is refreshed only when a TextView exists; with none, the click does
                    // nothing.
                    helper.refreshState();
                    break;
                }
                break;
        }
    }
}
