/*
 * Fits the verse screen into the height this layout is given, before its children are measured. On
 * each measure pass onMeasure finds its views by id and builds a VerseFitCheck with the usable
 * height and width. It lowers the capture button's and the verse's text sizes until fits accepts
 * them, then derives the reference size from the verse size. It then shortens the verse scroll
 * view when the content is taller than the space that is left. super.onMeasure runs last, so the
 * children are measured with the new values.
 */
package app.pelnenor.mobile.nordetix;

import nordetix.VerseFitCheck;

import betting.BetBlockChecker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * FrameLayout que ajusta os tamanhos de fonte e a altura da rolagem do versículo
 * ao espaço vertical disponível.
 */
public final class EncaixeVersiculoLayout extends FrameLayout {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public EncaixeVersiculoLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    /** Mede a view na largura dada e devolve a altura somada às margens verticais. */
    public static final int alturaComMargens(View view, int largura) {
        // A null or GONE view adds 0, so the optional banner and command views can be passed
        // unchecked. Width is forced EXACTLY and height UNSPECIFIED, so the result is the natural
        // height at that width; margins count only with MarginLayoutParams.
        if (view != null && view.getVisibility() != View.GONE) {
            view.measure(View.MeasureSpec.makeMeasureSpec(largura, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.MarginLayoutParams margens;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                margens = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                margens = null;
            }
            return view.getMeasuredHeight() + (margens != null ? margens.topMargin : 0)
                    + (margens != null ? margens.bottomMargin : 0);
        }
        return 0;
    }

    /** O nome com que a verificação de encaixe mede as views: o mesmo que {@link #alturaComMargens}. */
    public static final int measureWithMargins(View view, int largura) {
        return alturaComMargens(view, largura);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TextView versiculoTexto = (TextView) findViewById(2131296789);
        View conteudo = findViewById(2131296380);
        TextView botaoCaptura = (TextView) findViewById(2131296493);
        View bannerMotivo = findViewById(2131296607);
        View comando = findViewById(2131296571);
        View versiculoScroll = findViewById(2131296667);
        View moldura = findViewById(2131296340);
        TextView versiculoReferencia = (TextView) findViewById(2131296788);
        int alturaTotal = View.MeasureSpec.getSize(heightMeasureSpec);
        int largura = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Fitting needs the three views used unchecked below and a real height limit; with an
        // UNSPECIFIED height or a zero size it goes straight to super.onMeasure.
        if (versiculoTexto != null && conteudo != null && botaoCaptura != null && alturaTotal > 0 && largura > 0
                && View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            int alturaDisponivel = alturaTotal - getPaddingTop() - getPaddingBottom();
            // Resetting to WRAP_CONTENT first lets a height shrunk on an earlier pass grow back
            // when more room is available.
            if (versiculoScroll != null) {
                ViewGroup.LayoutParams layoutParams = versiculoScroll.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
            Integer novaAltura = null;
            ViewGroup.LayoutParams paramsMoldura;
            if (moldura != null) {
                paramsMoldura = moldura.getLayoutParams();
            } else {
                paramsMoldura = null;
            }
            ViewGroup.MarginLayoutParams margens;
            if (paramsMoldura instanceof ViewGroup.MarginLayoutParams) {
                margens = (ViewGroup.MarginLayoutParams) paramsMoldura;
            } else {
                margens = null;
            }
            int margemMoldura = margens != null ? margens.topMargin + margens.bottomMargin : 0;
            VerseFitCheck cabe = new VerseFitCheck(botaoCaptura, versiculoTexto, versiculoReferencia, bannerMotivo,
                    comando, margemMoldura, conteudo, alturaDisponivel, largura);

            // Maior fonte do botão (20sp até 12sp) que cabe com o versículo em 10sp.
            float tamanhoBotao;
            // Steps down by 1sp and stops at the first size fits accepts, keeping 12sp even if
            // that still fails; if 20 to 17 fail and 16 fits, the button gets 16sp.
            for (tamanhoBotao = 20.0F; tamanhoBotao > 12.0F && !(Boolean) cabe.fits(tamanhoBotao, 10.0F);
                 tamanhoBotao = Math.max(12.0F, tamanhoBotao - 1.0F)) {
            }

            // Maior fonte do versículo (até 18sp, mínimo 10sp) que ainda cabe.
            float tamanhoVersiculo = Math.max(10.0F, Math.min(18.0F, tamanhoBotao));
            if (!(tamanhoVersiculo >= 10.0F)) {
                throw new IllegalArgumentException("faixa inv\u00e1lida");
            }
            // The verse starts at the button size capped at 18 (button 16 gives 16, button 20
            // gives 18) and drops 0.5sp per failed check; at 10sp the loop stops without checking,
            // so 10 is used even if it does not fit.
            while (true) {
                if (!(tamanhoVersiculo > 10.0F)) {
                    tamanhoVersiculo = 10.0F;
                    break;
                }
                Boolean cabeAtual = (Boolean) cabe.fits(tamanhoBotao, tamanhoVersiculo);
                if (cabeAtual) {
                    break;
                }
                tamanhoVersiculo = Math.max(10.0F, tamanhoVersiculo - 0.5F);
            }
            botaoCaptura.setTextSize(2, tamanhoBotao);
            versiculoTexto.setTextSize(2, tamanhoVersiculo);
            // Passes the verse size scaled by 13/18 with bounds 10 and 13: an 18sp verse gives 13,
            // a 14sp verse about 10.1.
            if (versiculoReferencia != null) {
                versiculoReferencia.setTextSize(2,
                        BetBlockChecker.clamp(tamanhoVersiculo * 13.0F / 18.0F, 10.0F, 13.0F));
            }

            // Encolhe a rolagem do versículo (mínimo 48dp) quando o conteúdo não cabe.
            int espacoRestante = alturaDisponivel - alturaComMargens(botaoCaptura, largura)
                    - alturaComMargens(bannerMotivo, largura) - alturaComMargens(comando, largura) - margemMoldura;
            // espacoRestante is the height left for the content after the button, banner, command
            // and frame margins, measured at the new text sizes.
            int alturaConteudo = alturaComMargens(conteudo, largura);
            if (versiculoScroll != null) {
                // Example: 600px left, content 700px, scroll measured at 400px gives 400 - 100 =
                // 300px; at density 2 the floor is 96px, so 300px is used.
                int measuredHeight = versiculoScroll.getMeasuredHeight();
                int alturaMinima = (int) (getResources().getDisplayMetrics().density * 48.0F);
                if (alturaConteudo > espacoRestante) {
                    novaAltura = Math.max(alturaMinima, measuredHeight - (alturaConteudo - espacoRestante));
                }
                // When the content fits, novaAltura stays null and the WRAP_CONTENT set above
                // remains.
                if (novaAltura != null) {
                    versiculoScroll.getLayoutParams().height = novaAltura.intValue();
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
