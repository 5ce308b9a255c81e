package ui;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import app.pelnenor.mobile.MainActivity;
import app.pelnenor.mobile.R;
import binding.MainBinding;
import checks.Checks;
import com.google.android.material.navigation.NavigationBarView;
import json.JsStrings;
import S0.Section;
import urls.CharUtils;

public final class NavigationListener implements NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener, Toolbar.OnMenuItemClickListener, ActivityResultCallback {
    public final MainActivity activity;

    public NavigationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        int i = MainActivity.ZERO_VALUE;

        Intent intent = result.getData();
        if (intent == null || result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        String stringExtra = intent.getStringExtra("destino");
        if (stringExtra == null) {
            stringExtra = "bloqueio";
        }
        String stringExtra2 = intent.getStringExtra("apps");
        if (stringExtra2 != null) {
            MainActivity mainActivity = this.activity;
            MainBinding mainBinding = mainActivity.binding;
            if (mainBinding == null) {
                Checks.throwUninitialized("binding");
                throw null;
            }
            String url = ((WebView) mainBinding.webView).getUrl();
            if (CharUtils.isAppPage(url)) {
                MainBinding mainBinding2 = mainActivity.binding;
                if (mainBinding2 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                ((WebView) mainBinding2.webView).evaluateJavascript("window.tbAppsEscolhidos && window.tbAppsEscolhidos(" + JsStrings.quote(stringExtra) + ", " + stringExtra2 + ")", null);
            }
        }
    }

    // Toque numa aba da barra inferior. Quando a seleção vem do site (secao), só a acompanha.
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        MainActivity mainActivity = this.activity;
        if (mainActivity.pendingRestore) {
            return true;
        }
        Section section = MainActivity.sectionForMenuId(item.getItemId());
        // "Mais" abre a folha e a aba marcada continua a da seção atual
        if (section == Section.MAIS) {
            mainActivity.showMoreSheet();
            return false;
        }
        mainActivity.navigateWeb(section.slug);
        return true;
    }

    // Toque de novo na aba marcada: "Mais" reabre a folha, as outras voltam ao início da seção.
    @Override
    public void onNavigationItemReselected(MenuItem item) {
        MainActivity mainActivity = this.activity;
        if (mainActivity.pendingRestore) {
            return;
        }
        Section section = MainActivity.sectionForMenuId(item.getItemId());
        if (section == Section.MAIS) {
            mainActivity.showMoreSheet();
        } else {
            mainActivity.navigateWeb(section.slug);
        }
    }

    // Item "liberadas hoje" da barra do topo: abre a seção de notificações do site.
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.acaoLiberadasHoje) {
            return false;
        }
        this.activity.navigateWeb("notificacoes");
        return true;
    }
}
