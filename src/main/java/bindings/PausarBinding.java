package bindings;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Views do layout da PausarActivity (activity_pausar). O botão "pedir a um amigo" e o texto que
 * acompanha o pedido aparecem com mais de um nome (campos que apontam para a mesma view).
 */
public final class PausarBinding {
    public final ScrollView scrollView;
    public final Button cancelButton;
    public final Button confirmButton;
    public final MaterialButtonToggleGroup durationGroup;
    public final TextView descriptionText;
    public final TextView statusText;
    public final TextView durationLabel;
    public final Button secondaryButton;
    public final Button actionButton;
    public final Button pauseButton;
    public final Button notifyButton;
    public final TextView countdownText;
    public final TextView titleText;
    public final TextView verseReferenceText;
    public final TextView verseText;

    public PausarBinding(ScrollView scrollView, Button cancelButton, Button confirmButton,
            MaterialButtonToggleGroup durationGroup, TextView descriptionText, TextView durationLabel,
            Button secondaryButton, TextView countdownText, TextView titleText, TextView verseReferenceText,
            TextView verseText) {
        this.scrollView = scrollView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.durationGroup = durationGroup;
        this.descriptionText = descriptionText;
        this.statusText = descriptionText;
        this.durationLabel = durationLabel;
        this.secondaryButton = secondaryButton;
        this.actionButton = secondaryButton;
        this.pauseButton = secondaryButton;
        this.notifyButton = secondaryButton;
        this.countdownText = countdownText;
        this.titleText = titleText;
        this.verseReferenceText = verseReferenceText;
        this.verseText = verseText;
    }
}
