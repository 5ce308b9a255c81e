package app.night;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.pelnenor.mobile.noite.GuardaNoturnaActivity;
import app.pelnenor.mobile.status.PausarActivity;

import app.ui.components.ContextHolder;

import b2.g_2;

public final class NightGuardClickListener implements View.OnClickListener {
    public final int action;
    public final GuardaNoturnaActivity activity;

    public NightGuardClickListener(GuardaNoturnaActivity guardaNoturnaActivity, int i2) {
        this.action = i2;
        this.activity = guardaNoturnaActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                NightWindow nightWindow = this.activity.currentWindow;
                if (nightWindow != null) {
                    this.activity.applyWindow(nightWindow);
                }
                break;
            case 1:
                ContextHolder contextHolder = this.activity.binding;
                if (contextHolder == null) {
                    g_2.g("binding");
                    throw null;
                }
                // The pickers hold hours; the window is stored in minutes.
                int value = ((NumberPicker) contextHolder.taskList).getValue() * 60;
                ContextHolder contextHolder2 = this.activity.binding;
                if (contextHolder2 == null) {
                    g_2.g("binding");
                    throw null;
                }
                int value2 = ((NumberPicker) contextHolder2.dispatchOptions).getValue() * 60;
                if (value == value2) {
                    ContextHolder contextHolder3 = this.activity.binding;
                    if (contextHolder3 == null) {
                        g_2.g("binding");
                        throw null;
                    }
                    ((TextView) contextHolder3.database).setText(2131820806);
                    break;
                } else {
                    this.activity.applyWindow(new NightWindow(value, value2));
                    break;
                }
            case 2:
                int i2 = GuardaNoturnaActivity.initMarker;
                this.activity.startActivity(new Intent(this.activity, PausarActivity.class).putExtra("modo", "noite_encerrar"));
                break;
            default:
                int i3 = GuardaNoturnaActivity.initMarker;
                this.activity.startActivity(new Intent(this.activity, PausarActivity.class).putExtra("modo", "noite_desligar"));
                break;
        }
    }
}
