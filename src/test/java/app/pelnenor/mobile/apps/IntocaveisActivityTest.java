package app.pelnenor.mobile.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;
import app.block.ProtectedApps;
import app.catalog.SiteCatalog;
import app.pelnenor.mobile.MainActivity;
import app.sync.Api;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import session.AuthBridge;
import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class IntocaveisActivityTest {

    @Test
    public void telegramSwitchShowsTheSavedChoiceAndTheSyncSendsAChange() throws Exception {
        ApiServer api = Api.server();
        android.content.Context app = Api.fresh();
        String ana = "ana" + System.nanoTime() + "@exemplo.com";
        new AuthBridge(new MainActivity()).onAuthCaptured(Api.login(ana), ana, false);
        Api.drain();
        SiteCatalog.intocaveisPrefs.edit().putBoolean("telegram", false).commit();
        IntocaveisActivity screen = Robolectric.buildActivity(IntocaveisActivity.class,
                new Intent(app, IntocaveisActivity.class)).setup().get();
        CompoundButton telegram = screen.findViewById(2131296744);
        assertFalse(telegram.isChecked());
        assertFalse(ProtectedApps.telegram);
        assertEquals(Boolean.TRUE, api.config(ana).get("telegram_liberado"));

        telegram.performClick();
        assertTrue(SiteCatalog.intocaveisPrefs.getBoolean("telegram", false));
        assertTrue(ProtectedApps.telegram);
        Api.drain();
        // the sync it asked for sent the choice and cleared the pending mark
        assertFalse(SiteCatalog.intocaveisPrefs.getBoolean("telegram_pendente", true));
        telegram.performClick();
        assertTrue(SiteCatalog.intocaveisPrefs.getBoolean("telegram_pendente", false));
        Api.drain();
        assertEquals(Boolean.FALSE, api.config(ana).get("telegram_liberado"));
        assertFalse(SiteCatalog.intocaveisPrefs.getBoolean("telegram_pendente", true));
    }
}
