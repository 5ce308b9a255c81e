package app.pelnenor.mobile.presenca;

import atalhos.Atalho;

/** Atalho que abre o painel na seção de foco. */
public final class AtalhoFoco extends Atalho {
    public final String caminho = "/dashboard?section=foco";

    @Override
    public final String getCaminho() { return caminho; }
}
