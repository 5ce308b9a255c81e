package ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONArray;

import app.pelnenor.mobile.apps.SeletorAppsActivity;

/** 0 = cancelar (fecha sem resultado); 1 = confirmar: devolve {destino, apps} à MainActivity. */
public final class ButtonClickListener implements View.OnClickListener {
    public final SeletorAppsActivity activity;
    public final int kind;

    public ButtonClickListener(SeletorAppsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SeletorAppsActivity act = this.activity;
        if (this.kind == 0) {
            act.finish();
            return;
        }
        // apps: array JSON com os pacotes escolhidos agora
        String apps = new JSONArray(act.selected).toString();
        String destino = act.getIntent().getStringExtra("destino");
        act.setResult(Activity.RESULT_OK, new Intent()
                .putExtra("destino", destino == null ? "bloqueio" : destino)
                .putExtra("apps", apps));
        act.finish();
    }
}
