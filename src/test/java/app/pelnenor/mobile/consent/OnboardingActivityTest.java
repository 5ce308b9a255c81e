package app.pelnenor.mobile.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.analytics.Analytics;
import app.pelnenor.mobile.R;
import app.pelnenor.mobile.status.StatusActivity;
import app.sync.Api;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import onboarding.ConsentStore;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {
    /** WorkManager's own thread (Room refuses the main thread); the work itself is not run. */
    static final ExecutorService workThread = Executors.newSingleThreadExecutor();
    Application app;
    ActivityController<OnboardingActivity> controller;
    OnboardingActivity screen;

    @Before
    public void setUp() throws Exception {
        Api.server();
        app = (Application) Api.fresh();
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(r -> { })
                    .setTaskExecutor(workThread).build());
        }
        accessibility(false);
    }

    void accessibility(boolean on) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                on ? "app.pelnenor.mobile/.service.PelneNorAccessibilityService" : "");
    }

    void open(String passo) {
        Intent intent = new Intent(app, OnboardingActivity.class);
        if (passo != null) {
            intent.putExtra("passo", passo);
        }
        controller = Robolectric.buildActivity(OnboardingActivity.class, intent).setup();
        screen = controller.get();
    }

    List<WorkInfo> heartbeats() throws Exception {
        return new ArrayList<>(WorkManager.getInstance(app).getWorkInfosForUniqueWork("tb_heartbeat_agora").get());
    }

    String progress() {
        return screen.binding.progressText.getText().toString();
    }

    @Test
    public void fiveStepsInOrderFromThePresentationToTheStatusScreen() throws Exception {
        open(null);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals("Passo 1 de 5", progress());
        screen.binding.primaryButton.performClick();
        assertEquals("Passo 2 de 5", progress());
        URLSpan[] links = ((Spanned) screen.binding.bodyText.getText()).getSpans(0, 9999, URLSpan.class);
        assertEquals("https://portal.example/privacidade", links[0].getURL());

        long before = System.currentTimeMillis();
        List<WorkInfo> beats = heartbeats();
        screen.binding.primaryButton.performClick();
        assertTrue(ConsentStore.isAccepted());
        assertTrue(ConsentStore.consentTime >= before);
        // a heartbeat is asked for now
        List<WorkInfo> after = heartbeats();
        after.removeIf(w -> w.getState().isFinished() || beats.stream().anyMatch(b -> b.getId().equals(w.getId())));
        assertEquals(1, after.size());

        assertEquals("Passo 3 de 5", progress());
        screen.binding.primaryButton.performClick();
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("Passo 4 de 5", progress());
        // not installed from a store: the card about restricted settings, which opens the app's details
        assertEquals(View.VISIBLE, screen.binding.infoCard.getVisibility());
        screen.binding.infoCardButton.performClick();
        Intent details = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:app.pelnenor.mobile", details.getDataString());
        screen.binding.primaryButton.performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadow.getNextStartedActivity().getAction());
        // back from the settings with the service on
        accessibility(true);
        controller.pause().resume();
        assertEquals(app.getString(R.string.onboarding_acessibilidade_ligada), screen.binding.bodyText.getText().toString());
        assertEquals(View.GONE, screen.binding.secondaryButton.getVisibility());
        screen.binding.primaryButton.performClick();

        assertEquals("Passo 5 de 5", progress());
        assertTrue(screen.binding.bodyText.getText().toString().contains(app.getString(R.string.onboarding_bateria_outra)));
        screen.binding.primaryButton.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadow.getNextStartedActivity().getAction());
        screen.binding.secondaryButton.performClick();
        assertEquals(StatusActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void acceptedConsentAndPostponementAreReadBackAfterARestartOfTheStores() throws Exception {
        open(null);
        long before = System.currentTimeMillis();
        screen.binding.secondaryButton.performClick();
        assertTrue(screen.isFinishing());
        Long postponedAt = ConsentStore.deferredTime;
        assertTrue(postponedAt >= before);
        ConsentStore.deferredTime = null;
        ConsentStore.load(new Analytics(app));
        assertEquals(postponedAt, ConsentStore.deferredTime);
        assertFalse(ConsentStore.isAccepted());

        // the notice itself can be postponed too; accepting it later clears the postponement
        open("AVISO");
        screen.binding.secondaryButton.performClick();
        assertTrue(screen.isFinishing());
        open("AVISO");
        screen.binding.primaryButton.performClick();
        long acceptedAt = ConsentStore.consentTime;
        JSONObject record = new JSONObject(new Analytics(app).getString("consentimento"));
        assertEquals(3, record.getInt("versao"));
        assertEquals(acceptedAt, record.getLong("em"));
        ConsentStore.consentVersion = null;
        ConsentStore.consentTime = null;
        ConsentStore.load(new Analytics(app));
        assertTrue(ConsentStore.isAccepted());
        assertEquals(Long.valueOf(acceptedAt), ConsentStore.consentTime);
        assertNull(ConsentStore.deferredTime);
    }

    @Test
    public void startingStepSurvivesRotationAndEachStepFollowsTheDevice() {
        // a step given by name; an unknown one starts from the beginning, or at accessibility once accepted
        open("BATERIA");
        assertEquals("Passo 5 de 5", progress());
        controller.recreate();
        screen = controller.get();
        assertEquals("Passo 5 de 5", progress());
        open("OUTRO");
        assertEquals("Passo 1 de 5", progress());
        ConsentStore.prefs.putString("consentimento", "{\"versao\":3,\"em\":1}");
        ConsentStore.load(ConsentStore.prefs);
        open(null);
        assertEquals("Passo 4 de 5", progress());
        // installed from the Play Store: no card; "later" goes to the status screen
        shadowOf(app.getPackageManager()).setInstallSourceInfo("app.pelnenor.mobile", "com.android.vending",
                "com.android.vending");
        controller.pause().resume();
        assertEquals(View.GONE, screen.binding.infoCard.getVisibility());
        screen.binding.secondaryButton.performClick();
        assertEquals(StatusActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // skipping notifications goes on to accessibility; with the permission already given, accepting skips them
        open("NOTIFICACOES");
        screen.binding.secondaryButton.performClick();
        assertEquals("Passo 4 de 5", progress());
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        open("AVISO");
        screen.binding.primaryButton.performClick();
        assertEquals("Passo 4 de 5", progress());

        // the battery step follows the maker: its text and its own battery screen
        ShadowBuild.setManufacturer("Xiaomi");
        open("BATERIA");
        assertTrue(screen.binding.bodyText.getText().toString().contains(app.getString(R.string.onboarding_bateria_xiaomi)));
        screen.binding.primaryButton.performClick();
        assertEquals(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
                shadowOf(screen).getNextStartedActivity().getComponent());
        ShadowBuild.setManufacturer("samsung");
        open("BATERIA");
        assertTrue(screen.binding.bodyText.getText().toString().contains(app.getString(R.string.onboarding_bateria_samsung)));
        screen.binding.primaryButton.performClick();
        assertEquals("com.samsung.android.lool", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }
}
