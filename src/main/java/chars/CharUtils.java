package chars;

import kotlin.text.CharsKt;

/** Classificação de caracteres pelo nome que o código usa; passa ao CharsKt do Kotlin. */
public final class CharUtils {

    public static boolean isWhitespace(char c) {
        return CharsKt.isWhitespace(c);
    }
}
