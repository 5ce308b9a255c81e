package app.block;

/** Tipo de um bloqueio no registro, com o rótulo mostrado na tela de status. */
public enum BlockType {
    APOSTA("Aposta"),
    CONTEUDO("Conteúdo adulto"),
    SITE("Site da lista"),
    PALAVRA("Palavra-chave"),
    FOCO("Modo Foco"),
    APP("App bloqueado"),
    REFORCO("Reforço"),
    NOITE("Guarda noturna");

    public final String label;

    BlockType(String label) {
        this.label = label;
    }
}
