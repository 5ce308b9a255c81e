package text;

import kotlin.text.StringsKt;

/** Troca de todas as ocorrências de um texto pelo nome que o código usa; passa ao StringsKt do Kotlin. */
public final class Replacements {

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
