package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RemoteViews;
import app.catalog.SiteCatalog;
import app.pelnenor.mobile.R;
import java.util.ArrayList;
import java.util.Random;
import nordetix.Catalogo;
import nordetix.Versiculo;

/** Estado global do processo: preferências da pausa, registro de erros e o conteúdo do widget. */
public final class AppGlobals {

    /** Preferências "pausa": ate (fim da pausa, ms), espera (segundos de espera antes de confirmar). */
    public static volatile SharedPreferences pausePrefs;

    private static final Random random = new Random();

    public static void logError(Throwable t) {
        Log.e("PelneNor", "erro inesperado", t);
    }

    /** O widget com um versículo curto do catálogo em uso (qualquer um, se não houver curtos). */
    public static RemoteViews widgetText(Context context) {
        SiteCatalog.init(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_versiculo);
        Catalogo catalogo = SiteCatalog.current();
        if (catalogo != null) {
            ArrayList<Versiculo> curtos = new ArrayList<>();
            for (Object item : catalogo.itens) {
                if (((Versiculo) item).curto) {
                    curtos.add((Versiculo) item);
                }
            }
            ArrayList<Versiculo> escolha = curtos.isEmpty() ? new ArrayList<>(catalogo.itens) : curtos;
            Versiculo v = escolha.get(random.nextInt(escolha.size()));
            views.setTextViewText(R.id.widget_texto, v.texto);
            views.setTextViewText(R.id.widget_referencia, v.referencia);
        }
        return views;
    }
}
