/*
 * Immutable snapshot of the night-guard settings: whether the window was confirmed, the window
 * itself or null, and a millisecond time until which blocking is held off. equals and hashCode
 * compare all three fields by value, so two loads of unchanged preferences compare equal.
 */
package schedule;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleState {

    public final boolean confirmada;

    public final TimeWindow janela;

    /**
     * ScheduleUtils.isBlocking blocks only when the current time is at or past this value. The
     * unset default of 0 therefore never holds back blocking for a positive current time.
     */
    public final long encerradaAte;

    public ScheduleState(boolean z2, TimeWindow nightWindow, long j2) {
        this.confirmada = z2;
        this.janela = nightWindow;
        this.encerradaAte = j2;
    }

    public final boolean getConfirmed() {
        return this.confirmada;
    }

    public final TimeWindow getWindow() {
        return this.janela;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleState)) {
            return false;
        }
        ScheduleState nightGuardConfig = (ScheduleState) obj;
        if (this.confirmada != nightGuardConfig.confirmada) {
            return false;
        }
        return Intrinsics.areEqual(this.janela, nightGuardConfig.janela) && this.encerradaAte == nightGuardConfig.encerradaAte;
    }

    @Override
    public final int hashCode() {
        int hashCode = Boolean.hashCode(this.confirmada) * 31;
        TimeWindow nightWindow = this.janela;
        return Long.hashCode(this.encerradaAte) + ((hashCode + (nightWindow == null ? 0 : nightWindow.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "Config(confirmada=" + this.confirmada + ", janela=" + this.janela + ", encerradaAte=" + this.encerradaAte + ")";
    }
}
