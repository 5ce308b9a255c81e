/*
 * Declares a getter and setter for a button's tint color list plus a setter for its PorterDuff
 * tint mode.
 */
package app.ui.state;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface SupportButtonTintable {
    ColorStateList getSupportButtonTintList();

    void setSupportButtonTintList(ColorStateList colorStateList);

    void setSupportButtonTintMode(PorterDuff.Mode mode);
}
