package helpers;

import checks.Checks;
import android.content.SharedPreferences;
import android.webkit.ValueCallback;

import app.pelnenor.mobile.MainActivity;

// ValueCallback
public final class PendingCountReceiver implements ValueCallback {
    public final MainActivity activity;
    public final int pendingCount;

    public PendingCountReceiver(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
        this.pendingCount = i;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        int i = MainActivity.ZERO_VALUE;
        if (Checks.areEqual(str, "true")) {
            return;
        }
        MainActivity ctx = this.activity;
        Checks.checkNotNullParameter("ctx", ctx);
        int count = this.pendingCount;
        if (count <= 0) {
            return;
        }
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("cordao", 0);
        sharedPreferences.edit().putInt("pendentes", sharedPreferences.getInt("pendentes", 0) + count).apply();
    }
}
