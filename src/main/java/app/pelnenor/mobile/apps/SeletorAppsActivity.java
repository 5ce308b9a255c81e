package app.pelnenor.mobile.apps;

import org.json.JSONTokener;

import ui.ButtonClickListener;
import ui.ItemClickListener;
import ui.ItemsAdapter;
import ui.SearchTextWatcher;

import app.catalog.CatalogParser;

import betting.BetBlockChecker;
import kotlin.ranges.RangesKt;

import S0.ThemeState;
import S0.ThemeUtils;

import tasks.Task;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.SetsKt;

import app.pelnenor.mobile.R;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.ranges.IntRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SeletorAppsActivity extends AppCompatActivity {
    public static final int STABLE = 0;
    public ProgressBar progressBar;
    public TextView emptyView;
    public Button confirmButton;
    public List items = CollectionsKt.emptyList();
    public List shownItems = CollectionsKt.emptyList();
    public Set alreadyChosen = SetsKt.emptySet();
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
        Set set = SetsKt.emptySet();
        try {
            // Parse the JSON array of already chosen packages
            JSONTokener tokener = new JSONTokener(stringExtra);
            ArrayList list = new ArrayList();
            char first = tokener.nextClean();
            char closing;
            if (first == '[') {
                closing = ']';
            } else {
                if (first != '(') {
                    throw tokener.syntaxError("A JSONArray text must start with '['");
                }
                closing = ')';
            }
            if (tokener.nextClean() != ']') {
                tokener.back();
                while (true) {
                    if (tokener.nextClean() == ',') {
                        tokener.back();
                        list.add(null);
                    } else {
                        tokener.back();
                        list.add(tokener.nextValue());
                    }
                    char next = tokener.nextClean();
                    if (next != ')') {
                        if (next == ',' || next == ';') {
                            if (tokener.nextClean() == ']') {
                                break;
                            }
                            tokener.back();
                            continue;
                        }
                        if (next != ']') {
                            throw tokener.syntaxError("Expected a ',' or ']'");
                        }
                    }
                    if (closing != next) {
                        throw tokener.syntaxError("Expected a '" + closing + "'");
                    }
                    break;
                }
            }
            // Keep at most 500 entries whose text is 3 to 255 characters long
            IntRange range = RangesKt.until(0, Math.min(list.size(), 500));
            ArrayList arrayList = new ArrayList();
            IntIterator iterator = range.iterator();
            while (iterator.hasNext()) {
                int index = iterator.nextInt();
                Object opt = (index >= 0 && index < list.size()) ? list.get(index) : null;
                String obj = opt != null ? opt.toString() : null;
                String str = (obj == null || 3 > obj.length() || obj.length() >= 256) ? null : obj;
                if (str != null) {
                    arrayList.add(str);
                }
            }
            set = CollectionsKt.toSet(arrayList);
        } catch (Throwable th) {
            BetBlockChecker.failure(th);
        }
        this.alreadyChosen = set;
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(1);
        linearLayout.setBackgroundColor(ThemeUtils.resolveThemeAttr(this, R.attr.tbFundo));
        linearLayout.setPadding(dp(16), dp(20), dp(16), dp(12));
        TextView textView = new TextView(this);
        textView.setText(getString(2131820934));
        textView.setTextColor(ThemeUtils.resolveThemeAttr(this, R.attr.tbPrimaria));
        textView.setTextSize(2, 22.0f);
        linearLayout.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setText(getString(2131820931));
        textView2.setTextColor(ThemeUtils.resolveThemeAttr(this, R.attr.tbTextoSecundario));
        textView2.setTextSize(2, 14.0f);
        textView2.setPadding(0, dp(6), 0, dp(12));
        linearLayout.addView(textView2);
        EditText editText = new EditText(this);
        editText.setHint(getString(2131820928));
        editText.setTextColor(ThemeUtils.resolveThemeAttr(this, R.attr.tbTexto));
        editText.setHintTextColor(ThemeUtils.resolveThemeAttr(this, R.attr.tbTextoSecundario));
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
        textView3.setTextColor(ThemeUtils.resolveThemeAttr(this, R.attr.tbTextoSecundario));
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
