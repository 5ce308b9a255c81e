package layouts;

import android.widget.ScrollView;

import com.google.android.material.materialswitch.MaterialSwitch;

/** Views do layout da IntocaveisActivity (activity_intocaveis); {@code c} é a chave "Telegram livre". */
public final class IntocaveisBinding {
    public final ScrollView root;
    public final MaterialSwitch c;

    public IntocaveisBinding(ScrollView root, MaterialSwitch c) {
        this.root = root;
        this.c = c;
    }
}
