/*
 * Carries why something was blocked as three parts: a reason key, a count of minutes and an
 * optional H:MM time. Equality and hashing use all three fields.
 */
package nordetix;

import kotlin.jvm.internal.Intrinsics;

public final class Motivo {
    public final MotivoChave chave;
    public final int minutos;
    /** Horário formatado (H:MM), quando relevante. */
    public final String hora;

    /**
     * Mask bit 2 forces minutos to 0 and mask bit 4 forces hora to null, whatever was passed in.
     * MotivoBuilder passes 6 to clear both, 2 to keep only hora and 4 to keep only minutos.
     */
    public Motivo(MotivoChave chave, int minutos, String hora, int mask) {
        minutos = (mask & 2) != 0 ? 0 : minutos;
        hora = (mask & 4) != 0 ? null : hora;
        this.chave = chave;
        this.minutos = minutos;
        this.hora = hora;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Motivo)) {
            return false;
        }
        Motivo motivo = (Motivo) obj;
        return this.chave == motivo.chave && this.minutos == motivo.minutos && Intrinsics.areEqual(this.hora, motivo.hora);
    }

    @Override
    public final int hashCode() {
        // The hash is (chave × 31 + minutos) × 31 plus the hash of hora, with a null hora counting
        // as 0.
        int hash = ((this.chave.hashCode() * 31) + Integer.hashCode(this.minutos)) * 31;
        String str = this.hora;
        return hash + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "Motivo(chave=" + this.chave + ", minutos=" + this.minutos + ", hora=" + this.hora + ")";
    }
}
