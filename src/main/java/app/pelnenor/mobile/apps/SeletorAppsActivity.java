package app.pelnenor.mobile.apps;

import H2.d;

import ui.ButtonClickListener;
import ui.ItemClickListener;
import ui.ItemsAdapter;
import ui.SearchTextWatcher;

import common.CatalogParser;

import core.BetBlockChecker;

import S0.ThemeState;
import S0.ThemeUtils;

import work.Task;

import S1.l_2;
import S1.u_2;
import S1.w_2;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import g.i;

import i2.a_2;
import i2.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SeletorAppsActivity extends i {
    public static final int STABLE = 0;
    public ProgressBar progressBar;
    public TextView emptyView;
    public Button confirmButton;
    public List items = u_2.b;
    public List shownItems = u_2.b;
    public Set alreadyChosen = w_2.b;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final HashMap cache = new HashMap();
    public final LinkedHashSet selected = new LinkedHashSet();
    public final ItemsAdapter mAdapterRef = new ItemsAdapter(this);

    public final int dp(int i) {
        return (int) TypedValue.applyDimension(1, i, getResources().getDisplayMetrics());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ThemeState state = ThemeUtils.themeState(this);
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra("ja_escolhidos");
        if (stringExtra == null) {
            stringExtra = "[]";
        }
        Set set = w_2.b;
        try {
            // Parse the JSON array of already chosen packages
            d tokener = new d(stringExtra);
            ArrayList list = new ArrayList();
            char first = tokener.d();
            char closing;
            if (first == '[') {
                closing = ']';
            } else {
                if (first != '(') {
                    throw tokener.f("A JSONArray text must start with '['");
                }
                closing = ')';
            }
            if (tokener.d() != ']') {
                tokener.a();
                while (true) {
                    if (tokener.d() == ',') {
                        tokener.a();
                        list.add(null);
                    } else {
                        tokener.a();
                        list.add(tokener.e());
                    }
                    char next = tokener.d();
                    if (next != ')') {
                        if (next == ',' || next == ';') {
                            if (tokener.d() == ']') {
                                break;
                            }
                            tokener.a();
                            continue;
                        }
                        if (next != ']') {
                            throw tokener.f("Expected a ',' or ']'");
                        }
                    }
                    if (closing != next) {
                        throw tokener.f("Expected a '" + closing + "'");
                    }
                    break;
                }
            }
            // Keep at most 500 entries whose text is 3 to 255 characters long
            a_2 range = BetBlockChecker.range(0, Math.min(list.size(), 500));
            ArrayList arrayList = new ArrayList();
            b_2 iterator = (b_2) range.iterator();
            while (iterator.c) {
                int index = iterator.a();
                Object opt = (index >= 0 && index < list.size()) ? list.get(index) : null;
                String obj = opt != null ? opt.toString() : null;
                String str = (obj == null || 3 > obj.length() || obj.length() >= 256) ? null : obj;
                if (str != null) {
                    arrayList.add(str);
                }
            }
            set = l_2.f0(arrayList);
        } catch (Throwable th) {
            BetBlockChecker.failure(th);
        }
        this.alreadyChosen = set;
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(1);
        linearLayout.setBackgroundColor(ThemeUtils.resolveThemeAttr(this, 2130969581));
        linearLayout.setPadding(dp(16), dp(20), dp(16), dp(12));
        TextView textView = new TextView(this);
        textView.setText(getString(2131820934));
        textView.setTextColor(ThemeUtils.resolveThemeAttr(this, 2130969585));
        textView.setTextSize(2, 22.0f);
        linearLayout.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setText(getString(2131820931));
        textView2.setTextColor(ThemeUtils.resolveThemeAttr(this, 2130969592));
        textView2.setTextSize(2, 14.0f);
        textView2.setPadding(0, dp(6), 0, dp(12));
        linearLayout.addView(textView2);
        EditText editText = new EditText(this);
        editText.setHint(getString(2131820928));
        editText.setTextColor(ThemeUtils.resolveThemeAttr(this, 2130969591));
        editText.setHintTextColor(ThemeUtils.resolveThemeAttr(this, 2130969592));
        editText.setSingleLine();
        editText.setMinimumHeight(dp(48));
        editText.addTextChangedListener(new SearchTextWatcher(this));
        linearLayout.addView(editText);
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        this.progressBar = progressBar;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 1;
        layoutParams.topMargin = dp(24);
        linearLayout.addView(progressBar, layoutParams);
        TextView textView3 = new TextView(this);
        textView3.setText(getString(2131820935));
        textView3.setTextColor(ThemeUtils.resolveThemeAttr(this, 2130969592));
        textView3.setVisibility(8);
        this.emptyView = textView3;
        linearLayout.addView(textView3);
        ListView listView = new ListView(this);
        listView.setAdapter(this.mAdapterRef);
        listView.setDivider(null);
        listView.setOnItemClickListener(new ItemClickListener(this));
        linearLayout.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(8388613);
        Button button = new Button(this);
        button.setText(getString(2131820929));
        button.setOnClickListener(new ButtonClickListener(this, 0));
        linearLayout2.addView(button);
        Button button2 = new Button(this);
        button2.setEnabled(false);
        button2.setText(getString(2131820930));
        button2.setOnClickListener(new ButtonClickListener(this, 1));
        this.confirmButton = button2;
        linearLayout2.addView(button2);
        linearLayout.addView(linearLayout2);
        setContentView(linearLayout);
        ThemeUtils.applyTheme(this, state);
        CatalogParser.prepare(this);
        this.executor.execute(new Task(5, this));
    }

    @Override
    public final void onDestroy() {
        this.executor.shutdownNow();
        super.onDestroy();
    }
}
