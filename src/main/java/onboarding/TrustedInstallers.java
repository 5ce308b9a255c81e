package onboarding;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Lojas conhecidas. App instalado por uma delas não cai nas "configurações restritas" do Android 13+,
 * então o passo de acessibilidade só mostra o cartão de ajuda quando o instalador não está aqui.
 */
public final class TrustedInstallers {

    public static final Set<String> packages = new HashSet<>(Arrays.asList(
            "com.android.vending", "com.sec.android.app.samsungapps", "com.huawei.appmarket",
            "com.xiaomi.market", "com.xiaomi.mipicks", "com.heytap.market", "com.oppo.market",
            "com.amazon.venezia"));
}
