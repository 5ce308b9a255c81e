package views;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

/** Views da tela de oferta (layout oferta_aposta). */
public final class OfertaApostaBinding {
    public final ScrollView root;
    /** Botão principal. */
    public final Button a;
    /** Botão "agora não". */
    public final Button b;
    /** Link "sair". */
    public final TextView c;
    /** Faixa do escudo do Pix. */
    public final TextView d;
    /** Texto da oferta. */
    public final TextView e;
    /** Título. */
    public final TextView f;

    public OfertaApostaBinding(ScrollView root, Button a, TextView c, Button b, TextView d, TextView e, TextView f) {
        this.root = root;
        this.a = a;
        this.c = c;
        this.b = b;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
