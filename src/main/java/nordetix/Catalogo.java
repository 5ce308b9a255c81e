/*
 * Holds a catalog version string and its item list in final fields, as a value object whose equals
 * compares both fields with null-safe equality and whose hashCode combines the same two fields.
 */
package nordetix;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Catalogo {
    public final String versao;
    public final List itens;

    public Catalogo(String versao, ArrayList itens) {
        this.versao = versao;
        this.itens = itens;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Catalogo)) {
            return false;
        }
        Catalogo catalogo = (Catalogo) obj;
        return Intrinsics.areEqual(this.versao, catalogo.versao) && Intrinsics.areEqual(this.itens, catalogo.itens);
    }

    @Override
    public final int hashCode() {
        // The hash is itens.hashCode() + 31 × versao.hashCode(), so two catalogs that equals
        // treats as equal also share a hash.
        return this.itens.hashCode() + (this.versao.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Catalogo(versao=" + this.versao + ", itens=" + this.itens + ")";
    }
}
