/*
 * Dialog button handler that stores that the permission explanation was shown, then opens the
 * system screen for allowing installs from this package. It sets UpdateChecker.openedSettings to
 * true before launching. If the per-app screen cannot be started, the flag is cleared and the
 * general security settings open instead.
 */
package app.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import update.UpdateChecker;

/** Abre as configurações para o usuário liberar "Instalar apps desconhecidos". */
public final class UnknownSourcesListener implements DialogInterface.OnClickListener {
    public final SharedPreferences prefs;
    public final AppCompatActivity context;

    public UnknownSourcesListener(SharedPreferences prefs, AppCompatActivity context) {
        this.prefs = prefs;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences prefs = this.prefs;
        Context context = this.context;
        // apply writes asynchronously, and the preference is stored whichever settings screen ends
        // up opening.
        prefs.edit().putBoolean("ja_explicou_permissao", true).apply();
        UpdateChecker.openedSettings = true;
        try {
            context.startActivity(new Intent(
                "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                Uri.parse("package:" + context.getPackageName())
            ));
        } catch (Exception e) {
            // The flag is reset only when the first intent fails; the fallback startActivity has
            // no catch, so its exception leaves onClick.
            UpdateChecker.openedSettings = false;
            context.startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
        }
    }
}
