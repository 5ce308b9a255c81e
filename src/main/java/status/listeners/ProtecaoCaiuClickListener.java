/*
 * Serves the two buttons of ProtecaoCaiuActivity. Action 0 opens OnboardingActivity with the
 * "passo" extra set to "ACESSIBILIDADE" and then finishes the current activity, so it is not left
 * behind in the back stack. Every other action code only finishes the activity.
 */
package status.listeners;

import android.content.Intent;
import android.view.View;

import app.pelnenor.mobile.consent.OnboardingActivity;
import app.pelnenor.mobile.status.ProtecaoCaiuActivity;

public final class ProtecaoCaiuClickListener implements View.OnClickListener {
    public final int action;
    public final ProtecaoCaiuActivity activity;

    public ProtecaoCaiuClickListener(ProtecaoCaiuActivity protecaoCaiuActivity, int action) {
        this.action = action;
        this.activity = protecaoCaiuActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ProtecaoCaiuActivity protecaoCaiuActivity = this.activity;
        switch (action) {
            case 0:
                int initMarker = ProtecaoCaiuActivity.INIT_MARKER;
                Intent intent = new Intent(protecaoCaiuActivity, OnboardingActivity.class).putExtra("passo", "ACESSIBILIDADE");
                protecaoCaiuActivity.startActivity(intent);
                protecaoCaiuActivity.finish();
                return;
            default:
                int initMarker2 = ProtecaoCaiuActivity.INIT_MARKER;
                protecaoCaiuActivity.finish();
                return;
        }
    }
}
