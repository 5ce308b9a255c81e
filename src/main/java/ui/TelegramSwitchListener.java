package ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.block.BlocklistStore;
import app.block.ProtectedApps;
import app.catalog.SiteCatalog;
import app.sync.Synchronizer;

import kotlin.jvm.functions.Function0;

/**
 * Chave "Telegram livre" dos intocáveis: grava a escolha, marca como pendente (o próximo ciclo do
 * Synchronizer a envia ao servidor), atualiza o filtro do serviço e pede uma sincronização.
 */
public final class TelegramSwitchListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        SharedPreferences prefs = SiteCatalog.intocaveisPrefs;
        if (prefs != null) {
            prefs.edit().putBoolean("telegram", checked).putBoolean("telegram_pendente", true).apply();
        }
        ProtectedApps.telegram = checked;
        Function0 syncTask = BlocklistStore.syncTask;
        if (syncTask != null) {
            syncTask.invoke();
        }
        Synchronizer.scheduleSync();
    }
}
