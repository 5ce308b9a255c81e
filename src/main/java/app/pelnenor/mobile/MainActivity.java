package app.pelnenor.mobile;

import J.A0_2;
import J.C0_2;

import accessibility.AccessUtils;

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
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.C_2;

import app.pelnenor.mobile.consent.OnboardingActivity;
import app.pelnenor.mobile.status.ProtecaoCaiuActivity;

import app.session.AuthBridge;
import auth.SessionHost;
import app.session.SessionManager;

import app.blocker.BlocklistStore;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import onboarding.AllowedApps;
import onboarding.ConsentStore;
import consentstate.ProtectionSituation;

import g.h;

import protection.ProtectionStatusManager;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import navigation.MenuEntries;
import navigation.NavBridge;
import navigation.NavigationHost;
import navigation.Section;
import navigation.SectionState;
import navigation.ThemeSettings;
import navigation.ThemeUtils;

import p0.A_2;

import app.ui.components.ShapeAppearanceHolder;

import storage.AppPreferences;
import storage.Storage;

import sync.Synchronizer;

import ui.AppWebChromeClient;
import ui.AppWebViewClient;
import ui.BackHandler;
import ui.BadgeCallback;
import ui.MoreClickListener;
import ui.NavigationListener;
import ui.RowClickListener;
import ui.SheetShowListener;
import ui.ToolbarClickListener;

import app.update.DeferredTask;
import app.update.RemoteInfo;
import update.SectionCallback;
import update.UpdateChecker;
import app.update.UpdateVerifier;

public final class MainActivity extends h implements SessionHost, NavigationHost {
    public static final int initialIndex;
    public final SectionState state = new SectionState();
    public final androidx.activity.result.c_2 activityLauncher;
    public ShapeAppearanceHolder binding;
    public String currentSection;
    public boolean pendingRestore;
    public String searchText = "";
    public ThemeSettings theme = ThemeSettings.CLASSICO;
    public int badgeCount = -1;

    public MainActivity() {
        C_2 contract = new C_2(3);
        NavigationListener callback = new NavigationListener(this);
        activityLauncher = l_3.c("activity_rq#" + k.getAndIncrement(), this, contract, callback);
    }

    static {
        initialIndex = 0;
    }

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

    public static final LinearLayout createMenuRow(MainActivity activity, e1.h sheet, int subtitleColor, int iconRes, String title, String subtitle, int titleColor, int iconTint, int iconBgColor, a2.a_2 action) {
        Drawable tintedIcon;
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(16);
        row.setMinimumHeight(activity.dpToPx(60));
        row.setPadding(activity.dpToPx(16), activity.dpToPx(10), activity.dpToPx(16), activity.dpToPx(10));
        row.setClickable(true);
        row.setFocusable(true);
        TypedArray obtainStyledAttributes = activity.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        row.setForeground(obtainStyledAttributes.getDrawable(0));
        obtainStyledAttributes.recycle();
        row.setOnClickListener(new RowClickListener(sheet, action));
        FrameLayout iconContainer = new FrameLayout(activity);
        GradientDrawable iconBg = new GradientDrawable();
        iconBg.setColor(iconBgColor);
        iconBg.setCornerRadius(activity.dpToPx(12));
        iconContainer.setBackground(iconBg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(activity.dpToPx(40), activity.dpToPx(40));
        lp.setMarginEnd(activity.dpToPx(12));
        iconContainer.setLayoutParams(lp);
        ImageView iconView = new ImageView(activity);
        Drawable rawIcon = z.a_2.b(activity, iconRes);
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
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(0, -2, 1.0f);
        textCol.setLayoutParams(textLp);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setTextAppearance(2131886603);
        titleView.setTextColor(titleColor);
        textCol.addView(titleView);
        if (subtitle != null) {
            TextView subView = new TextView(activity);
            subView.setText(subtitle);
            subView.setTextColor(subtitleColor);
            subView.setTextSize(13.0f);
            textCol.addView(subView);
        }
        row.addView(textCol);
        row.setContentDescription(subtitle != null ? title + ". " + subtitle : title);
        return row;
    }

    public final void showMoreSheet() {
        TypedValue outValue = new TypedValue();
        int sheetStyle = getTheme().resolveAttribute(2130968692, outValue, true) ? outValue.resourceId : 2131886632;
        e1.h sheet = new e1.h(this, sheetStyle);
        sheet.k = true;
        sheet.l = true;
        sheet.q = new e1.f_2(sheet);
        sheet.f().f(1);
        sheet.o = sheet.getContext().getTheme().obtainStyledAttributes(new int[]{2130968967}).getBoolean(0, false);
        sheet.o = sheet.getContext().getTheme().obtainStyledAttributes(new int[]{2130968967}).getBoolean(0, false);
        int sheetColor = resolveThemeColor(2130969589);
        int titleColor = resolveThemeColor(2130969591);
        int mutedColor = resolveThemeColor(2130969592);
        int iconTint = resolveThemeColor(2130969585);
        int iconBgColor = resolveThemeColor(2130969586);
        int exitColor = resolveThemeColor(2130969587);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(0, dpToPx(8), 0, dpToPx(16));
        GradientDrawable sheetBg = new GradientDrawable();
        sheetBg.setColor(sheetColor);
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
        N1.c_2[] icons = new N1.c_2[4];
        icons[0] = new N1.c_2("blindagem", Integer.valueOf(2131230878));
        icons[1] = new N1.c_2("apostas", Integer.valueOf(2131230884));
        icons[2] = new N1.c_2("espiritual", Integer.valueOf(2131230886));
        icons[3] = new N1.c_2("perfil", Integer.valueOf(2131230891));
        Map iconByKey = O1.w_2.W(icons);
        N1.c_2[] subtitles = new N1.c_2[2];
        subtitles[0] = new N1.c_2("blindagem", getString(2131820706));
        subtitles[1] = new N1.c_2("espiritual", getString(2131820708));
        Map subtitleByKey = O1.w_2.W(subtitles);
        for (N1.c_2 entry : (List<N1.c_2>) MenuEntries.entries) {
            String key = (String) entry.b;
            String label = (String) entry.c;
            content.addView(createMenuRow(this, sheet, mutedColor, ((Number) O1.w_2.U(iconByKey, key)).intValue(), label,
                    (String) subtitleByKey.get(key), titleColor, iconTint, iconBgColor, new SectionCallback(2, this, key)));
        }
        View divider = new View(this);
        divider.setBackgroundColor(resolveThemeColor(2130969578));
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(-1, dpToPx(1));
        dividerLp.setMargins(dpToPx(16), dpToPx(4), dpToPx(16), dpToPx(4));
        divider.setLayoutParams(dividerLp);
        content.addView(divider);
        String exitTitle = getString(2131820710);
        content.addView(createMenuRow(this, sheet, mutedColor, 2131230889, exitTitle, null, exitColor, exitColor,
                Color.argb(30, Color.red(exitColor), Color.green(exitColor), Color.blue(exitColor)), new MoreClickListener(this, 0)));
        sheet.setContentView(content);
        sheet.setOnShowListener(new SheetShowListener(sheet));
        sheet.show();
    }

    public final void applyThemeColors() {
        int primaryColor = resolveThemeColor(2130969577);
        int outlineColor = resolveThemeColor(2130969578);
        int accentColor = resolveThemeColor(2130969592);
        int onSurfaceVariantColor = resolveThemeColor(2130969585);
        ShapeAppearanceHolder shapeAppearanceHolder = this.binding;
        ((LinearLayout) shapeAppearanceHolder.bottomRightCorner).setBackgroundColor(resolveThemeColor(2130969581));
        ShapeAppearanceHolder shapeAppearanceHolder3 = this.binding;
        ((LinearLayout) shapeAppearanceHolder3.bottomLeftCorner).setBackgroundColor(resolveThemeColor(2130969581));
        ShapeAppearanceHolder shapeAppearanceHolder4 = this.binding;
        ((LinearLayout) shapeAppearanceHolder4.topRightCorner).setBackgroundColor(resolveThemeColor(2130969581));
        ShapeAppearanceHolder shapeAppearanceHolder5 = this.binding;
        int primaryTextColor = resolveThemeColor(2130969591);
        ((TextView) shapeAppearanceHolder5.topEdge).setTextColor(primaryTextColor);
        ShapeAppearanceHolder shapeAppearanceHolder6 = this.binding;
        ColorStateList accentColorStateList = ColorStateList.valueOf(resolveThemeColor(2130969580));
        ((Button) shapeAppearanceHolder6.rightEdge).setBackgroundTintList(accentColorStateList);
        ShapeAppearanceHolder shapeAppearanceHolder7 = this.binding;
        int onPrimaryContainerColor = resolveThemeColor(2130969588);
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
        int[][] states = {new int[]{android.R.attr.state_checked}, new int[0]};
        int[] iconColors = {onSurfaceVariantColor, accentColor};
        bottomNavigationView.setItemIconTintList(new ColorStateList(states, iconColors));
        int[] textColors = {resolveThemeColor(2130969591), accentColor};
        bottomNavigationView.setItemTextColor(new ColorStateList(states, textColors));
        bottomNavigationView.setItemActiveIndicatorColor(ColorStateList.valueOf(resolveThemeColor(2130969586)));
        bottomNavigationView.setItemActiveIndicatorEnabled(true);
        getWindow().setStatusBarColor(primaryColor);
        getWindow().setNavigationBarColor(primaryColor);
        Window window = getWindow();
        ShapeAppearanceHolder shapeAppearanceHolder12 = this.binding;
        B.h keyboardController = new B.h((LinearLayout) shapeAppearanceHolder12.topLeftCorner);
        A_2 windowInsetsController;
        if (Build.VERSION.SDK_INT >= 30) {
            C0_2 insetsApi30 = new C0_2(window.getInsetsController(), keyboardController);
            windowInsetsController = insetsApi30;
            insetsApi30.h = window;
        } else {
            windowInsetsController = new A0_2(window, keyboardController);
        }
        // Dark system bar icons only on the light theme
        windowInsetsController.S(this.theme == ThemeSettings.CLARO);
        windowInsetsController.R(this.theme == ThemeSettings.CLARO);
        updateToolbar();
        updateMenuBadge();
    }

    public final void updateToolbar() {
        ShapeAppearanceHolder shapeAppearanceHolder = this.binding;
        Drawable navigationIcon = null;
        MaterialToolbar barraTopo = (MaterialToolbar) shapeAppearanceHolder.bottomRightSize;
        List menuEntries = MenuEntries.entries;
        String sectionKey = this.currentSection;
        String str = this.searchText;
        String trimmed;
        if (str != null) {
            trimmed = h2.d.r0(str).toString();
        } else {
            trimmed = null;
        }
        if (trimmed == null) {
            trimmed = "";
        }
        String title;
        if (trimmed.length() > 0) {
            title = h2.d.q0(trimmed, 40);
        } else if (sectionKey != null) {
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
        int primaryColor = resolveThemeColor(2130969591);
        int homeMutedColor = resolveThemeColor(2130969585);
        // Without a title the toolbar shows the app name and logo
        if (title == null) {
            barraTopo.setTitle(getString(2131820711));
            barraTopo.setTitleTextColor(homeMutedColor);
            barraTopo.setLogo(z.a_2.b(this, 2131230970));
        } else {
            barraTopo.setTitle(title);
            barraTopo.setTitleTextColor(primaryColor);
            barraTopo.setLogo(null);
        }
        String currentSearch = this.searchText;
        boolean hasSection = currentSearch != null && !h2.d.g0(currentSearch);
        if (hasSection) {
            Drawable backDrawable = z.a_2.b(this, 2131230892);
            if (backDrawable != null) {
                Drawable tintedBack = backDrawable.mutate();
                if (tintedBack != null) {
                    tintedBack.setTint(primaryColor);
                    navigationIcon = tintedBack;
                }
            }
            barraTopo.setNavigationIcon(navigationIcon);
            barraTopo.setNavigationContentDescription(getString(2131820577));
            return;
        }
        barraTopo.setNavigationIcon(null);
    }

    public final void updateMenuBadge() {
        Drawable drawable;
        ShapeAppearanceHolder shapeAppearanceHolder = this.binding;
        MaterialToolbar materialToolbar = (MaterialToolbar) shapeAppearanceHolder.bottomRightSize;
        MenuItem findItem = materialToolbar.getMenu().findItem(R.id.acaoLiberadasHoje);
        if (findItem == null) {
            return;
        }
        List menuEntries = MenuEntries.entries;
        findItem.setVisible(this.badgeCount >= 0);
        int iconTint = resolveThemeColor(2130969591);
        Drawable drawable2 = z.a_2.b(this, 2131230890);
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
        if (this.badgeCount > 0) {
            Drawable[] drawableArr = new Drawable[2];
            drawableArr[0] = drawable;
            Drawable badgeDot = z.a_2.b(this, 2131230887);
            drawableArr[1] = badgeDot.mutate();
            drawable = new LayerDrawable(drawableArr);
        }
        findItem.setIcon(drawable);
        findItem.setContentDescription(this.badgeCount > 0 ? getString(2131820576) + ": " + this.badgeCount : getString(2131820576));
    }

    public final int resolveThemeColor(int attr) {
        HashMap cacheRef = ThemeUtils.cache;
        ThemeSettings tema = this.theme;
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
        cachedTheme.resolveAttribute(attr, outValue, true);
        return outValue.data;
    }

    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final void sendPendingCountToWeb() {
        b2.j_2 stateRef = SectionState.shared;
        ShapeAppearanceHolder shapeAppearanceHolder = this.binding;
        if (!AppPreferences.isAppUrl(((WebView) shapeAppearanceHolder.leftEdge).getUrl())) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences("cordao", 0);
        int count = prefs.getInt("pendentes", 0);
        if (count > 0) {
            prefs.edit().putInt("pendentes", 0).apply();
        }
        if (count <= 0) {
            return;
        }
        ShapeAppearanceHolder shapeAppearanceHolder2 = this.binding;
        String js = "(window.tbKomboskiniSomar ? window.tbKomboskiniSomar(" + count + ") : false)";
        ((WebView) shapeAppearanceHolder2.leftEdge).evaluateJavascript(js, new BadgeCallback(this, count));
    }

    public final void navigateWeb(String hash) {
        ShapeAppearanceHolder shapeAppearanceHolder = this.binding;
        ((WebView) shapeAppearanceHolder.leftEdge).evaluateJavascript("window.navigateTo && window.navigateTo(" + C2.c_2.n(hash) + ")", null);
    }

    public final void showWebUrl(String url) {
        ShapeAppearanceHolder shapeAppearanceHolder = this.binding;
        ((LinearLayout) shapeAppearanceHolder.topRightCorner).setVisibility(8);
        ShapeAppearanceHolder shapeAppearanceHolder2 = this.binding;
        ((LinearLayout) shapeAppearanceHolder2.bottomLeftCorner).setVisibility(0);
        ShapeAppearanceHolder shapeAppearanceHolder3 = this.binding;
        ((WebView) shapeAppearanceHolder3.leftEdge).loadUrl(url);
    }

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

    public final String buildStatusJson() {
        boolean accessibilityOn = AccessUtils.isServiceEnabled(this);
        Set allowedApps = AllowedApps.packages;
        Storage consentStorage = ConsentStore.storage;
        boolean consentGiven = ConsentStore.hasConsent();
        int signedIn = SessionManager.session != null ? 1 : 0;
        Storage blocklistStorage = BlocklistStore.storage;
        boolean enabledInPanel = BlocklistStore.settings.enabledInPanel;
        ProtectionSituation situation = !consentGiven ? ProtectionSituation.SEM_CONSENTIMENTO
                : !accessibilityOn ? ProtectionSituation.SEM_ACESSIBILIDADE
                : signedIn == 0 ? ProtectionSituation.SEM_CONTA
                : !enabledInPanel ? ProtectionSituation.DESLIGADA_NO_PAINEL : ProtectionSituation.ATIVA;
        C2.c_2 json = new C2.c_2();
        json.l("situacao", situation.name());
        json.m("acessibilidade", accessibilityOn);
        Synchronizer synchronizer = Synchronizer.instance;
        Storage syncStorage = Synchronizer.storage;
        String lastSyncRaw;
        Object lastSync;
        if (syncStorage != null && (lastSyncRaw = syncStorage.getString("ultima_sync")) != null) {
            lastSync = h2.k_2.U(lastSyncRaw);
        } else {
            lastSync = null;
        }
        json.l("ultimaSync", lastSync == null ? C2.c_2.b : lastSync);
        return json.toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.theme = ThemeUtils.load(this);
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(2131492894, null, false);
        int missingId = R.id.barraInferior;
        BottomNavigationView bottomNavigationView = (BottomNavigationView) o0.a_2.f(inflate, R.id.barraInferior);
        String str = "Missing required view with ID: ";
        if (bottomNavigationView != null) {
            missingId = R.id.barraInferiorBorda;
            View viewOrNull = o0.a_2.f(inflate, R.id.barraInferiorBorda);
            if (viewOrNull != null) {
                missingId = R.id.barraTopo;
                MaterialToolbar materialToolbar = (MaterialToolbar) o0.a_2.f(inflate, R.id.barraTopo);
                if (materialToolbar != null) {
                    missingId = R.id.barraTopoBorda;
                    View viewOrNull2 = o0.a_2.f(inflate, R.id.barraTopoBorda);
                    if (viewOrNull2 != null) {
                        missingId = R.id.conteudo;
                        LinearLayout linearLayout = (LinearLayout) o0.a_2.f(inflate, R.id.conteudo);
                        if (linearLayout != null) {
                            missingId = R.id.conteudoTexto;
                            TextView textView = (TextView) o0.a_2.f(inflate, R.id.conteudoTexto);
                            if (textView != null) {
                                missingId = R.id.painel;
                                LinearLayout linearLayout2 = (LinearLayout) o0.a_2.f(inflate, R.id.painel);
                                if (linearLayout2 != null) {
                                    LinearLayout linearLayout3 = (LinearLayout) inflate;
                                    missingId = R.id.protecaoCaiuCta;
                                    Button button = (Button) o0.a_2.f(inflate, R.id.protecaoCaiuCta);
                                    if (button != null) {
                                        missingId = R.id.webContainer;
                                        FrameLayout frameLayout = (FrameLayout) o0.a_2.f(inflate, R.id.webContainer);
                                        if (frameLayout != null) {
                                            missingId = R.id.webview;
                                            WebView webView = (WebView) o0.a_2.f(inflate, R.id.webview);
                                            if (webView != null) {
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
                                                if (!Float.isNaN(fs) && !(fs <= 0.0f)) {
                                                    float scaled = fs * 100;
                                                    if (Float.isNaN(scaled)) {
                                                        throw new IllegalArgumentException("Cannot round NaN value.");
                                                    }
                                                    int rounded = Math.round(scaled);
                                                    textZoom = rounded > 200 ? 200 : rounded;
                                                }
                                                settings.setTextZoom(textZoom);
                                                List menuEntries = MenuEntries.entries;
                                                String stringSettings = settings.getUserAgentString();
                                                Object[] objArr = new Object[1];
                                                float fs2 = getResources().getConfiguration().fontScale;
                                                objArr[0] = Float.valueOf(!Float.isNaN(fs2) && fs2 > 0.0f ? AppPreferences.clamp(fs2, 0.85f, 2.0f) : 1.0f);
                                                String strFormat = String.format(Locale.US, "%.2f", Arrays.copyOf(objArr, 1));
                                                settings.setUserAgentString(stringSettings + " PelneNorMobile/1.6.1 canal/site moldura/1 escala/" + strFormat);
                                                webView2.addJavascriptInterface(new AuthBridge(this), "PelneNorAuthBridge");
                                                webView2.addJavascriptInterface(new NavBridge(this), "PelneNorNav");
                                                webView2.setWebViewClient(new AppWebViewClient(this));
                                                webView2.setWebChromeClient(new AppWebChromeClient(this));
                                                ShapeAppearanceHolder shapeAppearanceHolder3 = this.binding;
                                                BottomNavigationView bottomNavigationView2 = (BottomNavigationView) shapeAppearanceHolder3.topLeftSize;
                                                float fs3 = getResources().getConfiguration().fontScale;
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
                                                ToolbarClickListener toolbarClickListener = new ToolbarClickListener(this, 0);
                                                ((MaterialToolbar) shapeAppearanceHolder4.bottomRightSize).setNavigationOnClickListener(toolbarClickListener);
                                                ShapeAppearanceHolder shapeAppearanceHolder5 = this.binding;
                                                NavigationListener navigationListener2 = new NavigationListener(this);
                                                ((MaterialToolbar) shapeAppearanceHolder5.bottomRightSize).setOnMenuItemClickListener(navigationListener2);
                                                applyThemeColors();
                                                updateToolbar();
                                                updateMenuBadge();
                                                ShapeAppearanceHolder shapeAppearanceHolder6 = this.binding;
                                                ToolbarClickListener toolbarClickListener2 = new ToolbarClickListener(this, 1);
                                                ((Button) shapeAppearanceHolder6.rightEdge).setOnClickListener(toolbarClickListener2);
                                                m().a(this, new BackHandler(this, 0));
                                                ExecutorService updateExecutor = UpdateChecker.executor;
                                                ShapeAppearanceHolder shapeAppearanceHolder7 = this.binding;
                                                FrameLayout frameLayout2 = (FrameLayout) shapeAppearanceHolder7.bottomEdge;
                                                UpdateChecker.activityRef = new WeakReference<>(this);
                                                // Update banner pinned to the top end of the web container
                                                float density = getResources().getDisplayMetrics().density;
                                                TextView textView2 = new TextView(this);
                                                textView2.setTextColor(z.b_2.a(this, 2131100425));
                                                textView2.setTextSize(13.0f);
                                                textView2.setBackgroundResource(2131230975);
                                                int ph = (int) (14 * density);
                                                int pv = (int) (8 * density);
                                                textView2.setPadding(ph, pv, ph, pv);
                                                textView2.setVisibility(8);
                                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
                                                lp.gravity = 8388661;
                                                int margin = (int) (12 * density);
                                                lp.topMargin = margin;
                                                lp.setMarginEnd(margin);
                                                frameLayout2.addView(textView2, lp);
                                                UpdateChecker.bannerRef = new WeakReference<>(textView2);
                                                RemoteInfo remitir = UpdateChecker.info;
                                                if (remitir != null) {
                                                    b2.j_2 verifierRef = UpdateVerifier.shared;
                                                    if (remitir.versionCode > 10) {
                                                        UpdateChecker.openSettings(remitir);
                                                    }
                                                }
                                                UpdateChecker.check(this, true);
                                                Intent intent = getIntent();
                                                Uri data;
                                                String startUrl;
                                                if (intent == null || (data = intent.getData()) == null
                                                        || (startUrl = data.toString()) == null
                                                        || !AppPreferences.isAppUrl(startUrl)) {
                                                    startUrl = "https://home-page.example/";
                                                }
                                                showWebUrl(startUrl);
                                                // Onboarding opens again unless it was postponed less than a day ago
                                                if (savedInstanceState == null) {
                                                    Storage storage2 = ConsentStore.storage;
                                                    if (!ConsentStore.hasConsent()) {
                                                        Long deferredAt = ConsentStore.deferredAt;
                                                        if (deferredAt != null) {
                                                            long jLongValue = deferredAt;
                                                            if (((Number) ConsentStore.clock.a()).longValue() - jLongValue < 86400000L) {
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
        throw new NullPointerException(str.concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if (data != null) {
            String url = data.toString();
            if (url != null && AppPreferences.isAppUrl(url)) {
                showWebUrl(url);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        DeferredTask task = new DeferredTask(6);
        Synchronizer.executor.execute(task);
        ProtectionStatusManager.scheduleHeartbeat(this, 0L);
        ExecutorService updateExecutor = UpdateChecker.executor;
        UpdateChecker.activityRef = new WeakReference<>(this);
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
        sendPendingCountToWeb();
        // Warns when the accessibility service was on at the last visit and is off now
        SharedPreferences prefs = getSharedPreferences("vigia_a11y", 0);
        Boolean anterior = prefs.contains("ligada") ? Boolean.valueOf(prefs.getBoolean("ligada", false)) : null;
        boolean agoraOn = AccessUtils.isServiceEnabled(this);
        prefs.edit().putBoolean("ligada", agoraOn).apply();
        Storage storage = ConsentStore.storage;
        if (ConsentStore.hasConsent() && Boolean.TRUE.equals(anterior) && !agoraOn) {
            try {
                startActivity(new Intent(this, ProtecaoCaiuActivity.class));
            } catch (Exception unused) {
            }
        }
    }
}
