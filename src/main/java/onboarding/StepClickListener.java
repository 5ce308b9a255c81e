package onboarding;

import json.JsonObject;
import checks.Assert;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.pelnenor.mobile.consent.OnboardingActivity;
import app.pelnenor.mobile.status.StatusActivity;


import collections.Lists;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import androidx.core.content.ContextCompat;

import device.ListUtils;

import java.util.List;

import org.json.JSONException;

import app.analytics.Analytics;

/**
 * Trata os cliques dos botões do onboarding; {@code action} indica qual botão foi tocado.
 */
public final class StepClickListener implements View.OnClickListener {
    public final int action;
    public final OnboardingActivity activity;

    public StepClickListener(OnboardingActivity value, int paramInt) {
        action = paramInt;
        activity = value;
    }

    @Override
    public final void onClick(View value) {
        switch (action) {
            case 0:
                int i = OnboardingActivity.INITIAL_STEP;
                Context context = activity;
                Assert.checkParameterNotNull("context", context);
                // Tenta as telas de bateria do fabricante; se nenhuma abrir, vai para os detalhes do app.
                List<base.HttpResult> list;
                switch (ListUtils.getVendor().ordinal()) {
                    case 0:
                        list = CollectionsKt.listOf(new base.HttpResult[]{
                                new base.HttpResult("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
                                new base.HttpResult("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity")
                        });
                        break;

                    case 1:
                        list = CollectionsKt.listOf(new base.HttpResult[]{
                                new base.HttpResult("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity"),
                                new base.HttpResult("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity")
                        });
                        break;

                    case 2:
                    case 5:
                        list = Lists.EMPTY;
                        break;

                    case 3:
                    case 4:
                        list = CollectionsKt.listOf(new base.HttpResult[]{
                                new base.HttpResult("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
                                new base.HttpResult("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
                                new base.HttpResult("com.oplus.safecenter", "com.oplus.safecenter.permission.startup.StartupAppListActivity")
                        });
                        break;

                    default:
                        throw new NoWhenBranchMatchedException();
                }
                for (base.HttpResult httpResult : list) {
                    String pkg = (String) httpResult.first;
                    String cls = (String) httpResult.second;
                    android.content.Intent intent = new Intent().setComponent(new ComponentName(pkg, cls))
                            .addFlags(268435456);
                    Assert.checkExpressionNotNull("addFlags(...)", intent);
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        try {
                            context.startActivity(intent);
                            return;
                        } catch (Exception e) {
                        }
                    }
                }
                try {
                    context.startActivity(new android.content.Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.fromParts("package", context.getPackageName(), null)).addFlags(268435456));
                    return;
                } catch (Exception e) {
                    context.startActivity(new Intent("android.settings.SETTINGS").addFlags(268435456));
                    return;
                }

            case 1:
                i = OnboardingActivity.INITIAL_STEP;
                activity.postponeConsent();
                return;

            case 2:
                i = OnboardingActivity.INITIAL_STEP;
                ConsentStep step = ConsentStep.AVISO;
                activity.showStep(step);
                return;

            case 3:
                i = OnboardingActivity.INITIAL_STEP;
                activity.postponeConsent();
                return;

            case 4:
                i = OnboardingActivity.INITIAL_STEP;
                OnboardingActivity value1 = activity;
                value1.getClass();
                value1.startActivity(new android.content.Intent(value1, StatusActivity.class));
                value1.finish();
                return;

            case 5:
                if (android.os.Build.VERSION.SDK_INT >= 33) {
                    activity.activityLauncher.launch("android.permission.POST_NOTIFICATIONS");
                } else {
                    i = OnboardingActivity.INITIAL_STEP;
                    activity.showStep(ConsentStep.ACESSIBILIDADE);
                }
                return;

            case 6:
                i = OnboardingActivity.INITIAL_STEP;
                step = ConsentStep.ACESSIBILIDADE;
                activity.showStep(step);
                return;

            case 7:
                i = OnboardingActivity.INITIAL_STEP;
                value1 = activity;
                value1.getClass();
                value1.startActivity(new android.content.Intent(value1, StatusActivity.class));
                value1.finish();
                return;

            case 8:
                i = OnboardingActivity.INITIAL_STEP;
                step = ConsentStep.BATERIA;
                activity.showStep(step);
                return;

            case 9:
                i = OnboardingActivity.INITIAL_STEP;
                context = activity;
                Assert.checkParameterNotNull("context", context);
                context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", context.getPackageName(), null)));
                return;

            case 10:
                i = OnboardingActivity.INITIAL_STEP;
                context = activity;
                Assert.checkParameterNotNull("context", context);
                context.startActivity(new android.content.Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                return;

            case 11:
                i = OnboardingActivity.INITIAL_STEP;
                value1 = activity;
                value1.getClass();
                value1.startActivity(new android.content.Intent(value1, StatusActivity.class));
                value1.finish();
                return;

            default:
                OnboardingActivity value3 = activity;
                i = OnboardingActivity.INITIAL_STEP;
                Analytics prefs = ConsentStore.prefs;
                long now = ((Number) ConsentStore.clock.now()).longValue();
                ConsentStore.consentVersion = 3;
                ConsentStore.consentTime = now;
                ConsentStore.deferredTime = null;
                Analytics consentPrefs = ConsentStore.prefs;
                if (consentPrefs != null) {
                    JsonObject record = new JsonObject();
                    try {
                        record.put("versao", 3);
                        record.putLong("em", now);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    consentPrefs.put("consentimento", record.toString());
                }
                Analytics deferredPrefs = ConsentStore.prefs;
                if (deferredPrefs != null) {
                    deferredPrefs.put("consentimento_adiado", null);
                }
                app.protection.ProtectionStatusManager.scheduleHeartbeat(value3, 0L);
                step = ConsentStep.ACESSIBILIDADE;
                if (android.os.Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(value3, "android.permission.POST_NOTIFICATIONS") != 0) {
                    step = ConsentStep.NOTIFICACOES;
                }
                value3.showStep(step);
                return;
        }
    }
}
