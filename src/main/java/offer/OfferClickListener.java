package offer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.pelnenor.mobile.MainActivity;
import app.pelnenor.mobile.R;
import app.pelnenor.mobile.apostas.OfertaApostaActivity;
import app.sync.Synchronizer;

import kotlin.Unit;
import functions.ResultCallback;

import org.json.JSONObject;

import tasks.TaskRunnable;

/**
 * Cliques da oferta de bloqueio (0 botão principal, 1 "agora não", 2 faixa do Pix, 3 sair) e, para o botão
 * principal, o retorno do pedido de inclusão do app na lista.
 */
public final class OfferClickListener implements View.OnClickListener, ResultCallback {
    public final OfertaApostaActivity activity;
    public final int action;

    public OfferClickListener(OfertaApostaActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        OfertaApostaActivity act = this.activity;
        switch (this.action) {
            case 0:
                if (act.decisao == BlockDecision.ADICIONAR_LISTA) {
                    // Pede ao servidor para pôr o app na lista de apps bloqueados.
                    act.binding.a.setEnabled(false);
                    act.binding.e.setText(R.string.oferta_adicionando);
                    String apps = "{\"apps\":[" + JSONObject.quote(act.pacote) + "]}";
                    Synchronizer.scheduler.execute(new TaskRunnable(apps, 6, this));
                } else if (act.decisao == BlockDecision.ATIVAR_PROTECAO) {
                    openPanel("https://portal.example/dashboard?section=apostas");
                } else {
                    act.finish();
                }
                return;
            case 1:
                act.finish();
                return;
            case 2:
                openPanel("https://portal.example/dashboard?section=apostas#blinde-pix");
                return;
            default:
                try {
                    act.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception ignored) {
                }
                act.finish();
        }
    }

    private void openPanel(String url) {
        OfertaApostaActivity act = this.activity;
        try {
            act.startActivity(new Intent(act, MainActivity.class).setData(Uri.parse(url)));
        } catch (Exception ignored) {
        }
        act.finish();
    }

    /** Resultado do POST /api/bloqueio/apps (na thread do sincronizador). */
    @Override
    public final Object invoke(Object result) {
        boolean ok = Boolean.TRUE.equals(result);
        OfertaApostaActivity act = this.activity;
        act.runOnUiThread(() -> {
            if (ok) {
                Toast.makeText(act, R.string.oferta_adicionado, Toast.LENGTH_SHORT).show();
                act.finish();
            } else {
                act.binding.e.setText(R.string.oferta_falhou);
                act.binding.a.setEnabled(true);
            }
        });
        return Unit.INSTANCE;
    }
}
