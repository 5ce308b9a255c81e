/*
 * Validates an update. parse turns the server's JSON reply into a RemoteInfo only when every field
 * is usable and returns null otherwise. verify checks a downloaded file against that RemoteInfo,
 * first by length and then by the SHA-256 digest computed by sha256Hex. I/O and digest errors in
 * verify are rethrown unchecked through sneakyThrow instead of being reported as false.
 */
package app.update;

import json.JsonObject;
import text.StringUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.io.CloseableKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/** Confere as informações de versão do servidor e o SHA-256 do arquivo. */
public abstract class UpdateVerifier {
    /**
     * Accepts exactly 64 lowercase hex digits, which is why parse trims and lowercases the hash
     * before matching.
     */
    public static final Regex SHA256_PATTERN = new Regex("^[0-9a-f]{64}$");

    /**
     * Lê o JSON do servidor e monta a RemoteInfo. Null se indisponível, com campo ausente/inválido ou em qualquer erro.
     */
    public static RemoteInfo parse(String json) {
        if (json == null || StringsKt.isBlank(json)) {
            return null;
        }
        int versionCode;
        String versionName;
        long size;
        String sha256Raw;
        try {
            JsonObject root = new JsonObject(json);
            boolean available;
            // A missing or non-boolean available field counts as false and ends parsing with null.
            try {
                available = root.getBoolean("available");
            } catch (Exception ex) {
                available = false;
            }
            if (!available) {
                return null;
            }

            // The -1 fallbacks for versionCode and size fail the positive checks below, so a
            // missing or malformed number yields null.
            try {
                versionCode = root.getInt("versionCode");
            } catch (Exception ex) {
                versionCode = -1;
            }
            versionName = root.optString("versionName", "");
            try {
                size = root.getLong("size");
            } catch (Exception ex) {
                size = -1;
            }
            sha256Raw = root.optString("sha256", "");
        } catch (Exception e) {
            return null;
        }
        String sha256 = StringUtils.trim(sha256Raw).toString().toLowerCase(Locale.ROOT);
        // Example: versionCode 12, versionName 1.2, size 5000000 and a 64-digit uppercase hash
        // padded with spaces pass after trimming and lowercasing; size 0, versionCode 0 or a blank
        // name return null.
        if (versionCode > 0) {
            if (!StringUtils.isBlank(versionName) && size > 0
                    && SHA256_PATTERN.toPattern().matcher(sha256).matches()) {
                return new RemoteInfo(versionCode, versionName, size, sha256);
            }
        }
        return null;
    }

    /**
     * Se o arquivo existe, tem o tamanho esperado e seu SHA-256 confere com `expected.sha256`.
     */
    public static boolean verify(File file, RemoteInfo expected) {
        try {
            // The length check runs first, so a truncated or oversized file is rejected without
            // being hashed.
            if (!file.isFile() || file.length() != expected.size) {
                return false;
            }
            String actual;
            FileInputStream fis = new FileInputStream(file);
            try {
                actual = sha256Hex(fis);
            } catch (Throwable e) {
                // closeFinally closes the stream and attaches any close failure to e as suppressed
                // before e is rethrown; on success the call after the try closes it normally.
                CloseableKt.closeFinally(fis, e);
                throw e;
            }
            CloseableKt.closeFinally(fis, null);
            // equalsIgnoreCase tolerates either case, although parse already stores the hash
            // lowercase.
            return actual.equalsIgnoreCase(expected.sha256);
        } catch (Throwable thrown) {
            // Any failure, including IOException or a missing SHA-256 algorithm, escapes unchecked
            // rather than returning false.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Hex minúsculo do SHA-256 de tudo que sair do stream.
     */
    public static String sha256Hex(FileInputStream input) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // Reading in 64 KiB chunks keeps memory use flat for large files; read returns -1 at end
        // of stream, which ends the loop.
        byte[] buffer = new byte[65536];
        while (true) {
            int read = input.read(buffer);
            if (read < 0) {
                break;
            }
            digest.update(buffer, 0, read);
        }
        byte[] hash = digest.digest();
        // The empty appends add nothing, so the result is just two hex digits per byte, 64
        // characters for SHA-256.
        StringBuilder sb = new StringBuilder();
        sb.append("");
        int count = 0;
        for (byte b : hash) {
            int i = ++count;
            if (i > 1) {
                sb.append("");
            }
            // %02x prints a Byte as its unsigned value padded to two digits, e.g. byte -1 gives ff
            // and 10 gives 0a.
            String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
            sb.append(format);
        }
        sb.append("");
        String sb2 = sb.toString();
        return sb2;
    }

    /** Relança exceções verificadas sem declará-las na assinatura. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op at runtime, so the original Throwable is thrown
        // unchanged, checked or not; the RuntimeException return type only lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
