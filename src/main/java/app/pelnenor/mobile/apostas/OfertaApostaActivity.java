package app.pelnenor.mobile.apostas;

import app.catalog.CatalogParser;
import app.analytics.Analytics;

import offer.BlockDecision;
import offer.OfferClickListener;

import views.OfertaApostaBinding;

import S0.ThemeState;
import S0.ThemeUtils;

import betting.BetBlockChecker;

import app.block.BlocklistStore;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.text.StringsKt;

public final class OfertaApostaActivity extends AppCompatActivity {
    public static final int STABLE = 0;
    public static final int DEFAULT_FLAG = 0;
    public OfertaApostaBinding binding;
    public String pacote = "";
    public String nome = "";
    public BlockDecision decisao = BlockDecision.NADA;

    @Override
    public final void onCreate(Bundle bundle) {
        ThemeState themeState = ThemeUtils.themeState(this);
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(2131492897, null, false);
        int i3 = 2131296332;
        Button button = (Button) CatalogParser.inflate(inflate, 2131296332);
        if (button != null) {
            i3 = 2131296357;
            TextView textView2 = (TextView) CatalogParser.inflate(inflate, 2131296357);
            if (textView2 != null) {
                i3 = 2131296359;
                Button button2 = (Button) CatalogParser.inflate(inflate, 2131296359);
                if (button2 != null) {
                    i3 = 2131296409;
                    TextView textView3 = (TextView) CatalogParser.inflate(inflate, 2131296409);
                    if (textView3 != null) {
                        i3 = 2131296761;
                        TextView textView4 = (TextView) CatalogParser.inflate(inflate, 2131296761);
                        if (textView4 != null) {
                            i3 = 2131296766;
                            TextView textView5 = (TextView) CatalogParser.inflate(inflate, 2131296766);
                            if (textView5 != null) {
                                this.binding = new OfertaApostaBinding((ScrollView) inflate, button, textView2, button2, textView3, textView4, textView5);
                                setContentView(inflate);
                                ThemeUtils.applyTheme(this, themeState);
                                String stringExtra = getIntent().getStringExtra("pacote");
                                if (stringExtra == null) {
                                    stringExtra = "";
                                }
                                this.pacote = stringExtra;
                                String stringExtra2 = getIntent().getStringExtra("nome");
                                String str = stringExtra2 != null ? stringExtra2 : "";
                                if (StringsKt.isBlank(str)) {
                                    str = getString(2131820868);
                                    Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                                }
                                this.nome = str;
                                Analytics analytics = BlocklistStore.storage;
                                this.decisao = BetBlockChecker.evaluate(this.pacote, BlocklistStore.current, false);
                                if (this.decisao == BlockDecision.NADA) {
                                    finish();
                                    return;
                                }
                                OfertaApostaBinding offertaApostaBinding = this.binding;
                                if (offertaApostaBinding != null) {
                                    ((TextView) offertaApostaBinding.f).setText(getString(2131820871, str));
                                    BlockDecision decisao = this.decisao;
                                    if (decisao == BlockDecision.JA_BLOQUEADO) {
                                        OfertaApostaBinding offertaApostaBinding2 = this.binding;
                                        if (offertaApostaBinding2 != null) {
                                            ((TextView) offertaApostaBinding2.e).setText(2131820867);
                                            OfertaApostaBinding offertaApostaBinding3 = this.binding;
                                            if (offertaApostaBinding3 != null) {
                                                ((Button) offertaApostaBinding3.b).setVisibility(8);
                                                OfertaApostaBinding offertaApostaBinding4 = this.binding;
                                                if (offertaApostaBinding4 != null) {
                                                    ((Button) offertaApostaBinding4.a).setText(2131820866);
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        OfertaApostaBinding offertaApostaBinding5 = this.binding;
                                        if (offertaApostaBinding5 != null) {
                                            if (decisao == BlockDecision.ADICIONAR_LISTA) {
                                                i3 = 2131820870;
                                            } else {
                                                i3 = 2131820869;
                                            }
                                            ((TextView) offertaApostaBinding5.e).setText(i3);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    }
                                    OfertaApostaBinding offertaApostaBinding6 = this.binding;
                                    if (offertaApostaBinding6 != null) {
                                        ((Button) offertaApostaBinding6.a).setOnClickListener(new OfferClickListener(this, 0));
                                        OfertaApostaBinding offertaApostaBinding7 = this.binding;
                                        if (offertaApostaBinding7 != null) {
                                            ((Button) offertaApostaBinding7.b).setOnClickListener(new OfferClickListener(this, 1));
                                            OfertaApostaBinding offertaApostaBinding8 = this.binding;
                                            if (offertaApostaBinding8 != null) {
                                                ((TextView) offertaApostaBinding8.d).setOnClickListener(new OfferClickListener(this, 2));
                                                OfertaApostaBinding offertaApostaBinding9 = this.binding;
                                                if (offertaApostaBinding9 != null) {
                                                    ((TextView) offertaApostaBinding9.c).setOnClickListener(new OfferClickListener(this, 3));
                                                    return;
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i3);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
