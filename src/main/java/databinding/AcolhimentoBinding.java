package databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views da tela de acolhimento (Nordetix), layout nordetix. */
public final class AcolhimentoBinding {
    public final LinearLayout root;
    /** "Sair": volta à tela inicial. */
    public final TextView btnVisitarInstrumento;
    /** Faixa das apostas (escudo do Pix). */
    public final TextView nordetixBannerAposta;
    /** Ligar para o CVV (188). */
    public final TextView btnDescerWorkshop;
    /** "Foi engano". */
    public final TextView btnIniciarCaptura;
    /** O mesmo botão "foi engano" ({@link #btnIniciarCaptura}). */
    public final TextView mistakeButton;
    /** Frase de acolhimento. */
    public final TextView nordetixComando;
    /** Faixa do motivo do bloqueio. */
    public final TextView nordetixBannerMotivo;
    /** "Só nesta visita". */
    public final Button nordetixVisitaLabel;
    public final TextView versiculoReferencia;
    public final TextView versiculoTexto;
    /** Pedir vigília. */
    public final TextView btnReformularIntencao;
    public final Button botao;

    public AcolhimentoBinding(LinearLayout root, TextView btnVisitarInstrumento, TextView nordetixBannerAposta,
            TextView btnDescerWorkshop, TextView btnIniciarCaptura, TextView nordetixComando,
            TextView nordetixBannerMotivo, Button nordetixVisitaLabel, TextView versiculoReferencia,
            TextView versiculoTexto, TextView btnReformularIntencao, Button botao) {
        this.root = root;
        this.btnVisitarInstrumento = btnVisitarInstrumento;
        this.nordetixBannerAposta = nordetixBannerAposta;
        this.btnDescerWorkshop = btnDescerWorkshop;
        this.btnIniciarCaptura = btnIniciarCaptura;
        this.mistakeButton = btnIniciarCaptura;
        this.nordetixComando = nordetixComando;
        this.nordetixBannerMotivo = nordetixBannerMotivo;
        this.nordetixVisitaLabel = nordetixVisitaLabel;
        this.versiculoReferencia = versiculoReferencia;
        this.versiculoTexto = versiculoTexto;
        this.btnReformularIntencao = btnReformularIntencao;
        this.botao = botao;
    }
}
