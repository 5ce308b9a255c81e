package tasks;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.View;
import app.net.HttpResult;
import app.pelnenor.mobile.apps.SeletorAppsActivity;
import app.pelnenor.mobile.service.PelneNorAccessibilityService;
import app.pelnenor.mobile.status.PausarActivity;
import app.pelnenor.mobile.status.StatusActivity;
import app.sync.Synchronizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import session.SessionManager;

/**
 * Tarefas curtas do app: 5 carrega os apps do seletor, 8 diz se há sessão (pedir a um amigo), 9 envia o "foi
 * engano", 10 refiltra o serviço de acessibilidade, 11 rola a tela de pausa até o fim, 12 atualiza a tela de status.
 */
public final class Task implements Runnable {
    public final int kind;
    public final Object arg;

    public Task(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5: {
                // Os apps com ícone no lançador (menos este), em ordem de nome.
                SeletorAppsActivity act = (SeletorAppsActivity) this.arg;
                PackageManager pm = act.getPackageManager();
                Intent lancador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                ArrayList apps = new ArrayList();
                HashSet vistos = new HashSet();
                for (ResolveInfo ri : pm.queryIntentActivities(lancador, 0)) {
                    String pkg = ri.activityInfo.packageName;
                    if (!pkg.equals(act.getPackageName()) && vistos.add(pkg)) {
                        apps.add(new Pair(pkg, String.valueOf(ri.loadLabel(pm))));
                    }
                }
                Collections.sort(apps, (a, b) -> ((String) ((Pair) a).getSecond())
                        .compareToIgnoreCase((String) ((Pair) b).getSecond()));
                act.runOnUiThread(() -> {
                    act.progressBar.setVisibility(View.GONE);
                    act.items = apps;
                    act.shownItems = apps;
                    act.emptyView.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
                    act.mAdapterRef.notifyDataSetChanged();
                });
                return;
            }
            case 8:
                ((Function1) this.arg).invoke(Boolean.valueOf(SessionManager.getToken() != null));
                return;
            case 9: {
                String token = SessionManager.getToken();
                if (token != null) {
                    HttpResult r = Synchronizer.httpRequest("POST", "/api/mobile/engano", this.arg.toString(), token, null);
                    if (r.status != 200) {
                        Log.w("Sincronizador", "engano não enviado (" + r.status + ")");
                    }
                }
                return;
            }
            case 10:
                ((PelneNorAccessibilityService) this.arg).refreshFilter();
                return;
            case 11:
                ((PausarActivity) this.arg).binding.scrollView.fullScroll(View.FOCUS_DOWN);
                return;
            default:
                ((StatusActivity) this.arg).refreshStatus();
        }
    }
}
