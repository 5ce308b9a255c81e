package app.pelnenor.mobile.busca;

import S0.ThemeState;
import S0.ThemeUtils;

import app.catalog.CatalogParser;
import app.pelnenor.mobile.R;
import app.search.SafeSearchToggleListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Busca Segura: SafeSearch no navegador ("navegador") e DNS seguro por VPN local ("dns").
 * Ligar salva na hora (o DNS pede antes a permissão de VPN e inicia o serviço); desligar passa
 * pela tela de espera (PausarActivity), pelo SafeSearchToggleListener.
 */
public final class BuscaSeguraActivity extends AppCompatActivity {

    // Verdadeiro enquanto a tela acerta as chaves; os ouvintes ignoram essas mudanças.
    public boolean updating;
    public CompoundButton navegadorSwitch;
    public CompoundButton dnsSwitch;

    public final ActivityResultLauncher<Intent> vpnPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), resultado -> {
                if (resultado.getResultCode() == RESULT_OK) {
                    onVpnPermissionGranted();
                } else {
                    refreshState();
                }
            });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeState theme = ThemeUtils.loadTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busca_segura);
        ThemeUtils.applyTheme(this, theme);

        navegadorSwitch = findViewById(R.id.navegadorSwitch);
        dnsSwitch = findViewById(R.id.dnsSwitch);
        navegadorSwitch.setOnCheckedChangeListener(new SafeSearchToggleListener(this, 0));
        dnsSwitch.setOnCheckedChangeListener(new SafeSearchToggleListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshState();
    }

    /** Mostra nas chaves o que está salvo em busca_segura. */
    public final void refreshState() {
        SharedPreferences prefs = CatalogParser.prefs;
        updating = true;
        navegadorSwitch.setChecked(prefs == null || prefs.getBoolean("navegador", true));
        dnsSwitch.setChecked(prefs != null && prefs.getBoolean("dns", false));
        updating = false;
    }

    /** Permissão de VPN dada: salva o DNS seguro ligado e inicia o serviço. */
    public final void onVpnPermissionGranted() {
        SharedPreferences prefs = CatalogParser.prefs;
        if (prefs != null) {
            prefs.edit().putBoolean("dns", true).apply();
        }
        DnsSeguroService.start(this);
        refreshState();
    }
}
