package app.night;

import b2.g_2;

public final class NightGuardConfig {

    public final boolean confirmada;

    public final NightWindow janela;

    public final long encerradaAte;

    public NightGuardConfig(boolean z2, NightWindow nightWindow, long j2) {
        this.confirmada = z2;
        this.janela = nightWindow;
        this.encerradaAte = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NightGuardConfig)) {
            return false;
        }
        NightGuardConfig nightGuardConfig = (NightGuardConfig) obj;
        if (this.confirmada != nightGuardConfig.confirmada) {
            return false;
        }
        return g_2.a(this.janela, nightGuardConfig.janela) && this.encerradaAte == nightGuardConfig.encerradaAte;
    }

    @Override
    public final int hashCode() {
        int hashCode = Boolean.hashCode(this.confirmada) * 31;
        NightWindow nightWindow = this.janela;
        return Long.hashCode(this.encerradaAte) + ((hashCode + (nightWindow == null ? 0 : nightWindow.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "Config(confirmada=" + this.confirmada + ", janela=" + this.janela + ", encerradaAte=" + this.encerradaAte + ")";
    }
}
