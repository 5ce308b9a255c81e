/*
 * Holds one verse: its text, its reference, a list of themes and a short flag. It is a value
 * object compared field by field with null-safe equality, and its hash and toString use the same
 * four fields.
 */
package nordetix;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Versiculo {
    public final String texto;
    public final String referencia;
    public final List temas;
    public final boolean curto;

    public Versiculo(String texto, String referencia, ArrayList temas, boolean curto) {
        this.texto = texto;
        this.referencia = referencia;
        this.temas = temas;
        this.curto = curto;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Versiculo)) {
            return false;
        }
        Versiculo versiculo = (Versiculo) obj;
        return Intrinsics.areEqual(this.texto, versiculo.texto) && Intrinsics.areEqual(this.referencia, versiculo.referencia) && Intrinsics.areEqual(this.temas, versiculo.temas) && this.curto == versiculo.curto;
    }

    @Override
    public final int hashCode() {
        // The hash folds the fields in the order texto, referencia, temas, curto, multiplying the
        // running value by 31 before each addition. For example, it starts with texto × 31 +
        // referencia, then multiplies that by 31 and adds temas.
        return Boolean.hashCode(this.curto) + ((this.temas.hashCode() + ((this.referencia.hashCode() + (this.texto.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Versiculo(texto=" + this.texto + ", referencia=" + this.referencia + ", temas=" + this.temas + ", curto=" + this.curto + ")";
    }
}
