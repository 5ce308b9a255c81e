package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import app.pelnenor.mobile.R;

/** Vistas da tela da guarda noturna (layout guarda_noturna). */
public final class GuardaNoturnaBinding {
    public final ScrollView rootView;
    public final NumberPicker startPicker;
    public final NumberPicker endPicker;
    public final TextView statusText;
    public final Button confirmButton;
    public final Button primaryButton;
    public final Button extraButton;
    public final Button skipButton;

    public GuardaNoturnaBinding(
            ScrollView rootView,
            NumberPicker startPicker,
            NumberPicker endPicker,
            TextView statusText,
            Button confirmButton,
            Button primaryButton,
            Button extraButton,
            Button skipButton) {
        this.rootView = rootView;
        this.startPicker = startPicker;
        this.endPicker = endPicker;
        this.statusText = statusText;
        this.confirmButton = confirmButton;
        this.primaryButton = primaryButton;
        this.extraButton = extraButton;
        this.skipButton = skipButton;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static GuardaNoturnaBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.guarda_noturna, null, false);
        return new GuardaNoturnaBinding(
                (ScrollView) root,
                root.findViewById(R.id.startPicker),
                root.findViewById(R.id.endPicker),
                root.findViewById(R.id.statusText),
                root.findViewById(R.id.confirmButton),
                root.findViewById(R.id.primaryButton),
                root.findViewById(R.id.extraButton),
                root.findViewById(R.id.skipButton));
    }
}
