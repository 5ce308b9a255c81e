package S0;

/**
 * Os temas do app. A ordem segue a dos estilos (ver {@link ThemeUtils#styleFor}); {@code key} é o nome que o site
 * manda em {@code tema(key)} e que fica salvo nas preferências "tema".
 */
public enum ThemeState {
    CLASSICO("classico"),
    ESCURO("escuro"),
    CLARO("claro");

    public final String key;

    ThemeState(String key) {
        this.key = key;
    }

    /** O tema com esse nome; null quando o nome não é de nenhum tema. */
    public static ThemeState fromKey(String key) {
        for (ThemeState theme : values()) {
            if (theme.key.equals(key)) {
                return theme;
            }
        }
        return null;
    }
}
