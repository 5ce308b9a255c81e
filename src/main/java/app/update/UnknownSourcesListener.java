package app.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import ui.BaseActivity;

/** Abre as configurações para o usuário liberar "Instalar apps desconhecidos". */
public final class UnknownSourcesListener implements DialogInterface.OnClickListener {
    public final SharedPreferences prefs;
    public final BaseActivity context;

    public UnknownSourcesListener(SharedPreferences prefs, BaseActivity context) {
        this.prefs = prefs;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences prefs = this.prefs;
        Context context = this.context;
        prefs.edit().putBoolean("ja_explicou_permissao", true).apply();
        UpdateManager.openedSettings = true;
        try {
            context.startActivity(new Intent(
                "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                Uri.parse("package:" + context.getPackageName())
            ));
        } catch (Exception e) {
            UpdateManager.openedSettings = false;
            context.startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
        }
    }
}
