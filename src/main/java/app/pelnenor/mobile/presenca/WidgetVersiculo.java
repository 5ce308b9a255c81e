package app.pelnenor.mobile.presenca;

import betting.BetBlockChecker;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/** Widget do versículo na tela inicial: monta as views de cada instância a cada atualização. */
public final class WidgetVersiculo extends AppWidgetProvider {

    @Override
    public final void onUpdate(final Context context,
                               final AppWidgetManager manager,
                               final int[] ids) {
        for (final int id : ids) {
            manager.updateAppWidget(id, BetBlockChecker.buildWidgetViews(context));
        }
    }
}
