package app.pelnenor.mobile.presenca;

import atalhos.Atalho;

/** Atalho que abre o painel pedindo a vigília. */
public final class AtalhoVigilia extends Atalho {
    public final String caminho = "/dashboard?vigilia=pedir";

    @Override
    public final String getCaminho() { return caminho; }
}
