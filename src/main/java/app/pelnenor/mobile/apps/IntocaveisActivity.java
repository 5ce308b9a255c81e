package app.pelnenor.mobile.apps;

import app.catalog.CatalogParser;
import kotlin.jvm.internal.Intrinsics;

import layouts.IntocaveisBinding;

import app.catalog.SiteCatalog;

import app.block.ProtectedApps;

import S0.ThemeState;
import S0.ThemeUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.materialswitch.MaterialSwitch;

import androidx.appcompat.app.AppCompatActivity;

import ui.TelegramSwitchListener;

import java.util.LinkedHashSet;

public final class IntocaveisActivity extends AppCompatActivity {
    public static final int STABLE = 0;
    public IntocaveisBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        ThemeState themeState = ThemeUtils.themeState(this);
        super.onCreate(bundle);
        if (SiteCatalog.intocaveisPrefs == null) {
            SiteCatalog.intocaveisPrefs = getApplicationContext().getSharedPreferences("intocaveis", MODE_PRIVATE);
        }
        LinkedHashSet packages = ProtectedApps.packages;
        SharedPreferences sharedPreferences = SiteCatalog.intocaveisPrefs;
        ProtectedApps.telegram = sharedPreferences != null ? sharedPreferences.getBoolean("telegram", true) : true;
        View inflate = getLayoutInflater().inflate(2131492895, null, false);
        MaterialSwitch materialSwitch = (MaterialSwitch) CatalogParser.inflate(inflate, 2131296744);
        if (materialSwitch != null) {
            IntocaveisBinding intocaveisBinding = new IntocaveisBinding((ScrollView) inflate, materialSwitch);
            this.binding = intocaveisBinding;
            setContentView(inflate);
            ThemeUtils.applyTheme(this, themeState);
            IntocaveisBinding intocaveisBinding2 = this.binding;
            if (intocaveisBinding2 != null) {
                SwitchCompat switchCompat = (MaterialSwitch) intocaveisBinding2.c;
                SharedPreferences sharedPreferences2 = SiteCatalog.intocaveisPrefs;
                switchCompat.setChecked(sharedPreferences2 != null ? sharedPreferences2.getBoolean("telegram", true) : true);
                IntocaveisBinding intocaveisBinding3 = this.binding;
                if (intocaveisBinding3 != null) {
                    ((MaterialSwitch) intocaveisBinding3.c).setOnCheckedChangeListener(new TelegramSwitchListener());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            String resourceName = inflate.getResources().getResourceName(2131296744);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
