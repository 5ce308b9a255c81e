/*
 * Holds direct references to a screen's child views, filled by one of two constructors for two
 * layout shapes. The ScrollView form receives a MaterialButtonToggleGroup and a Button for the
 * counter, while the LinearLayout form receives plain TextViews for both. The fields use types
 * wide enough for both constructors, and neither constructor stores its root view.
 */
package app.ui.components;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;

public final class LayoutViews {
  public final Button cancelButton;
  public final Button confirmButton;
  /**
   * Declared TextView, which also accepts the Button passed by the ScrollView constructor, since
   * Button extends TextView.
   */
  public final TextView counterView;
  public final TextView detailView;
  public final TextView footerView;
  public final TextView hintView;
  public final TextView messageView;
  public final TextView statusView;
  /**
   * Typed View so it can take the toggle group in one layout and a TextView in the other; code
   * using group-specific methods has to check the runtime type first.
   */
  public final View toggleGroup;
  public final TextView titleView;

  public LayoutViews(
      ScrollView rootView,
      Button confirmButton,
      Button cancelButton,
      MaterialButtonToggleGroup toggleGroup,
      TextView titleView,
      TextView messageView,
      Button counterView,
      TextView detailView,
      TextView footerView,
      TextView statusView,
      TextView hintView) {
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.toggleGroup = toggleGroup;
    this.titleView = titleView;
    this.messageView = messageView;
    this.counterView = counterView;
    this.detailView = detailView;
    this.footerView = footerView;
    this.statusView = statusView;
    this.hintView = hintView;
  }

  /**
   * Argument order differs from the first constructor, so positional calls must follow this
   * parameter list; here toggleGroup and counterView are plain TextViews.
   */
  public LayoutViews(
      LinearLayout rootView,
      TextView titleView,
      TextView messageView,
      TextView detailView,
      TextView footerView,
      TextView statusView,
      Button confirmButton,
      TextView hintView,
      TextView toggleGroup,
      TextView counterView,
      Button cancelButton) {
    this.titleView = titleView;
    this.messageView = messageView;
    this.detailView = detailView;
    this.footerView = footerView;
    this.statusView = statusView;
    this.confirmButton = confirmButton;
    this.hintView = hintView;
    this.toggleGroup = toggleGroup;
    this.counterView = counterView;
    this.cancelButton = cancelButton;
  }
}
