package bytes;

import java.util.Arrays;

/** Trechos de arrays de bytes; passa ao Arrays do Java. */
public final class ByteArrays {

    public static byte[] copyRange(int from, int to, byte[] array) {
        return Arrays.copyOfRange(array, from, to);
    }
}
