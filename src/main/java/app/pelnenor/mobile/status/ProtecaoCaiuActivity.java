/*
 * Builds a themed, scrollable screen entirely in code: a logo, a bold title, a secondary message,
 * an optional verse and its reference, a small note and two buttons. Sizes are given in dp and
 * multiplied by the display density. Colors come from theme attributes through
 * ThemeUtils.resolveThemeAttr. createTextView produces each centered text, with a bit mask that
 * can override its bold, italic and margin arguments. The theme state is loaded before
 * super.onCreate and applied after setContentView.
 */
package app.pelnenor.mobile.status;

import androidx.core.content.ContextCompat;

import urls.CharUtils;

import nordetix.Versiculo;

import S0.ThemeState;
import S0.ThemeUtils;

import app.status.listeners.ProtecaoCaiuClickListener;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.pelnenor.mobile.R;

public final class ProtecaoCaiuActivity extends AppCompatActivity {
    public static final int ZERO = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeState savedTheme = ThemeUtils.loadTheme(this);
        super.onCreate(savedInstanceState);
        // Converts dp to pixels; at density 2.0, the 24dp side padding becomes 48 px. The int cast
        // truncates any fraction.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(this);
        // 1 is LinearLayout.VERTICAL for the orientation and Gravity.CENTER_HORIZONTAL for the
        // gravity.
        content.setOrientation(1);
        content.setGravity(1);
        int hPad = (int) (((float) 24) * density);
        int vPad = (int) (((float) 32) * density);
        content.setPadding(hPad, vPad, hPad, (int) (((float) 20) * density));
        ImageView logo = new ImageView(this);
        logo.setImageResource(2131230979);
        logo.setAdjustViewBounds(true);
        int logoPad = (int) (((float) 8) * density);
        logo.setPadding(logoPad, logoPad, logoPad, logoPad);
        TypedValue tvLogo = new TypedValue();
        Drawable drawable = null;
        // If tbFundoLogo does not resolve, or resolves to resource 0, the logo's background is set
        // to null.
        if (getTheme().resolveAttribute(R.attr.tbFundoLogo, tvLogo, true)) {
            int resLogo = tvLogo.resourceId;
            if (resLogo != 0) {
                drawable = ContextCompat.getDrawable(this, resLogo);
            }
        }

        logo.setBackground(drawable);
        // -2 is WRAP_CONTENT for the width, while the height is fixed at 72dp.
        logo.setLayoutParams(new LinearLayout.LayoutParams(-2, (int) (((float) 72) * density)));
        content.addView(logo);
        String string = getString(2131820684);
        // 192 = 64 + 128, so bold is kept, italic is forced off and the top margin becomes 12dp
        // instead of 0.
        content.addView(createTextView(this, density, string, 21.0f, R.attr.tbTexto, true, false, 0, 192));
        String string2 = getString(2131820683);
        content.addView(createTextView(this, density, string2, 16.0f, R.attr.tbTextoSecundario, false, false, 0, 224));
        CharUtils.initialize(this);
        // Falls back to the "geral" verse. If neither is found, both verse lines are left out.
        Versiculo esperanca = CharUtils.findVersiculo("esperanca");
        if (esperanca == null) {
            esperanca = CharUtils.findVersiculo("geral");
        }

        if (esperanca != null) {
            // 32 only forces bold off, so the italic flag and the 20dp margin both take effect.
            content.addView(createTextView(this, density, esperanca.texto, 17.0f, R.attr.tbTexto, false, true, 20, 32));
            // 96 = 32 + 64 turns bold and italic off but leaves the passed 6dp margin in use.
            content.addView(createTextView(this, density, esperanca.referencia, 13.0f, R.attr.tbPrimaria, false, false, 6, 96));
        }

        String string3 = getString(2131820680);
        content.addView(createTextView(this, density, string3, 13.0f, R.attr.tbTextoTerciario, false, false, 20, 96));
        Button primaryButton = new Button(this);
        primaryButton.setText(getString(2131820682));
        primaryButton.setMinHeight((int) (((float) 52) * density));
        primaryButton.setBackgroundTintList(ColorStateList.valueOf(ThemeUtils.resolveThemeAttr(this, R.attr.tbBotao)));
        primaryButton.setTextColor(ThemeUtils.resolveThemeAttr(this, R.attr.tbTextoBotao));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        // Reuses hPad, so the button's top margin equals the 24dp side padding.
        params.topMargin = hPad;
        primaryButton.setLayoutParams(params);
        primaryButton.setOnClickListener(new ProtecaoCaiuClickListener(this, 0));
        content.addView(primaryButton);
        Button secondaryButton = new Button(this, null, androidx.appcompat.R.attr.borderlessButtonStyle);
        secondaryButton.setText(getString(2131820681));
        secondaryButton.setTextColor(ThemeUtils.resolveThemeAttr(this, R.attr.tbTextoSecundario));
        secondaryButton.setOnClickListener(new ProtecaoCaiuClickListener(this, 1));
        content.addView(secondaryButton);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(ThemeUtils.resolveThemeAttr(this, R.attr.tbFundo));
        // Stretches the content to at least the viewport's height when it is shorter.
        scrollView.setFillViewport(true);
        scrollView.addView(content);
        setContentView(scrollView);
        ThemeUtils.applyTheme(this, savedTheme);
    }

    // Bits 32, 64 and 128 of defaults fall back to not bold, not italic and a 12dp top margin.
    public static TextView createTextView(ProtecaoCaiuActivity context, float density, String text, float sizeSp, int color, boolean bold, boolean italic, int topMargin, int defaults) {
        boolean isBold = (defaults & 32) != 0 ? false : bold;
        boolean isItalic = (defaults & 64) != 0 ? false : italic;
        int marginDp = (defaults & 128) != 0 ? 12 : topMargin;
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        // 17 is Gravity.CENTER.
        view.setGravity(17);
        view.setTextColor(ThemeUtils.resolveThemeAttr(context, color));
        if (isBold) {
            // Style 1 is bold, and the current typeface family is kept.
            view.setTypeface(view.getTypeface(), 1);
        }

        if (isItalic) {
            // Replaces the whole typeface with serif italic, so a view that is both bold and
            // italic ends up italic only.
            Typeface serif = Typeface.create("serif", Typeface.ITALIC);
            view.setTypeface(serif);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        // The top margin is converted from dp with the same density factor that onCreate uses.
        params.topMargin = (int) (((float) marginDp) * density);
        view.setLayoutParams(params);
        return view;
    }
}
