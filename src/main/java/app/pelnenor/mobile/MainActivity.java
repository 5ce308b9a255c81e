/*
 * Hosts the app's main screen: a web view framed by a native top toolbar, a bottom navigation bar
 * and an options sheet, with colors drawn from the saved theme. onCreate builds the view holder,
 * configures the web view and its JavaScript bridges, wires listeners, applies colors, starts
 * update checks and loads either a deep-linked app page or the default start page. The toolbar
 * title, back arrow and badge are recomputed from the shared fields currentSection, pageTitle,
 * badgeCount and theme, so callers change a field and then call updateToolbar or updateMenuBadge.
 * onResume re-runs background work, hands queued counts to the page and raises a warning screen
 * when the accessibility service has gone from on to off since the last visit.
 */
package app.pelnenor.mobile;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.search.AccessUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.pelnenor.mobile.consent.OnboardingActivity;
import app.pelnenor.mobile.status.ProtecaoCaiuActivity;

import session.AuthBridge;
import session.AuthHost;
import session.SessionManager;

import app.block.BlocklistStore;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import onboarding.ConsentStore;
import onboarding.ConsentState;

import androidx.appcompat.app.AppCompatActivity;

import app.protection.ProtectionStatusManager;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import S0.NavHistory;
import S0.Notifier;
import S0.Section;
import S0.SectionMenu;
import S0.ThemeState;
import S0.ThemeUtils;
import S0.WebBridge;

import app.analytics.Analytics;

import app.ui.components.ShapeAppearanceHolder;

import urls.CharUtils;

import app.sync.LogoutTask;
import app.sync.Synchronizer;

import helpers.AuthWebViewClient;
import helpers.BackPressHandler;
import helpers.BottomSheetShowListener;
import helpers.ButtonClickListener;
import helpers.DismissClickListener;
import ui.NavigationListener;
import helpers.PendingCountReceiver;
import helpers.ProgressChromeClient;
import helpers.TaskRunner;

import app.update.RemoteInfo;
import update.SectionCallback;
import update.UpdateChecker;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import functions.Callback;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class MainActivity extends AppCompatActivity implements AuthHost, Notifier {
    public static final int ZERO_VALUE;
    /**
     * Per-screen navigation state; it is only created here and is not read elsewhere in this
     * class.
     */
    public final NavHistory stateHolder = new NavHistory();
    /**
     * Registered in the constructor because AndroidX only accepts registerForActivityResult calls
     * made before the activity reaches STARTED.
     */
    public final ActivityResultLauncher<Intent> activityLauncher;
    /**
     * View holder filled in onCreate; every UI method dereferences it, so none of them may run
     * before onCreate has finished building it.
     */
    public ShapeAppearanceHolder binding;
    /**
     * Section key such as "foco" or "home"; updateToolbar maps it to a title only when pageTitle
     * is blank.
     */
    public String currentSection;
    public boolean pendingRestore;
    /**
     * Title reported by the page; when non-blank it wins over the section title and also makes the
     * toolbar show a back arrow.
     */
    public String pageTitle = "";
    /**
     * Selects which cached Resources.Theme resolveThemeColor reads, and whether the system bar
     * icons are drawn dark.
     */
    public ThemeState theme = ThemeState.CLASSICO;
    /**
     * -1 hides the toolbar action entirely, 0 shows the plain icon and any positive value adds a
     * dot layer and the number to its description.
     */
    public int badgeCount = -1;

    public MainActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        NavigationListener callback = new NavigationListener(this);
        activityLauncher = registerForActivityResult(contract, callback);
    }

    static {
        ZERO_VALUE = 0;
    }

    /**
     * Unrecognised ids fall through to INICIO, so any menu id other than the four checked here
     * opens the start section.
     */
    public static Section sectionForMenuId(int menuItemId) {
        Section section;
        if (menuItemId == R.id.menu_foco) {
            section = Section.FOCO;
        } else if (menuItemId == R.id.menu_ia) {
            section = Section.IA;
        } else if (menuItemId == R.id.menu_comunidade) {
            section = Section.COMUNIDADE;
        } else {
            section = menuItemId == R.id.menu_mais ? Section.MAIS : Section.INICIO;
        }
        return section;
    }

    /**
     * Builds one tappable row for the options sheet: a rounded tinted icon tile, a title and an
     * optional subtitle line. Tapping goes through DismissClickListener, which receives both the
     * sheet and the action.
     */
    public static final LinearLayout createMenuRow(MainActivity activity, BottomSheetDialog sheet, int subtitleColor, int iconRes, String title, String subtitle, int titleColor, int iconTint, int iconBgColor, Callback action) {
        Drawable tintedIcon;
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(16);
        row.setMinimumHeight(activity.dpToPx(60));
        row.setPadding(activity.dpToPx(16), activity.dpToPx(10), activity.dpToPx(16), activity.dpToPx(10));
        row.setClickable(true);
        row.setFocusable(true);
        // Takes the theme's selectable-item background as the foreground so the row shows touch
        // feedback; the TypedArray must be recycled after the single read.
        TypedArray obtainStyledAttributes = activity.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        row.setForeground(obtainStyledAttributes.getDrawable(0));
        obtainStyledAttributes.recycle();
        row.setOnClickListener(new DismissClickListener(sheet, action));
        FrameLayout iconContainer = new FrameLayout(activity);
        GradientDrawable iconBg = new GradientDrawable();
        iconBg.setColor(iconBgColor);
        iconBg.setCornerRadius(activity.dpToPx(12));
        iconContainer.setBackground(iconBg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(activity.dpToPx(40), activity.dpToPx(40));
        lp.setMarginEnd(activity.dpToPx(12));
        iconContainer.setLayoutParams(lp);
        ImageView iconView = new ImageView(activity);
        Drawable rawIcon = ContextCompat.getDrawable(activity, iconRes);
        // mutate() gives this row its own drawable state, so setting the tint does not recolor
        // other users of the same icon resource; a missing resource leaves the icon view empty.
        if (rawIcon != null && (tintedIcon = rawIcon.mutate()) != null) {
            tintedIcon.setTint(iconTint);
        } else {
            tintedIcon = null;
        }
        iconView.setImageDrawable(tintedIcon);
        iconView.setLayoutParams(new FrameLayout.LayoutParams(activity.dpToPx(22), activity.dpToPx(22), 17));
        iconContainer.addView(iconView);
        row.addView(iconContainer);
        LinearLayout textCol = new LinearLayout(activity);
        textCol.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 lets the text column take all space left after the 40 dp icon tile
        // and its 12 dp margin.
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(0, -2, 1.0f);
        textCol.setLayoutParams(textLp);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        // A text appearance can carry its own color and override the earlier call, which is why
        // the title color is set again right after it.
        titleView.setTextAppearance(2131886603);
        titleView.setTextColor(titleColor);
        textCol.addView(titleView);
        // A null subtitle adds no second line at all, so rows such as the exit row stay a single
        // line tall.
        if (subtitle != null) {
            TextView subView = new TextView(activity);
            subView.setText(subtitle);
            subView.setTextColor(subtitleColor);
            subView.setTextSize(13.0f);
            textCol.addView(subView);
        }
        row.addView(textCol);
        // Screen readers get both lines as one phrase, e.g. title "Blindagem" with subtitle "X"
        // reads "Blindagem. X".
        row.setContentDescription(subtitle != null ? title + ". " + subtitle : title);
        return row;
    }

    /**
     * Opens the bottom sheet behind the toolbar's extra menu: a drag handle, one row per entry in
     * SectionMenu.USER_SECTIONS, a divider and an exit row. Colors are resolved once at the start
     * and passed into every row.
     */
    public final void showMoreSheet() {
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        int sheetColor = resolveThemeColor(R.attr.tbSuperficie);
        int titleColor = resolveThemeColor(R.attr.tbTexto);
        int mutedColor = resolveThemeColor(R.attr.tbTextoSecundario);
        int iconTint = resolveThemeColor(R.attr.tbPrimaria);
        int iconBgColor = resolveThemeColor(R.attr.tbPrimariaSuave);
        int exitColor = resolveThemeColor(R.attr.tbPerigo);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(0, dpToPx(8), 0, dpToPx(16));
        GradientDrawable sheetBg = new GradientDrawable();
        sheetBg.setColor(sheetColor);
        // Eight radii in pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // top two corners are rounded.
        sheetBg.setCornerRadii(new float[]{dpToPx(24), dpToPx(24), dpToPx(24), dpToPx(24), 0.0f, 0.0f, 0.0f, 0.0f});
        content.setBackground(sheetBg);
        // Drag handle on top of the sheet
        View handle = new View(this);
        GradientDrawable handleBg = new GradientDrawable();
        handleBg.setColor(mutedColor);
        handleBg.setCornerRadius(dpToPx(2));
        handle.setBackground(handleBg);
        LinearLayout.LayoutParams handleLp = new LinearLayout.LayoutParams(dpToPx(36), dpToPx(4));
        handleLp.gravity = 1;
        handleLp.setMargins(0, dpToPx(4), 0, dpToPx(12));
        handle.setLayoutParams(handleLp);
        content.addView(handle);
        // Icon lookup keyed by section key; MapsKt.getValue throws NoSuchElementException, so
        // every key in USER_SECTIONS must appear among these four.
        Pair[] icons = new Pair[4];
        icons[0] = new Pair("blindagem", Integer.valueOf(2131230878));
        icons[1] = new Pair("apostas", Integer.valueOf(2131230884));
        icons[2] = new Pair("espiritual", Integer.valueOf(2131230886));
        icons[3] = new Pair("perfil", Integer.valueOf(2131230891));
        Map iconByKey = MapsKt.mapOf(icons);
        // Only two keys have subtitles; get returns null for the others and those rows render
        // without a second line.
        Pair[] subtitles = new Pair[2];
        subtitles[0] = new Pair("blindagem", getString(2131820706));
        subtitles[1] = new Pair("espiritual", getString(2131820708));
        Map subtitleByKey = MapsKt.mapOf(subtitles);
        for (Pair entry : (List<Pair>) SectionMenu.USER_SECTIONS) {
            String key = (String) entry.getFirst();
            String label = (String) entry.getSecond();
            // Each section row carries a SectionCallback built with its key, and
            // DismissClickListener runs it on tap.
            content.addView(createMenuRow(this, sheet, mutedColor, ((Number) MapsKt.getValue(iconByKey, key)).intValue(), label,
                    (String) subtitleByKey.get(key), titleColor, iconTint, iconBgColor, new SectionCallback(2, this, key)));
        }
        View divider = new View(this);
        divider.setBackgroundColor(resolveThemeColor(R.attr.tbBorda));
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(-1, dpToPx(1));
        dividerLp.setMargins(dpToPx(16), dpToPx(4), dpToPx(16), dpToPx(4));
        divider.setLayoutParams(dividerLp);
        content.addView(divider);
        String exitTitle = getString(2131820710);
        // The exit row uses the danger color for text and icon and the same color at alpha 30 of
        // 255 (about 12%) for the tile, with no subtitle and TaskRunner as its action.
        content.addView(createMenuRow(this, sheet, mutedColor, 2131230889, exitTitle, null, exitColor, exitColor,
                Color.argb(30, Color.red(exitColor), Color.green(exitColor), Color.blue(exitColor)), new TaskRunner(this, 0)));
        sheet.setContentView(content);
        // The show listener is attached before show() so it is in place when the sheet first
        // appears.
        sheet.setOnShowListener(new BottomSheetShowListener(sheet));
        sheet.show();
    }

    /**
     * Pushes the current theme's colors onto the holder's views, the bottom navigation states and
     * the system bars. It ends by rebuilding the toolbar title and badge because both tint their
     * icons from the same theme.
     */
    public final void applyThemeColors() {
        int primaryColor = resolveThemeColor(R.attr.tbBarras);
        int outlineColor = resolveThemeColor(R.attr.tbBorda);
        int accentColor = resolveThemeColor(R.attr.tbTextoSecundario);
        int onSurfaceVariantColor = resolveThemeColor(R.attr.tbPrimaria);
        ShapeAppearanceHolder shapeAppearanceHolder = this.binding;
        ((LinearLayout) shapeAppearanceHolder.bottomRightCorner).setBackgroundColor(resolveThemeColor(R.attr.tbFundo));
        ShapeAppearanceHolder shapeAppearanceHolder3 = this.binding;
        ((LinearLayout) shapeAppearanceHolder3.bottomLeftCorner).setBackgroundColor(resolveThemeColor(R.attr.tbFundo));
        ShapeAppearanceHolder shapeAppearanceHolder4 = this.binding;
        ((LinearLayout) shapeAppearanceHolder4.topRightCorner).setBackgroundColor(resolveThemeColor(R.attr.tbFundo));
        ShapeAppearanceHolder shapeAppearanceHolder5 = this.binding;
        int primaryTextColor = resolveThemeColor(R.attr.tbTexto);
        ((TextView) shapeAppearanceHolder5.topEdge).setTextColor(primaryTextColor);
        ShapeAppearanceHolder shapeAppearanceHolder6 = this.binding;
        ColorStateList accentColorStateList = ColorStateList.valueOf(resolveThemeColor(R.attr.tbBotao));
        ((Button) shapeAppearanceHolder6.rightEdge).setBackgroundTintList(accentColorStateList);
        ShapeAppearanceHolder shapeAppearanceHolder7 = this.binding;
        int onPrimaryContainerColor = resolveThemeColor(R.attr.tbTextoBotao);
        ((Button) shapeAppearanceHolder7.rightEdge).setTextColor(onPrimaryContainerColor);
        ShapeAppearanceHolder shapeAppearanceHolder8 = this.binding;
        ((MaterialToolbar) shapeAppearanceHolder8.bottomRightSize).setBackgroundColor(primaryColor);
        ShapeAppearanceHolder shapeAppearanceHolder9 = this.binding;
        ((View) shapeAppearanceHolder9.bottomLeftSize).setBackgroundColor(outlineColor);
        ShapeAppearanceHolder shapeAppearanceHolder10 = this.binding;
        ((View) shapeAppearanceHolder10.topRightSize).setBackgroundColor(outlineColor);
        ShapeAppearanceHolder shapeAppearanceHolder11 = this.binding;
        BottomNavigationView bottomNavigationView = (BottomNavigationView) shapeAppearanceHolder11.topLeftSize;
        bottomNavigationView.setBackgroundColor(primaryColor);
        // ColorStateList matches states in order, so the checked row must come first; the empty
        // state array is the fallback for unchecked items.
        int[][] states = {new int[]{android.R.attr.state_checked}, new int[0]};
        // Checked items use the tbPrimaria color and unchecked ones the secondary text color; the
        // variable names do not follow the attributes they hold.
        int[] iconColors = {onSurfaceVariantColor, accentColor};
        bottomNavigationView.setItemIconTintList(new ColorStateList(states, iconColors));
        int[] textColors = {resolveThemeColor(R.attr.tbTexto), accentColor};
        bottomNavigationView.setItemTextColor(new ColorStateList(states, textColors));
        bottomNavigationView.setItemActiveIndicatorColor(ColorStateList.valueOf(resolveThemeColor(R.attr.tbPrimariaSuave)));
        bottomNavigationView.setItemActiveIndicatorEnabled(true);
        getWindow().setStatusBarColor(primaryColor);
        getWindow().setNavigationBarColor(primaryColor);
        Window window = getWindow();
        ShapeAppearanceHolder shapeAppearanceHolder12 = this.binding;
        // The controller is built over the root layout held in topLeftCorner.
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, (LinearLayout) shapeAppearanceHolder12.topLeftCorner);
        // Dark system bar icons only on the light theme
        windowInsetsController.setAppearanceLightStatusBars(this.theme == ThemeState.CLARO);
        windowInsetsController.setAppearanceLightNavigationBars(this.theme == ThemeState.CLARO);
        updateToolbar();
        updateMenuBadge();
    }

    /**
     * Recomputes the toolbar title, title color, logo and navigation icon from pageTitle and
     * currentSection.
     */
    public final void updateToolbar() {
        ShapeAppearanceHolder shapeAppearanceHolder = this.binding;
        Drawable navigationIcon = null;
        MaterialToolbar barraTopo = (MaterialToolbar) shapeAppearanceHolder.bottomRightSize;
        String sectionKey = this.currentSection;
        String str = this.pageTitle;
        String trimmed;
        if (str != null) {
            // A page title made only of spaces trims to empty and falls through to the section
            // mapping.
            trimmed = StringsKt.trim((CharSequence) str).toString();
        } else {
            trimmed = null;
        }
        if (trimmed == null) {
            trimmed = "";
        }
        String title;
        if (trimmed.length() > 0) {
            // Long page titles are cut to 40 characters; e.g. a 55-character title keeps its first
            // 40.
            title = StringsKt.take(trimmed, 40);
        } else if (sectionKey != null) {
            // Note that key "protecao" shows "IA", while "" and "home" give no title; any other
            // non-null key gets a fixed default name.
            switch (sectionKey) {
                case "perfil":
                    title = "Perfil e conta";
                    break;
                case "protecao":
                    title = "IA";
                    break;
                case "apostas":
                    title = "Apostas";
                    break;
                case "espiritual":
                    title = "Espiritual";
                    break;
                case "comunidade":
                    title = "Comunidade";
                    break;
                case "":
                    title = null;
                    break;
                case "foco":
                    title = "Modo Foco";
                    break;
                case "home":
                    title = null;
                    break;
                case "blindagem":
                    title = "Blindagem";
                    break;
                default:
                    title = "PelneNor";
                    break;
            }
        } else {
            title = null;
        }
        int primaryColor = resolveThemeColor(R.attr.tbTexto);
        int homeMutedColor = resolveThemeColor(R.attr.tbPrimaria);
        // Without a title the toolbar shows the app name and logo
        if (title == null) {
            barraTopo.setTitle(getString(2131820711));
            barraTopo.setTitleTextColor(homeMutedColor);
            barraTopo.setLogo(ContextCompat.getDrawable(this, 2131230970));
        } else {
            barraTopo.setTitle(title);
            barraTopo.setTitleTextColor(primaryColor);
            barraTopo.setLogo(null);
        }
        // The back arrow depends on pageTitle, not on the section: "  Meus dados  " gives title
        // "Meus dados" plus the arrow, while a blank pageTitle with section "foco" gives "Modo
        // Foco" and no arrow.
        String currentSearch = this.pageTitle;
        boolean hasSection = currentSearch != null && !StringsKt.isBlank(currentSearch);
        if (hasSection) {
            Drawable backDrawable = ContextCompat.getDrawable(this, 2131230892);
            if (backDrawable != null) {
                Drawable tintedBack = backDrawable.mutate();
                if (tintedBack != null) {
                    tintedBack.setTint(primaryColor);
                    navigationIcon = tintedBack;
                }
            }
            barraTopo.setNavigationIcon(navigationIcon);
            // The arrow gets its own description because the icon alone has no text for screen
            // readers.
            barraTopo.setNavigationContentDescription(getString(2131820577));
            return;
        }
        // Clearing the icon removes the arrow when returning to a page without its own title.
        barraTopo.setNavigationIcon(null);
    }

    /**
     * Refreshes the toolbar action whose visibility and look follow badgeCount.
     */
    public final void updateMenuBadge() {
        Drawable drawable;
        ShapeAppearanceHolder shapeAppearanceHolder = this.binding;
        MaterialToolbar materialToolbar = (MaterialToolbar) shapeAppearanceHolder.bottomRightSize;
        MenuItem findItem = materialToolbar.getMenu().findItem(R.id.acaoLiberadasHoje);
        // The item may be absent from the inflated menu; then nothing is changed.
        if (findItem == null) {
            return;
        }
        // Visibility is set before the icon checks, so a negative count hides the item even if the
        // icon later fails to load.
        findItem.setVisible(this.badgeCount >= 0);
        int iconTint = resolveThemeColor(R.attr.tbTexto);
        Drawable drawable2 = ContextCompat.getDrawable(this, 2131230890);
        if (drawable2 == null) {
            drawable = null;
        } else {
            Drawable drawable3 = drawable2.mutate();
            if (drawable3 == null) {
                drawable = null;
            } else {
                drawable3.setTint(iconTint);
                drawable = drawable3;
            }
        }
        if (drawable == null) {
            return;
        }
        // A positive count stacks the dot drawable over the tinted icon in a LayerDrawable; a
        // count of 0 keeps the plain icon.
        if (this.badgeCount > 0) {
            Drawable[] drawableArr = new Drawable[2];
            drawableArr[0] = drawable;
            Drawable badgeDot = ContextCompat.getDrawable(this, 2131230887);
            drawableArr[1] = badgeDot.mutate();
            drawable = new LayerDrawable(drawableArr);
        }
        findItem.setIcon(drawable);
        // With badgeCount 3 the description becomes the label followed by ": 3"; at 0 it is the
        // label alone.
        findItem.setContentDescription(this.badgeCount > 0 ? getString(2131820576) + ": " + this.badgeCount : getString(2131820576));
    }

    /**
     * Resolves a color attribute against the style of the current theme, not the activity's own
     * theme. Each ThemeState's Resources.Theme is built once from the application context and kept
     * in the shared ThemeUtils.cache, so later lookups only resolve the attribute.
     */
    public final int resolveThemeColor(int attr) {
        ThemeState tema = this.theme;
        HashMap cache = ThemeUtils.cache;
        Object value = cache.get(tema);
        if (value == null) {
            Resources.Theme newTheme = getApplicationContext().getResources().newTheme();
            value = newTheme;
            newTheme.applyStyle(ThemeUtils.styleRes(tema), true);
            cache.put(tema, value);
        }
        Resources.Theme cachedTheme = (Resources.Theme) value;
        TypedValue outValue = new TypedValue();
        // The 'true' flag follows references, so an attribute that points at a color resource
        // still yields the final color value in data.
        cachedTheme.resolveAttribute(attr, outValue, true);
        return outValue.data;
    }

    /**
     * Truncates instead of rounding: at density 2.625, 12 dp is 31.5 and becomes 31 px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final void pushPendingCount() {
        sendPendingCountToWeb();
    }

    /**
     * Hands the locally queued count stored under "pendentes" to the page, but only while an app
     * page is loaded.
     */
    public final void sendPendingCountToWeb() {
        ShapeAppearanceHolder shapeAppearanceHolder = this.binding;
        if (!CharUtils.isAppPage(((WebView) shapeAppearanceHolder.leftEdge).getUrl())) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences("cordao", 0);
        int count = prefs.getInt("pendentes", 0);
        // The stored count is reset to 0 before the script runs, so a second call before the page
        // answers finds nothing to send.
        if (count > 0) {
            prefs.edit().putInt("pendentes", 0).apply();
        }
        if (count <= 0) {
            return;
        }
        ShapeAppearanceHolder shapeAppearanceHolder2 = this.binding;
        // The expression evaluates to false when the page has no tbKomboskiniSomar function;
        // PendingCountReceiver receives that result together with the count.
        String js = "(window.tbKomboskiniSomar ? window.tbKomboskiniSomar(" + count + ") : false)";
        ((WebView) shapeAppearanceHolder2.leftEdge).evaluateJavascript(js, new PendingCountReceiver(this, count));
    }

    /**
     * Asks the page to switch route; JSONObject.quote turns the hash into a quoted JavaScript
     * string, e.g. a"b becomes "a\"b", and the call is skipped when navigateTo is undefined.
     */
    public final void navigateWeb(String hash) {
        ShapeAppearanceHolder shapeAppearanceHolder = this.binding;
        ((WebView) shapeAppearanceHolder.leftEdge).evaluateJavascript("window.navigateTo && window.navigateTo(" + JSONObject.quote(hash) + ")", null);
    }

    /**
     * Hides the content layout, shows the panel that holds the web view, then loads the URL.
     */
    public final void showWebUrl(String url) {
        ShapeAppearanceHolder shapeAppearanceHolder = this.binding;
        ((LinearLayout) shapeAppearanceHolder.topRightCorner).setVisibility(8);
        ShapeAppearanceHolder shapeAppearanceHolder2 = this.binding;
        ((LinearLayout) shapeAppearanceHolder2.bottomLeftCorner).setVisibility(0);
        ShapeAppearanceHolder shapeAppearanceHolder3 = this.binding;
        ((WebView) shapeAppearanceHolder3.leftEdge).loadUrl(url);
    }

    public final void setChromeVisible(boolean visible) {
        setBarsVisible(visible);
    }

    /**
     * Visibility 8 is GONE, so hidden bars and their borders give their space to the web content;
     * 0 makes them VISIBLE again.
     */
    public final void setBarsVisible(boolean visible) {
        int visibility;
        if (visible) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        ShapeAppearanceHolder shapeAppearanceHolder = this.binding;
        ((MaterialToolbar) shapeAppearanceHolder.bottomRightSize).setVisibility(visibility);
        ShapeAppearanceHolder shapeAppearanceHolder2 = this.binding;
        ((View) shapeAppearanceHolder2.bottomLeftSize).setVisibility(visibility);
        ShapeAppearanceHolder shapeAppearanceHolder3 = this.binding;
        ((BottomNavigationView) shapeAppearanceHolder3.topLeftSize).setVisibility(visibility);
        ShapeAppearanceHolder shapeAppearanceHolder4 = this.binding;
        ((View) shapeAppearanceHolder4.topRightSize).setVisibility(visibility);
    }

    public final String buildProtectionSummary() throws JSONException {
        return buildStatusJson();
    }

    /**
     * Reports protection status to the page as a JSON string with keys situacao, acessibilidade
     * and ultimaSync.
     */
    public final String buildStatusJson() throws JSONException {
        boolean accessibilityOn = AccessUtils.isServiceEnabled(this);
        boolean consentGiven = ConsentStore.hasConsent();
        int signedIn = SessionManager.current != null ? 1 : 0;
        boolean enabledInPanel = BlocklistStore.current.masterSwitch;
        // The first failing condition decides: with consent given, accessibility off and no
        // session, the result is SEM_ACESSIBILIDADE, not SEM_CONTA; ATIVA needs all four checks to
        // pass.
        ConsentState situation = !consentGiven ? ConsentState.SEM_CONSENTIMENTO
                : !accessibilityOn ? ConsentState.SEM_ACESSIBILIDADE
                : signedIn == 0 ? ConsentState.SEM_CONTA
                : !enabledInPanel ? ConsentState.DESLIGADA_NO_PAINEL : ConsentState.ATIVA;
        JSONObject json = new JSONObject();
        json.put("situacao", situation.name());
        json.put("acessibilidade", accessibilityOn);
        Analytics syncStorage = Synchronizer.store;
        String lastSyncRaw;
        Object lastSync;
        // The store may be null or lack the key; a stored value that is not a whole number also
        // parses to null.
        if (syncStorage != null && (lastSyncRaw = syncStorage.getString("ultima_sync")) != null) {
            lastSync = StringsKt.toLongOrNull(lastSyncRaw);
        } else {
            lastSync = null;
        }
        // A missing sync time is written as JSON null, e.g.
        // {"situacao":"ATIVA","acessibilidade":true,"ultimaSync":null}.
        json.put("ultimaSync", lastSync == null ? JSONObject.NULL : lastSync);
        return json.toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The saved theme is read before any view is built, so every resolveThemeColor call below
        // uses it.
        this.theme = ThemeUtils.load(this);
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(2131492894, null, false);
        // Each lookup first records its id in missingId, so the exception at the end of the method
        // names the first view the layout lacks.
        int missingId = R.id.barraInferior;
        BottomNavigationView bottomNavigationView = (BottomNavigationView) inflate.findViewById(R.id.barraInferior);
        String str = "Missing required view with ID: ";
        if (bottomNavigationView != null) {
            missingId = R.id.barraInferiorBorda;
            View viewOrNull = inflate.findViewById(R.id.barraInferiorBorda);
            if (viewOrNull != null) {
                missingId = R.id.barraTopo;
                MaterialToolbar materialToolbar = (MaterialToolbar) inflate.findViewById(R.id.barraTopo);
                if (materialToolbar != null) {
                    missingId = R.id.barraTopoBorda;
                    View viewOrNull2 = inflate.findViewById(R.id.barraTopoBorda);
                    if (viewOrNull2 != null) {
                        missingId = R.id.conteudo;
                        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.conteudo);
                        if (linearLayout != null) {
                            missingId = R.id.conteudoTexto;
                            TextView textView = (TextView) inflate.findViewById(R.id.conteudoTexto);
                            if (textView != null) {
                                missingId = R.id.painel;
                                LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.painel);
                                if (linearLayout2 != null) {
                                    LinearLayout linearLayout3 = (LinearLayout) inflate;
                                    missingId = R.id.protecaoCaiuCta;
                                    Button button = (Button) inflate.findViewById(R.id.protecaoCaiuCta);
                                    if (button != null) {
                                        missingId = R.id.webContainer;
                                        FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.webContainer);
                                        if (frameLayout != null) {
                                            missingId = R.id.webview;
                                            WebView webView = (WebView) inflate.findViewById(R.id.webview);
                                            if (webView != null) {
                                                // The holder fields do not follow their names:
                                                // topLeftCorner and bottomRightCorner are the root,
                                                // topLeftSize the bottom bar, bottomRightSize the
                                                // toolbar, topRightCorner the content layout,
                                                // bottomLeftCorner the panel, rightEdge the
                                                // call-to-action button, bottomEdge the web
                                                // container and leftEdge the web view.
                                                ShapeAppearanceHolder shapeAppearanceHolder = new ShapeAppearanceHolder(0);
                                                shapeAppearanceHolder.topLeftCorner = linearLayout3;
                                                shapeAppearanceHolder.topLeftSize = bottomNavigationView;
                                                shapeAppearanceHolder.topRightSize = viewOrNull;
                                                shapeAppearanceHolder.bottomRightSize = materialToolbar;
                                                shapeAppearanceHolder.bottomLeftSize = viewOrNull2;
                                                shapeAppearanceHolder.topRightCorner = linearLayout;
                                                shapeAppearanceHolder.topEdge = textView;
                                                shapeAppearanceHolder.bottomLeftCorner = linearLayout2;
                                                shapeAppearanceHolder.bottomRightCorner = linearLayout3;
                                                shapeAppearanceHolder.rightEdge = button;
                                                shapeAppearanceHolder.bottomEdge = frameLayout;
                                                shapeAppearanceHolder.leftEdge = webView;
                                                shapeAppearanceHolder.webView = webView;
                                                shapeAppearanceHolder.loadingLayout = linearLayout2;
                                                shapeAppearanceHolder.errorLayout = linearLayout;
                                                this.binding = shapeAppearanceHolder;
                                                setContentView(linearLayout3);
                                                ShapeAppearanceHolder shapeAppearanceHolder2 = this.binding;
                                                WebView webView2 = (WebView) shapeAppearanceHolder2.leftEdge;
                                                WebSettings settings = webView2.getSettings();
                                                settings.setJavaScriptEnabled(true);
                                                settings.setDomStorageEnabled(true);
                                                settings.setDatabaseEnabled(true);
                                                settings.setAllowFileAccess(false);
                                                settings.setAllowContentAccess(false);
                                                // Mixed content mode 1 is MIXED_CONTENT_NEVER_ALLOW
                                                // and cache mode -1 is LOAD_DEFAULT in the
                                                // WebSettings constants.
                                                settings.setMixedContentMode(1);
                                                settings.setCacheMode(-1);
                                                settings.setLoadsImagesAutomatically(true);
                                                settings.setUseWideViewPort(true);
                                                settings.setLoadWithOverviewMode(true);
                                                settings.setBuiltInZoomControls(false);
                                                settings.setDisplayZoomControls(false);
                                                // Web text follows the system font scale, capped at 200%
                                                float fs = getResources().getConfiguration().fontScale;
                                                int textZoom = 100;
                                                // A NaN or non-positive scale keeps 100; otherwise
                                                // 1.3 gives 130 and 2.5 gives 250, capped to 200. No
                                                // lower cap applies, so 0.8 gives 80.
                                                if (!Float.isNaN(fs) && !(fs <= 0.0f)) {
                                                    float scaled = fs * 100;
                                                    if (Float.isNaN(scaled)) {
                                                        throw new IllegalArgumentException("Cannot round NaN value.");
                                                    }
                                                    int rounded = Math.round(scaled);
                                                    textZoom = rounded > 200 ? 200 : rounded;
                                                }
                                                settings.setTextZoom(textZoom);
                                                String stringSettings = settings.getUserAgentString();
                                                Object[] objArr = new Object[1];
                                                float fs2 = getResources().getConfiguration().fontScale;
                                                // The scale reported to the page is clamped to
                                                // 0.85..2.0 and printed with Locale.US so the
                                                // decimal mark is always a dot: 0.8 gives "0.85",
                                                // 1.15 gives "1.15", 2.5 gives "2.00".
                                                objArr[0] = Float.valueOf(!Float.isNaN(fs2) && fs2 > 0.0f ? RangesKt.coerceIn(fs2, 0.85f, 2.0f) : 1.0f);
                                                String strFormat = String.format(Locale.US, "%.2f", Arrays.copyOf(objArr, 1));
                                                settings.setUserAgentString(stringSettings + " PelneNorMobile/1.6.1 canal/site moldura/1 escala/" + strFormat);
                                                // The page reaches these objects through the two
                                                // global names given here; renaming either breaks
                                                // the page's calls.
                                                webView2.addJavascriptInterface(new AuthBridge(this), "PelneNorAuthBridge");
                                                webView2.addJavascriptInterface(new WebBridge(this), "PelneNorNav");
                                                webView2.setWebViewClient(new AuthWebViewClient(this));
                                                webView2.setWebChromeClient(new ProgressChromeClient(this));
                                                ShapeAppearanceHolder shapeAppearanceHolder3 = this.binding;
                                                BottomNavigationView bottomNavigationView2 = (BottomNavigationView) shapeAppearanceHolder3.topLeftSize;
                                                float fs3 = getResources().getConfiguration().fontScale;
                                                // Below a 1.3 scale every item shows its label (mode
                                                // 1, labeled); from 1.3 up only the selected item
                                                // does (mode 0, selected), with a different text
                                                // appearance.
                                                bottomNavigationView2.setLabelVisibilityMode((Float.isNaN(fs3) || fs3 < 1.3f) ? 1 : 0);
                                                float fs4 = getResources().getConfiguration().fontScale;
                                                if (!Float.isNaN(fs4) && fs4 >= 1.3f) {
                                                    bottomNavigationView2.setItemTextAppearanceActive(2131886601);
                                                    bottomNavigationView2.setItemTextAppearanceInactive(2131886601);
                                                }
                                                NavigationListener accessibleLabels = new NavigationListener(this);
                                                bottomNavigationView2.setOnItemSelectedListener(accessibleLabels);
                                                NavigationListener navigationListener = new NavigationListener(this);
                                                bottomNavigationView2.setOnItemReselectedListener(navigationListener);
                                                ShapeAppearanceHolder shapeAppearanceHolder4 = this.binding;
                                                // The same ButtonClickListener class is used with
                                                // mode 0 for the toolbar's navigation arrow and with
                                                // mode 1 for the call-to-action button.
                                                ButtonClickListener toolbarClickListener = new ButtonClickListener(this, 0);
                                                ((MaterialToolbar) shapeAppearanceHolder4.bottomRightSize).setNavigationOnClickListener(toolbarClickListener);
                                                ShapeAppearanceHolder shapeAppearanceHolder5 = this.binding;
                                                NavigationListener navigationListener2 = new NavigationListener(this);
                                                ((MaterialToolbar) shapeAppearanceHolder5.bottomRightSize).setOnMenuItemClickListener(navigationListener2);
                                                // Colors are applied only after the holder and
                                                // listeners exist, because applyThemeColors touches
                                                // the toolbar menu and bottom bar.
                                                applyThemeColors();
                                                updateToolbar();
                                                updateMenuBadge();
                                                ShapeAppearanceHolder shapeAppearanceHolder6 = this.binding;
                                                ButtonClickListener toolbarClickListener2 = new ButtonClickListener(this, 1);
                                                ((Button) shapeAppearanceHolder6.rightEdge).setOnClickListener(toolbarClickListener2);
                                                // Back presses go to BackPressHandler, bound to this
                                                // activity's lifecycle so it is removed when the
                                                // activity is destroyed.
                                                getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 0));
                                                ExecutorService updateExecutor = UpdateChecker.executor;
                                                ShapeAppearanceHolder shapeAppearanceHolder7 = this.binding;
                                                FrameLayout frameLayout2 = (FrameLayout) shapeAppearanceHolder7.bottomEdge;
                                                // UpdateChecker keeps only weak references to this
                                                // activity and to the banner, so a destroyed
                                                // activity can still be collected.
                                                UpdateChecker.activityRef = new WeakReference<>(this);
                                                // Update banner pinned to the top end of the web container
                                                float density = getResources().getDisplayMetrics().density;
                                                TextView textView2 = new TextView(this);
                                                textView2.setTextColor(ContextCompat.getColor(this, 2131100425));
                                                textView2.setTextSize(13.0f);
                                                textView2.setBackgroundResource(2131230975);
                                                int ph = (int) (14 * density);
                                                int pv = (int) (8 * density);
                                                textView2.setPadding(ph, pv, ph, pv);
                                                textView2.setVisibility(8);
                                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
                                                // 8388661 is Gravity.TOP | Gravity.END, placing the
                                                // banner in the top end corner; it starts hidden
                                                // until UpdateChecker shows it.
                                                lp.gravity = 8388661;
                                                int margin = (int) (12 * density);
                                                lp.topMargin = margin;
                                                lp.setMarginEnd(margin);
                                                frameLayout2.addView(textView2, lp);
                                                UpdateChecker.bannerRef = new WeakReference<>(textView2);
                                                RemoteInfo remitir = UpdateChecker.info;
                                                // Update info already held from an earlier check is
                                                // acted on at once when its versionCode is above 10.
                                                if (remitir != null) {
                                                    if (remitir.versionCode > 10) {
                                                        UpdateChecker.openSettings(remitir);
                                                    }
                                                }
                                                UpdateChecker.check(this, true);
                                                Intent intent = getIntent();
                                                Uri data;
                                                String startUrl;
                                                // A deep link is only honoured when it is an app
                                                // page; a missing intent, missing data or a foreign
                                                // URL falls back to the default start page.
                                                if (intent == null || (data = intent.getData()) == null
                                                        || (startUrl = data.toString()) == null
                                                        || !CharUtils.isAppPage(startUrl)) {
                                                    startUrl = "https://portal.example/";
                                                }
                                                showWebUrl(startUrl);
                                                // Onboarding opens again unless it was postponed less than a day ago
                                                if (savedInstanceState == null) {
                                                    if (!ConsentStore.hasConsent()) {
                                                        Long deferredAt = ConsentStore.deferredTime;
                                                        if (deferredAt != null) {
                                                            long jLongValue = deferredAt;
                                                            if (((Number) ConsentStore.clock.invoke()).longValue() - jLongValue < 86400000L) {
                                                                return;
                                                            }
                                                        }
                                                        startActivity(new Intent(this, OnboardingActivity.class));
                                                    }
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views is absent; the message ends with the
        // resource name of that view.
        throw new NullPointerException(str.concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this activity; a link that is not an app page is ignored and the
        // current page stays loaded.
        Uri data = intent.getData();
        if (data != null) {
            String url = data.toString();
            if (url != null && CharUtils.isAppPage(url)) {
                showWebUrl(url);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each return to the foreground queues a LogoutTask on the synchroniser's executor and
        // schedules a protection heartbeat.
        LogoutTask task = new LogoutTask(0);
        Synchronizer.executor.execute(task);
        ProtectionStatusManager.scheduleHeartbeat(this, 0L);
        ExecutorService updateExecutor = UpdateChecker.executor;
        // Refreshed here so UpdateChecker points at the activity currently in front.
        UpdateChecker.activityRef = new WeakReference<>(this);
        // The flag is cleared before acting so the install step runs once; without install
        // permission the settings screen is opened instead.
        if (UpdateChecker.pendingInstall) {
            UpdateChecker.pendingInstall = false;
            if (getPackageManager().canRequestPackageInstalls()) {
                RemoteInfo remitir = UpdateChecker.info;
                if (remitir != null) {
                    UpdateChecker.install(this, remitir);
                }
            } else {
                RemoteInfo remitir2 = UpdateChecker.info;
                if (remitir2 != null) {
                    UpdateChecker.openSettings(remitir2);
                }
            }
        } else {
            UpdateChecker.check(this, false);
        }
        // Sends counts queued while the activity was in the background.
        sendPendingCountToWeb();
        // Warns when the accessibility service was on at the last visit and is off now
        SharedPreferences prefs = getSharedPreferences("vigia_a11y", 0);
        // Null when no earlier visit was recorded, so the very first resume never warns.
        Boolean anterior = prefs.contains("ligada") ? Boolean.valueOf(prefs.getBoolean("ligada", false)) : null;
        boolean agoraOn = AccessUtils.isServiceEnabled(this);
        // The current state is saved before comparing, so the warning fires once per on-to-off
        // change, not on every resume.
        prefs.edit().putBoolean("ligada", agoraOn).apply();
        // The warning needs consent, a recorded "on" state and the service now off; any exception
        // from starting the screen is swallowed.
        if (ConsentStore.hasConsent() && Boolean.TRUE.equals(anterior) && !agoraOn) {
            try {
                startActivity(new Intent(this, ProtecaoCaiuActivity.class));
            } catch (Exception unused) {
            }
        }
    }
}
