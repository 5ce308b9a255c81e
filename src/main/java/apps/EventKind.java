package apps;

/** Tipo do evento de acessibilidade: troca de janela ou mudança de conteúdo. */
public enum EventKind {
    JANELA,
    CONTEUDO
}
