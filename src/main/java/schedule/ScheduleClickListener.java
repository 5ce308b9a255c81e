/*
 * Routes clicks on the night-guard screen to one of four actions, picked by the integer given at
 * construction, so one listener class can serve several buttons. Action 0 applies the activity's
 * suggested window when there is one. Action 1 reads the start and end pickers and turns their
 * hours into minutes. It then either shows a status text, when they match, or passes a new
 * TimeWindow to the activity for confirmation. Action 2 and any other value open PausarActivity
 * with different "modo" extras. The activity's binding is read only at click time, so it must be
 * set before a click on action 1.
 */
package schedule;

import android.content.Intent;
import android.view.View;

import app.pelnenor.mobile.noite.GuardaNoturnaActivity;
import app.pelnenor.mobile.status.PausarActivity;

import databinding.GuardaNoturnaBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 or 2, with every other value, negatives included, taking
     * the default branch.
     */
    public final int action;
    public final GuardaNoturnaActivity activity;

    public ScheduleClickListener(GuardaNoturnaActivity guardaNoturnaActivity, int i2) {
        this.action = i2;
        this.activity = guardaNoturnaActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TimeWindow nightWindow = this.activity.janelaSugerida;
                if (nightWindow != null) {
                    this.activity.applyWindow(nightWindow);
                }
                break;
            case 1:
                GuardaNoturnaBinding contextHolder = this.activity.binding;
                if (contextHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The pickers hold hours; the window is stored in minutes.
                int value = contextHolder.startPicker.getValue() * 60;
                GuardaNoturnaBinding contextHolder2 = this.activity.binding;
                if (contextHolder2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                int value2 = contextHolder2.endPicker.getValue() * 60;
                // Equal hours would make a TimeWindow with equal ends, which its constructor
                // rejects, so this case shows a status text instead. For example, start 22 and end
                // 22 both become 1320.
                if (value == value2) {
                    GuardaNoturnaBinding contextHolder3 = this.activity.binding;
                    if (contextHolder3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    contextHolder3.statusText.setText(2131820806);
                    break;
                } else {
                    this.activity.confirmarJanela(new TimeWindow(value, value2));
                    break;
                }
            case 2:
                this.activity.startActivity(new Intent(this.activity, PausarActivity.class).putExtra("modo", "noite_encerrar"));
                break;
            default:
                this.activity.startActivity(new Intent(this.activity, PausarActivity.class).putExtra("modo", "noite_desligar"));
                break;
        }
    }
}
