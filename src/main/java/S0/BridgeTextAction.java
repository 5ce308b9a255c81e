package S0;

import P0.MainBinding;

import android.webkit.WebView;

import app.pelnenor.mobile.MainActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;
import java.util.List;

public final class BridgeTextAction implements Runnable {
    public final int action;
    public final WebBridge bridge;
    public final String text;

    public BridgeTextAction(WebBridge webBridge, String str, int i) {
        this.action = i;
        this.bridge = webBridge;
        this.text = str;
    }

    @Override
    public final void run() {
        int i;
        String str = this.text;
        WebBridge webBridge = this.bridge;
        switch (action) {
            case 0:
                MainActivity mainActivity = (MainActivity) webBridge.callback;
                mainActivity.getClass();
                f2.g_2.e("titulo", str);
                mainActivity.pageTitle = str;
                mainActivity.updateToolbar();
                return;
            case 1:
                MainActivity mainActivity2 = (MainActivity) webBridge.callback;
                mainActivity2.getClass();
                f2.g_2.e("secao", str);
                f2.j_2 sectionPattern = NavHistory.SECTION_PATTERN;
                MainBinding mainBinding = mainActivity2.viewBinding;
                if (mainBinding == null) {
                    f2.g_2.g("binding");
                    throw null;
                }
                if (G2.a_2.l(((WebView) mainBinding.webView).getUrl())) {
                    NavHistory navHistory = mainActivity2.stateHolder;
                    navHistory.getClass();
                    String obj = l2.f_2.L0(str).toString();
                    if (obj != null && NavHistory.SECTION_PATTERN.b(obj)) {
                        S1.j_2 deque = navHistory.history;
                        Object last = deque.isEmpty() ? null : deque.c[deque.h(S1.m_2.S(deque) + deque.b)];
                        // Skip repeated visits of the same section
                        if (!f2.g_2.a(last, obj)) {
                            deque.addLast(obj);
                            while (deque.d > navHistory.maxSize) {
                                deque.removeFirst();
                            }
                        }
                    }
                    mainActivity2.currentSection = str;
                    mainActivity2.pageTitle = "";
                    mainActivity2.pendingRestore = true;
                    MainBinding mainBinding2 = mainActivity2.viewBinding;
                    if (mainBinding2 == null) {
                        f2.g_2.g("binding");
                        throw null;
                    }
                    List userSections = SectionMenu.USER_SECTIONS;
                    int hashCode = str.hashCode();
                    Section section = ((hashCode == 0 && str.equals("")) || (hashCode == 3208415 && str.equals("home"))) ? Section.INICIO : hashCode != 3148533 ? hashCode != -338184691 ? hashCode != -989462221 ? Section.MAIS : str.equals("protecao") ? Section.IA : Section.MAIS : str.equals("comunidade") ? Section.COMUNIDADE : Section.MAIS : str.equals("foco") ? Section.FOCO : Section.MAIS;
                    int ordinal = section.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        throw new R1.b_2();
                                    }
                                    i = 2131296274;
                                } else {
                                    i = 2131296270;
                                }
                            } else {
                                i = 2131296272;
                            }
                        } else {
                            i = 2131296271;
                        }
                    } else {
                        i = 2131296273;
                    }
                    ((BottomNavigationView) mainBinding2.bottomNavigation).setSelectedItemId(i);
                    mainActivity2.pendingRestore = false;
                    mainActivity2.updateToolbar();
                    return;
                }
                return;
            default:
                MainActivity mainActivity3 = (MainActivity) webBridge.callback;
                mainActivity3.getClass();
                f2.g_2.e("tema", str);
                ThemeState.Companion.getClass();
                ThemeState theme = y1.e_2.h(str);
                if (theme != null) {
                    HashMap cache = ThemeUtils.CACHE;
                    mainActivity3.getSharedPreferences("tema", 0).edit().putString("nome", theme.key).apply();
                    if (theme != mainActivity3.theme) {
                        mainActivity3.theme = theme;
                        mainActivity3.applyThemeColors();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
