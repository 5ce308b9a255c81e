package text;

import kotlin.text.StringsKt;

/** Funções de texto; cada uma passa ao StringsKt do Kotlin. */
public final class StringUtils {

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    /** Tem um ponto, como um endereço ("exemplo.com"). */
    public static boolean looksLikeHost(CharSequence text) {
        return StringsKt.contains(text, '.', false);
    }

    public static String substringBefore(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String substringAfter(String text, String delimiter) {
        return StringsKt.substringAfter(text, delimiter, text);
    }
}
