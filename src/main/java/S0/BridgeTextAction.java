/*
 * Carries a string from WebBridge to MainActivity on the main thread, and the integer code decides
 * what the string means. Code 0 sets the page title and refreshes the toolbar. Code 1 treats it as
 * a section slug: it records the slug in NavHistory and selects the matching bottom-navigation
 * item. Any other code, which tema sends, treats it as a theme key: it saves the key and reapplies
 * colors if the theme changed. Sections are ignored unless the WebView shows an app page.
 */
package S0;

import app.ui.components.ShapeAppearanceHolder;

import android.webkit.WebView;

import app.pelnenor.mobile.MainActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import urls.CharUtils;

public final class BridgeTextAction implements Runnable {
    public final int action;
    public final WebBridge bridge;
    /**
     * For codes 0 and 1, WebBridge has already cut this to 40 characters. For code 2, it is a key
     * that ThemeState.fromKey accepted.
     */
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
                // This throws on a null text, but WebBridge never posts null here.
                Intrinsics.checkNotNullParameter(str, "titulo");
                mainActivity.pageTitle = str;
                mainActivity.updateToolbar();
                return;
            case 1:
                MainActivity mainActivity2 = (MainActivity) webBridge.callback;
                mainActivity2.getClass();
                Intrinsics.checkNotNullParameter(str, "secao");
                ShapeAppearanceHolder mainBinding = mainActivity2.binding;
                if (mainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                if (CharUtils.isAppPage(((WebView) mainBinding.leftEdge).getUrl())) {
                    NavHistory navHistory = mainActivity2.stateHolder;
                    navHistory.getClass();
                    // Only the trimmed text is checked against SECTION_PATTERN and stored in
                    // history, while currentSection below keeps the text as it was received.
                    String obj = StringsKt.trim((CharSequence) str).toString();
                    if (obj != null && NavHistory.SECTION_PATTERN.matches(obj)) {
                        ArrayDeque deque = navHistory.history;
                        Object last = deque.lastOrNull();
                        // Skip repeated visits of the same section
                        if (!Intrinsics.areEqual(last, obj)) {
                            deque.addLast(obj);
                            // Drops the oldest entries until the limit holds: with maxSize 3 and
                            // history [home, foco, protecao], adding comunidade leaves [foco,
                            // protecao, comunidade].
                            while (deque.size() > navHistory.maxSize) {
                                deque.removeFirst();
                            }
                        }
                    }
                    mainActivity2.currentSection = str;
                    mainActivity2.pageTitle = "";
                    // pendingRestore is true only while the navigation item is selected below, and
                    // it is reset right after.
                    mainActivity2.pendingRestore = true;
                    ShapeAppearanceHolder mainBinding2 = mainActivity2.binding;
                    if (mainBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    int hashCode = str.hashCode();
                    // Maps the slug to a Section by hash and then by equals, so a colliding hash
                    // still needs an exact match. "" and "home" give INICIO, and "foco",
                    // "comunidade" and "protecao" give FOCO, COMUNIDADE and IA. Any other text,
                    // such as "perfil", gives MAIS.
                    Section section = ((hashCode == 0 && str.equals("")) || (hashCode == 3208415 && str.equals("home"))) ? Section.INICIO : hashCode != 3148533 ? hashCode != -338184691 ? hashCode != -989462221 ? Section.MAIS : str.equals("protecao") ? Section.IA : Section.MAIS : str.equals("comunidade") ? Section.COMUNIDADE : Section.MAIS : str.equals("foco") ? Section.FOCO : Section.MAIS;
                    int ordinal = section.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        // This cannot be reached, because Section has exactly five
                                        // constants and each ordinal from 0 to 4 has its own menu
                                        // item id above.
                                        throw new NoWhenBranchMatchedException();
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
                    ((BottomNavigationView) mainBinding2.topLeftSize).setSelectedItemId(i);
                    mainActivity2.pendingRestore = false;
                    mainActivity2.updateToolbar();
                    return;
                }
                return;
            default:
                MainActivity mainActivity3 = (MainActivity) webBridge.callback;
                mainActivity3.getClass();
                Intrinsics.checkNotNullParameter(str, "tema");
                ThemeState theme = ThemeState.fromKey(str);
                if (theme != null) {
                    HashMap cache = ThemeUtils.CACHE;
                    // The key is saved under "nome" in the private "tema" preferences even when
                    // the theme is unchanged. Only a different theme triggers applyThemeColors.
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
