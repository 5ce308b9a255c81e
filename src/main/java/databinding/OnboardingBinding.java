package databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** Views do layout da OnboardingActivity (activity_onboarding). */
public final class OnboardingBinding {
    public final ScrollView root;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final LinearLayout infoCard;
    public final TextView bodyText;
    public final Button infoCardButton;
    public final TextView infoCardText;
    public final TextView infoCardTitle;
    public final TextView progressText;
    public final TextView titleText;

    public OnboardingBinding(ScrollView root, Button primaryButton, Button secondaryButton, LinearLayout infoCard,
            TextView bodyText, Button infoCardButton, TextView infoCardText, TextView infoCardTitle,
            TextView progressText, TextView titleText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.infoCard = infoCard;
        this.bodyText = bodyText;
        this.infoCardButton = infoCardButton;
        this.infoCardText = infoCardText;
        this.infoCardTitle = infoCardTitle;
        this.progressText = progressText;
        this.titleText = titleText;
    }
}
