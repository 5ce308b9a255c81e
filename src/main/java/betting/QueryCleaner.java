package betting;

/** Texto da barra de endereço dos navegadores. */
public abstract class QueryCleaner {

    /** Tira os caracteres invisíveis (marcas de direção, espaços de largura zero) que a barra insere. */
    public static String clean(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.getType(c) != Character.FORMAT) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
