package atalhos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.pelnenor.mobile.MainActivity;

/** Atalho da tela inicial: abre o painel no caminho do atalho e sai. */
public abstract class Atalho extends Activity {

    public abstract String getCaminho();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setData(Uri.parse("https://portal.example" + getCaminho()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
