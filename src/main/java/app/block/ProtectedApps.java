package app.block;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Apps intocáveis: nunca avaliados nem bloqueados. */
public final class ProtectedApps {

    /** Sempre intocáveis: o próprio app e o que o sistema precisa para funcionar (telefone, SMS, ajustes). */
    public static final LinkedHashSet<String> entries = new LinkedHashSet<>(Arrays.asList(
            "app.pelnenor.mobile", "android", "com.android.systemui", "com.android.settings", "com.android.phone",
            "com.android.server.telecom", "com.android.dialer", "com.google.android.dialer",
            "com.samsung.android.dialer", "com.android.mms", "com.google.android.apps.messaging",
            "com.samsung.android.messaging", "com.android.emergency", "com.google.android.permissioncontroller",
            "com.android.packageinstaller", "com.google.android.packageinstaller"));

    /** Pacotes do Telegram, intocáveis enquanto {@link #telegram} estiver ligado. */
    public static final Set<String> telegramPackages = new LinkedHashSet<>(Arrays.asList(
            "org.telegram.messenger", "org.telegram.messenger.web"));

    /** Preferência "telegram" dos intocáveis (padrão: ligada). */
    public static volatile boolean telegram = true;

    /** Apps padrão do aparelho (discador, SMS, tela inicial, teclado). */
    public static volatile Set<String> deviceProtected = Collections.emptySet();

    /** Bit 2 da máscara: usa {@link #deviceProtected} no lugar de {@code device}. */
    public static boolean isProtected(String pkg, Set<String> device, int mask) {
        Set<String> doCelular = (mask & 2) != 0 ? deviceProtected : device;
        return entries.contains(pkg) || doCelular.contains(pkg) || (telegram && telegramPackages.contains(pkg));
    }
}
