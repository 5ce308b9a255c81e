package update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import app.pelnenor.mobile.MainActivity;
import app.sync.Api;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    static final String APK_TYPE = "application/vnd.android.package-archive";
    ApiServer api;
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        api = Api.server();
        // FileProvider keeps the cache dir of the first test's sandbox; each test has its own
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        settle();
        api.setUpdate(0, null, null);
        UpdateChecker.info = null;
        UpdateChecker.pendingInstall = false;
        UpdateChecker.openedSettings = false;
        UpdateChecker.activityRef = null;
        UpdateChecker.bannerRef = null;
        UpdateChecker.ultimaVerificacao = 0;
    }

    static byte[] apk(int size, int fill) {
        byte[] b = new byte[size];
        Arrays.fill(b, (byte) fill);
        return b;
    }

    /** MainActivity as the launcher starts it; it checks for an update on create. */
    void launch(boolean canInstall) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class);
        shadowOf(controller.get().getPackageManager()).setCanRequestPackageInstalls(canInstall);
        main = controller.setup().get();
        settle();
    }

    /** Waits for the update thread and the main looper, twice (each may hand work to the other). */
    static void settle() throws Exception {
        for (int i = 0; i < 2; i++) {
            UpdateChecker.executor.submit(() -> { }).get();
            ShadowLooper.idleMainLooper();
        }
    }

    TextView banner() {
        return UpdateChecker.bannerRef.get();
    }

    /** The next activity started with this action, skipping the others (onboarding). */
    Intent started(String action) {
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    File cached() {
        return new File(main.getCacheDir(), "atualizacao/pelnenor.apk");
    }

    @Test
    public void newerVersionShowsTheBannerDownloadsVerifiesAndStartsTheInstall() throws Exception {
        byte[] bytes = apk(70_000, 7);
        api.setUpdate(11, "1.9.2", bytes);
        launch(true);
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertEquals("Nova versão 1.9.2 disponível. Toque para atualizar.", banner().getText().toString());
        banner().performClick();
        settle();
        Intent install = started(Intent.ACTION_VIEW);
        assertEquals(APK_TYPE, install.getType());
        assertEquals("content://app.pelnenor.mobile.atualizacao/atualizacao/pelnenor.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(bytes, Files.readAllBytes(cached().toPath()));
    }

    @Test
    public void sameVersionOrNoUpdateHidesTheBanner() throws Exception {
        api.setUpdate(11, "1.9.2", apk(100, 1));
        launch(true);
        assertEquals(View.VISIBLE, banner().getVisibility());
        // the next check finds the installed version, then nothing at all
        for (byte[] offered : new byte[][]{apk(100, 1), null}) {
            api.setUpdate(10, "1.9.1", offered);
            UpdateChecker.check(main, true);
            settle();
            assertEquals(View.GONE, banner().getVisibility());
            assertNull(UpdateChecker.info);
            api.setUpdate(11, "1.9.2", apk(100, 1));
            UpdateChecker.check(main, true);
            settle();
            assertEquals(View.VISIBLE, banner().getVisibility());
        }
    }

    @Test
    public void badDownloadShowsItsErrorAndInstallsNothing() throws Exception {
        api.setUpdate(11, "1.9.2", apk(100, 1));
        launch(true);
        // the server now serves another file: other size, then same size with other bytes, then none
        Object[][] cases = {{apk(120, 1), 1}, {apk(100, 2), 2}, {null, 404}};
        for (Object[] c : cases) {
            api.setUpdate(11, "1.9.2", (byte[]) c[0]);
            banner().performClick();
            settle();
            assertEquals("Não foi possível atualizar (erro " + c[1] + "). Toque para fechar.", banner().getText().toString());
            assertNull(started(Intent.ACTION_VIEW));
            assertFalse(cached().exists());
            banner().performClick();
            assertEquals(View.GONE, banner().getVisibility());
            UpdateChecker.openSettings(UpdateChecker.info);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void withoutInstallPermissionAsksForItThenInstallsOnReturn() throws Exception {
        byte[] bytes = apk(500, 3);
        api.setUpdate(12, "2.0", bytes);
        launch(false);
        banner().performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = started("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
        assertEquals("package:app.pelnenor.mobile", settings.getData().toString());
        assertTrue(UpdateChecker.pendingInstall);
        assertNull(started(Intent.ACTION_VIEW));

        // back without allowing: the banner is offered again, nothing downloaded
        controller.pause().resume();
        settle();
        assertEquals("Nova versão 2.0 disponível. Toque para atualizar.", banner().getText().toString());
        assertFalse(cached().exists());
        // asked again: the explanation was read, so straight to the settings
        banner().performClick();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        started("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        controller.pause().resume();
        settle();
        assertEquals(APK_TYPE, started(Intent.ACTION_VIEW).getType());
    }
}
