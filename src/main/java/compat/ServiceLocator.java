package compat;

import android.content.Context;
import androidx.core.content.ContextCompat;

/** Um serviço do sistema pela classe, pelo nome que o código usa; passa ao ContextCompat. */
public final class ServiceLocator {

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return ContextCompat.getSystemService(context, serviceClass);
    }
}
