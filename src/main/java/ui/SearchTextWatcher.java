package ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

import app.pelnenor.mobile.apps.SeletorAppsActivity;
import kotlin.Pair;

/** Filtra a lista pelo texto da busca (nome do app ou pacote, sem diferença de maiúsculas). */
public final class SearchTextWatcher implements TextWatcher {
    public final SeletorAppsActivity activity;

    public SearchTextWatcher(SeletorAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        SeletorAppsActivity act = this.activity;
        String busca = s.toString().trim().toLowerCase(Locale.ROOT);
        ArrayList filtrados = new ArrayList();
        for (Object o : act.items) {
            Pair item = (Pair) o;
            if (((String) item.getSecond()).toLowerCase(Locale.ROOT).contains(busca)
                    || ((String) item.getFirst()).toLowerCase(Locale.ROOT).contains(busca)) {
                filtrados.add(item);
            }
        }
        act.shownItems = filtrados;
        // enquanto carrega, a roda de espera fica no lugar do aviso de lista vazia
        act.emptyView.setVisibility(filtrados.isEmpty() && act.progressBar.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        act.mAdapterRef.notifyDataSetChanged();
    }
}
