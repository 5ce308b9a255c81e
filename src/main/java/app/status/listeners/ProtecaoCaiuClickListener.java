/*
 * Handles the buttons of a ProtecaoCaiuActivity: action 0 opens OnboardingActivity with the
 * "passo" extra set to "ACESSIBILIDADE", and any other action only closes the screen.
 */
package app.status.listeners;

import android.content.Intent;
import android.view.View;

import app.pelnenor.mobile.consent.OnboardingActivity;
import app.pelnenor.mobile.status.ProtecaoCaiuActivity;

public final class ProtecaoCaiuClickListener implements View.OnClickListener {
    public final int action;
    public final ProtecaoCaiuActivity activity;

    public ProtecaoCaiuClickListener(ProtecaoCaiuActivity protecaoCaiuActivity, int i) {
        this.action = i;
        this.activity = protecaoCaiuActivity;
    }

    public final void onClick(View view) {
        ProtecaoCaiuActivity protecaoCaiuActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = ProtecaoCaiuActivity.ZERO;
                protecaoCaiuActivity.startActivity(new Intent(protecaoCaiuActivity, OnboardingActivity.class).putExtra("passo", "ACESSIBILIDADE"));
                // finish after startActivity removes this screen from the back stack, so going
                // back from onboarding does not return here.
                protecaoCaiuActivity.finish();
                return;
            default:
                int i2 = ProtecaoCaiuActivity.ZERO;
                protecaoCaiuActivity.finish();
                return;
        }
    }
}
