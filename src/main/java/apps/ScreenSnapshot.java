package apps;

/** O que a barra de endereço do navegador mostra: se está em edição, o texto dela e a URL da página aberta. */
public final class ScreenSnapshot {
    public final boolean editing;
    public final String text;
    public final String url;

    public ScreenSnapshot(boolean editing, String text, String url) {
        this.editing = editing;
        this.text = text;
        this.url = url;
    }

    /** Sem barra lida: só a URL (null = nenhuma). */
    public ScreenSnapshot(String url) {
        this(false, null, url);
    }
}
