package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.pelnenor.mobile.R;

/** Views da tela de respiração (layout respire). */
public final class RespireBinding {
    public final View rootView;
    public final FrameLayout circleContainer;
    public final View circleView;
    public final TextView counterText;
    public final TextView phaseText;
    public final TextView wordText;
    public final TextView modeText;
    public final Button concludeButton;

    public RespireBinding(View rootView) {
        this.rootView = rootView;
        this.circleContainer = rootView.findViewById(R.id.circleContainer);
        this.circleView = rootView.findViewById(R.id.circleView);
        this.counterText = rootView.findViewById(R.id.counterText);
        this.phaseText = rootView.findViewById(R.id.phaseText);
        this.wordText = rootView.findViewById(R.id.wordText);
        this.modeText = rootView.findViewById(R.id.modeText);
        this.concludeButton = rootView.findViewById(R.id.concludeButton);
    }

    public static RespireBinding inflate(LayoutInflater inflater) {
        return new RespireBinding(inflater.inflate(R.layout.respire, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
