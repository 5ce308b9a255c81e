package chars;

import kotlin.text.CharsKt;

/** Classificação de caracteres; passa ao CharsKt do Kotlin. */
public final class CharUtils {

    public static boolean isWhitespace(char c) {
        return CharsKt.isWhitespace(c);
    }
}
