package ui;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pelnenor.mobile.R;
import app.pelnenor.mobile.apps.SeletorAppsActivity;
import S0.ThemeUtils;
import kotlin.Pair;

/** Linhas do seletor: ícone, nome do app e marca; os já escolhidos aparecem marcados. Itens: Pair(pacote, nome). */
public final class ItemsAdapter extends BaseAdapter {
    public final SeletorAppsActivity activity;

    public ItemsAdapter(SeletorAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.shownItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.shownItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SeletorAppsActivity act = this.activity;
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(act);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(16);
            row.setMinimumHeight(act.dp(56));
            ImageView icon = new ImageView(act);
            row.addView(icon, new LinearLayout.LayoutParams(act.dp(36), act.dp(36)));
            TextView label = new TextView(act);
            label.setTextColor(ThemeUtils.resolveThemeAttr(act, R.attr.tbTexto));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            label.setPadding(act.dp(12), 0, act.dp(12), 0);
            row.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            CheckBox check = new CheckBox(act);
            // o toque é da linha inteira (ItemClickListener)
            check.setClickable(false);
            check.setFocusable(false);
            row.addView(check);
        }
        Pair item = (Pair) act.shownItems.get(position);
        String pkg = (String) item.getFirst();
        boolean jaEscolhido = act.alreadyChosen.contains(pkg);
        ImageView icon = (ImageView) row.getChildAt(0);
        TextView label = (TextView) row.getChildAt(1);
        CheckBox check = (CheckBox) row.getChildAt(2);
        Drawable drawable = (Drawable) act.cache.get(pkg);
        if (drawable == null && !act.cache.containsKey(pkg)) {
            try {
                drawable = act.getPackageManager().getApplicationIcon(pkg);
            } catch (Exception e) {
                drawable = null;
            }
            act.cache.put(pkg, drawable);
        }
        icon.setImageDrawable(drawable);
        String nome = (String) item.getSecond();
        label.setText(jaEscolhido ? act.getString(R.string.seletor_ja_escolhido, nome) : nome);
        check.setChecked(jaEscolhido || act.selected.contains(pkg));
        check.setEnabled(!jaEscolhido);
        return row;
    }
}
