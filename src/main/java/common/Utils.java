package common;

import android.view.View;

/** A busca de uma view filha pelo id, como as bindings do código a chamam. */
public final class Utils {

    public static View findChildViewById(View root, int id) {
        return root.findViewById(id);
    }
}
