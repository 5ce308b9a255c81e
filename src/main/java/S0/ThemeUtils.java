package S0;

import K.w0_2;
import K.y0_2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import java.util.HashMap;

public abstract class ThemeUtils {

    public static final HashMap CACHE = new HashMap();

    public static void applySystemBars(Activity activity, ThemeState themeState) {
        G2.a_2 controller;
        f2.g_2.e("activity", activity);
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        C.g_2 softKeyboard = new C.g_2(decorView);
        ThemeState themeState2 = ThemeState.CLARO;
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insetsController = window.getInsetsController();
            y0_2 impl30 = new y0_2(insetsController, softKeyboard);
            impl30.g = window;
            controller = impl30;
        } else {
            controller = new w0_2(window, softKeyboard);
        }
        // Dark bar icons only for the light theme
        controller.O(themeState == themeState2);
        controller.N(themeState == themeState2);
    }

    public static ThemeState applySavedTheme(Activity activity) {
        boolean z;
        f2.g_2.e("activity", activity);
        y1.e_2 companion = ThemeState.Companion;
        String string = activity.getSharedPreferences("tema", 0).getString("nome", null);
        // System night mode
        if ((activity.getResources().getConfiguration().uiMode & 48) == 32) {
            z = true;
        } else {
            z = false;
        }
        companion.getClass();
        ThemeState theme = y1.e_2.h(string);
        if (theme == null) {
            if (z) {
                theme = ThemeState.CLASSICO;
            } else {
                theme = ThemeState.CLARO;
            }
        }
        activity.setTheme(styleFor(theme));
        return theme;
    }

    public static int styleFor(ThemeState themeState) {
        f2.g_2.e("tema", themeState);
        int ordinal = themeState.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return 2131886715;
            }
            if (ordinal == 2) {
                return 2131886713;
            }
            throw new R1.b_2();
        }
        return 2131886714;
    }

    public static int resolveThemeAttr(Context ctx, int attr) {
        f2.g_2.e("ctx", ctx);
        TypedValue typedValue = new TypedValue();
        ctx.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }
}
