package util;

import app.block.Ancora;
import app.search.SearchUrls;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/** Transformações usadas em joinToString: 3 = termo cru de uma Ancora; 4 = par chave=valor codificado de URL. */
public final class JoinTransform implements Function1 {
    public final int kind;

    public JoinTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        if (this.kind == 3) {
            return ((Ancora) item).raw;
        }
        Pair pair = (Pair) item;
        return SearchUrls.urlEncode((String) pair.getFirst()) + "=" + SearchUrls.urlEncode((String) pair.getSecond());
    }
}
