package app.catalog;

import android.content.Context;
import android.content.SharedPreferences;
import app.pelnenor.mobile.R;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;
import nordetix.Catalogo;
import nordetix.Versiculo;

/**
 * O catálogo de versículos: o último baixado do servidor (preferências "versiculos": catalogo, ultima_busca) ou o
 * padrão que vem com o app; guarda também as preferências "intocaveis".
 */
public final class SiteCatalog {

    public static volatile SharedPreferences prefs;

    public static volatile SharedPreferences intocaveisPrefs;

    /** O catálogo padrão (res/raw/catalogo_padrao.json). */
    public static volatile String catalogoCache;

    private static final Random random = new Random();

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        if (prefs == null) {
            prefs = app.getSharedPreferences("versiculos", Context.MODE_PRIVATE);
        }
        if (intocaveisPrefs == null) {
            intocaveisPrefs = app.getSharedPreferences("intocaveis", Context.MODE_PRIVATE);
        }
        if (catalogoCache == null) {
            try (InputStream in = app.getResources().openRawResource(R.raw.catalogo_padrao)) {
                catalogoCache = new String(in.readAllBytes(), "UTF-8");
            } catch (Exception e) {
                catalogoCache = null;
            }
        }
    }

    /** O catálogo em uso: o baixado, se válido, senão o padrão. */
    public static Catalogo current() {
        SharedPreferences p = prefs;
        Catalogo baixado = p != null && p.getString("catalogo", null) != null
                ? CatalogParser.parse(p.getString("catalogo", null)) : null;
        return baixado != null ? baixado : catalogoCache != null ? CatalogParser.parse(catalogoCache) : null;
    }

    /** Um versículo do tema, sorteado; null quando nenhum tem o tema. */
    public static Versiculo findVersiculo(String tema) {
        Catalogo catalogo = current();
        if (catalogo == null) {
            return null;
        }
        ArrayList<Versiculo> doTema = new ArrayList<>();
        for (Object item : catalogo.itens) {
            Versiculo v = (Versiculo) item;
            if (v.temas.contains(tema)) {
                doTema.add(v);
            }
        }
        return doTema.isEmpty() ? null : doTema.get(random.nextInt(doTema.size()));
    }
}
