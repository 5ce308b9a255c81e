package app.block;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.provider.Telephony;
import android.telecom.TelecomManager;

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
    /** Os mesmos pacotes de {@link #entries}. */
    public static final LinkedHashSet<String> packages = entries;

    /** Pacotes do Telegram, intocáveis enquanto {@link #telegram} estiver ligado. */
    public static final Set<String> telegramPackages = new LinkedHashSet<>(Arrays.asList(
            "org.telegram.messenger", "org.telegram.messenger.web"));

    /** Preferência "telegram" dos intocáveis (padrão: ligada). */
    public static volatile boolean telegram = true;

    /** Apps padrão do aparelho (discador, SMS, tela inicial, teclado). */
    public static volatile Set<String> deviceProtected = Collections.emptySet();

    /**
     * Calcula os apps padrão do aparelho: tela inicial (todas, se nenhuma é a padrão), discador, SMS e teclado.
     * Sem a tela inicial aqui, a Guarda Noturna bloquearia a própria tela inicial.
     */
    public static void load(Context context) {
        LinkedHashSet<String> found = new LinkedHashSet<>();
        try {
            PackageManager pm = context.getPackageManager();
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            ResolveInfo padrao = pm.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
            String launcher = padrao != null && padrao.activityInfo != null ? padrao.activityInfo.packageName : null;
            if (launcher != null && !launcher.equals("android")) {
                found.add(launcher);
            } else {
                for (ResolveInfo info : pm.queryIntentActivities(home, 0)) {
                    found.add(info.activityInfo.packageName);
                }
            }
        } catch (Exception ignored) {
        }
        try {
            TelecomManager telecom = context.getSystemService(TelecomManager.class);
            add(found, telecom != null ? telecom.getDefaultDialerPackage() : null);
        } catch (Exception ignored) {
        }
        try {
            add(found, Telephony.Sms.getDefaultSmsPackage(context));
        } catch (Exception ignored) {
        }
        try {
            String teclado = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            add(found, teclado != null ? teclado.split("/")[0] : null);
        } catch (Exception ignored) {
        }
        deviceProtected = found;
    }

    private static void add(Set<String> found, String pkg) {
        if (pkg != null && pkg.length() > 0) {
            found.add(pkg);
        }
    }

    /** Bit 2 da máscara: usa {@link #deviceProtected} no lugar de {@code device}. */
    public static boolean isProtected(String pkg, Set<String> device, int mask) {
        Set<String> doCelular = (mask & 2) != 0 ? deviceProtected : device;
        return entries.contains(pkg) || doCelular.contains(pkg) || (telegram && telegramPackages.contains(pkg));
    }
}
