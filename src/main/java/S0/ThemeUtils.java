/*
 * Chooses and applies the app's theme. applySavedTheme reads the saved key from the "tema"
 * preferences and falls back on the system night mode when the key gives no theme. It then sets
 * the matching style on the activity and returns the chosen ThemeState. styleFor maps a ThemeState
 * to its style resource, applySystemBars sets the status and navigation bar icon appearance, and
 * resolveThemeAttr reads one value from the current theme. setTheme only affects views created
 * afterwards, so applySavedTheme belongs before the activity inflates its layout.
 */
package S0;

import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;

public abstract class ThemeUtils {

    public static final HashMap CACHE = new HashMap();

    public static void applySystemBars(Activity activity, ThemeState themeState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        ThemeState themeState2 = ThemeState.CLARO;
        // Both flags come from one comparison, so every theme other than CLARO, and a null
        // argument, gets light icons meant for dark bars.
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
        // Dark bar icons only for the light theme
        controller.setAppearanceLightStatusBars(themeState == themeState2);
        controller.setAppearanceLightNavigationBars(themeState == themeState2);
    }

    public static ThemeState applySavedTheme(Activity activity) {
        boolean z;
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Mode 0 is MODE_PRIVATE, and getString returns null when nothing has been stored under
        // "nome".
        String string = activity.getSharedPreferences("tema", 0).getString("nome", null);
        // System night mode
        if ((activity.getResources().getConfiguration().uiMode & 48) == 32) {
            z = true;
        } else {
            z = false;
        }
        ThemeState theme = ThemeState.fromKey(string);
        if (theme == null) {
            // When fromKey yields null, night mode picks CLASSICO and day mode picks CLARO. This
            // fallback is not written back to the preferences.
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
        Intrinsics.checkNotNullParameter(themeState, "tema");
        // Ordinals 0, 1 and 2 each map to one fixed style resource. Any further ThemeState
        // constant reaches NoWhenBranchMatchedException, so a new constant needs its own case
        // here.
        int ordinal = themeState.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return 2131886715;
            }
            if (ordinal == 2) {
                return 2131886713;
            }
            throw new NoWhenBranchMatchedException();
        }
        return 2131886714;
    }

    public static int resolveThemeAttr(Context ctx, int attr) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        TypedValue typedValue = new TypedValue();
        // Passing true follows attribute references to their final value. If the attribute is not
        // found, data keeps the new TypedValue's default of 0.
        ctx.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    // Aliases of the members above
    public static final HashMap cache = CACHE;

    /**
     * Only changes the bar icon appearance; the activity's style is left as it is.
     */
    public static void applyTheme(Activity activity, ThemeState themeState) {
        applySystemBars(activity, themeState);
    }

    /**
     * Like load and themeState, this applies the saved theme to the activity as a side effect
     * rather than only reading it.
     */
    public static ThemeState loadTheme(Activity activity) {
        return applySavedTheme(activity);
    }

    public static ThemeState load(Activity activity) {
        return applySavedTheme(activity);
    }

    public static int styleRes(ThemeState themeState) {
        return styleFor(themeState);
    }

    /** O estilo do tema dado: o mesmo que {@link #styleFor}. */
    public static int themeResId(ThemeState themeState) {
        return styleFor(themeState);
    }

    public static ThemeState themeState(Activity activity) {
        return applySavedTheme(activity);
    }
}
