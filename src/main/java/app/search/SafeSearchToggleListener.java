/*
 * Switch listener for BuscaSeguraActivity: mode 0 handles one switch that writes a preference and
 * mode 1 one that needs VPN permission, while other modes ignore changes. Both modes cast target
 * to BuscaSeguraActivity and do nothing while its updating flag is true. Turning a switch off
 * changes no state here; it refreshes the activity and opens PausarActivity with a modo extra
 * naming which switch was turned off.
 */
package app.search;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import app.pelnenor.mobile.busca.BuscaSeguraActivity;
import app.pelnenor.mobile.status.PausarActivity;

import app.catalog.CatalogParser;

public final class SafeSearchToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public SafeSearchToggleListener(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.mode;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                BuscaSeguraActivity buscaSeguraActivity = (BuscaSeguraActivity) callback;
                if (!buscaSeguraActivity.updating) {
                    if (z) {
                        // Turning on stores navegador=true in CatalogParser.prefs, skipping the
                        // write if prefs or an editor is null, then refreshes the activity.
                        SharedPreferences sharedPreferences = CatalogParser.prefs;
                        if (sharedPreferences != null) {
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            if (edit != null) {
                                SharedPreferences.Editor putBoolean = edit.putBoolean("navegador", true);
                                if (putBoolean != null) {
                                    putBoolean.apply();
                                }
                            }
                        }
                        buscaSeguraActivity.refreshState();
                        return;
                    }
                    buscaSeguraActivity.refreshState();
                    buscaSeguraActivity.startActivity(new Intent(buscaSeguraActivity, PausarActivity.class).putExtra("modo", "busca_desligar"));
                    return;
                }
                return;
            case 1:
                BuscaSeguraActivity activity = (BuscaSeguraActivity) callback;
                if (!activity.updating) {
                    if (z) {
                        Intent intent = null;
                        try {
                            // prepare returns an intent when the user still has to grant VPN
                            // consent and null when consent already exists; an exception is
                            // treated like null, so onVpnPermissionGranted runs directly.
                            intent = VpnService.prepare(activity);
                        } catch (Exception unused) {
                        }
                        if (intent != null) {
                            activity.vpnPermissionLauncher.launch(intent);
                            return;
                        } else {
                            activity.onVpnPermissionGranted();
                            return;
                        }
                    } else {
                        activity.refreshState();
                        activity.startActivity(new Intent(activity, PausarActivity.class).putExtra("modo", "busca_dns_desligar"));
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
