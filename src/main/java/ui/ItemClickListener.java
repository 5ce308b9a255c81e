package ui;

import android.view.View;
import android.widget.AdapterView;

import app.pelnenor.mobile.apps.SeletorAppsActivity;
import kotlin.Pair;

/** Toque numa linha: marca ou desmarca o app (os já escolhidos ficam como estão). */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final SeletorAppsActivity activity;

    public ItemClickListener(SeletorAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        SeletorAppsActivity act = this.activity;
        String pkg = (String) ((Pair) act.shownItems.get(position)).getFirst();
        if (act.alreadyChosen.contains(pkg)) {
            return;
        }
        if (!act.selected.remove(pkg)) {
            act.selected.add(pkg);
        }
        act.confirmButton.setEnabled(!act.selected.isEmpty());
        act.mAdapterRef.notifyDataSetChanged();
    }
}
