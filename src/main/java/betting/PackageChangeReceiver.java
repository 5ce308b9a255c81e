/*
 * A broadcast receiver whose behavior is chosen at construction by kind, with target cast to a
 * different type in each case. Kind 0 handles a package broadcast: it takes the package name from
 * the intent data and asks BetBlockChecker to judge it against the current blocklist. Any result
 * other than NADA launches OfertaApostaActivity from the accessibility service, passing the
 * package and its label. Kind 1 runs target as a Runnable, and any other kind hands the intent to
 * target as a Function1.
 */
package betting;

import checks.Checks;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import app.analytics.Analytics;
import offer.BlockDecision;
import app.block.BlocklistStore;
import app.pelnenor.mobile.apostas.OfertaApostaActivity;
import app.pelnenor.mobile.service.PelneNorAccessibilityService;
import kotlin.jvm.functions.Function1;

public final class PackageChangeReceiver extends BroadcastReceiver {
    /**
     * Selects the onReceive branch (0, 1, or anything else); target must have the type that branch
     * casts to, or the cast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public PackageChangeReceiver(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context c, Intent i) {
        switch (this.kind) {
            case 0:
                Checks.checkParameter("c", c);
                Checks.checkParameter("i", i);
                // Package broadcasts carry a package: URI whose scheme-specific part is the
                // package name; missing data or a missing part ends handling silently.
                Uri data = i.getData();
                if (data != null) {
                    String schemeSpecificPart = data.getSchemeSpecificPart();
                    if (schemeSpecificPart != null) {
                        // Whether the broadcast stems from a replacement of an existing package is
                        // passed on to the checker, defaulting to false.
                        boolean booleanExtra = i.getBooleanExtra("android.intent.extra.REPLACING", false);
                        Analytics analytics = BlocklistStore.storage;
                        if (BetBlockChecker.evaluate(schemeSpecificPart, BlocklistStore.current, booleanExtra) != BlockDecision.NADA) {
                            String str = null;
                            try {
                                PackageManager packageManager = ((PelneNorAccessibilityService) this.target).getPackageManager();
                                // A failed label lookup is swallowed, so str stays null and the
                                // activity receives a null name extra.
                                str = packageManager.getApplicationLabel(((PelneNorAccessibilityService) this.target).getPackageManager().getApplicationInfo(schemeSpecificPart, 0)).toString();
                            } catch (Exception unused) {
                            }
                            try {
                                Context context = (PelneNorAccessibilityService) this.target;
                                int flag = OfertaApostaActivity.DEFAULT_FLAG;
                                Checks.checkParameter("ctx", context);
                                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                                Intent addFlags = new Intent(context, OfertaApostaActivity.class).putExtra("pacote", schemeSpecificPart).putExtra("nome", str).addFlags(335544320);
                                Checks.checkExpression("addFlags(...)", addFlags);
                                context.startActivity(addFlags);
                                return;
                            } catch (Exception e) {
                                // A failed launch is only logged and the broadcast is dropped.
                                Log.w("TrueBlockerA11y", "oferta não abriu (" + e.getClass().getSimpleName() + ")");
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((Runnable) this.target).run();
                return;
            default:
                Checks.checkParameter("context", c);
                Checks.checkParameter("intent", i);
                ((Function1) this.target).invoke(i);
                return;
        }
    }
}
