package app.pelnenor.mobile.consent;

import runtime.UnsupportedTypeException;
import app.catalog.CatalogParser;
import app.analytics.Analytics;
import java.util.regex.MatchResult;

import onboarding.ConsentResultAdapter;

import onboarding.ConsentStep;
import onboarding.ConsentStore;
import onboarding.StepClickListener;
import onboarding.TrustedInstallers;

import databinding.OnboardingBinding;

import kotlin.Result.Failure;
import base.HttpResult;

import S0.ThemeState;
import S0.ThemeUtils;

import collections.CollectionUtils;

import betting.BetBlockChecker;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;

import app.pelnenor.mobile.R;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OnboardingActivity extends AppCompatActivity {
    public static final int INITIAL_STEP = 0;
    public OnboardingBinding binding;
    public ConsentStep step = ConsentStep.APRESENTACAO;
    public final ActivityResultLauncher activityLauncher = registerForActivityResult(
        new ActivityResultContracts.RequestPermission(),
        new ConsentResultAdapter(this)
    );

    public final void postponeConsent() {
        long postponedAt = ((Number) ConsentStore.clock.get()).longValue();
        ConsentStore.deferredTime = postponedAt;
        Analytics storage = ConsentStore.prefs;
        if (storage != null) {
            storage.put("consentimento_adiado", String.valueOf(postponedAt));
        }
        finish();
    }

    public final void showStep(ConsentStep nextStep) {
        this.step = nextStep;
        int totalSteps = ConsentStep.ENTRIES.size();
        OnboardingBinding currentBinding = binding;
        currentBinding.progressText.setText(getString(2131820889, new Object[]{Integer.valueOf(nextStep.ordinal() + 1), Integer.valueOf(totalSteps)}));
        OnboardingBinding currentBinding2 = binding;
        currentBinding2.infoCard.setVisibility(8);
        OnboardingBinding currentBinding3 = binding;
        currentBinding3.secondaryButton.setVisibility(0);
        OnboardingBinding currentBinding4 = binding;
        currentBinding4.bodyText.setMovementMethod(null);
        int ordinal = nextStep.ordinal();
        if (ordinal == 0) {
            OnboardingBinding currentBinding5 = binding;
            currentBinding5.titleText.setText(getString(2131820873));
            OnboardingBinding currentBinding6 = binding;
            currentBinding6.bodyText.setText(getString(2131820872));
            OnboardingBinding currentBinding7 = binding;
            currentBinding7.primaryButton.setText(getString(2131820884));
            OnboardingBinding currentBinding8 = binding;
            currentBinding8.primaryButton.setOnClickListener(new StepClickListener(this, 2));
            OnboardingBinding currentBinding9 = binding;
            currentBinding9.secondaryButton.setText(getString(2131820640));
            OnboardingBinding currentBinding10 = binding;
            currentBinding10.secondaryButton.setOnClickListener(new StepClickListener(this, 3));
            return;
        }
        if (ordinal == 1) {
            OnboardingBinding currentBinding11 = binding;
            currentBinding11.titleText.setText(getString(2131820641));
            OnboardingBinding currentBinding12 = binding;
            HttpResult[] httpResultArr = {new HttpResult(null, Integer.valueOf(2131820632)), new HttpResult(Integer.valueOf(2131820634), Integer.valueOf(2131820633)), new HttpResult(Integer.valueOf(2131820638), Integer.valueOf(2131820637)), new HttpResult(Integer.valueOf(2131820631), Integer.valueOf(2131820630)), new HttpResult(Integer.valueOf(2131820636), Integer.valueOf(2131820635)), new HttpResult(null, Integer.valueOf(2131820629)), new HttpResult(null, Integer.valueOf(2131820639))};
            List sections = CollectionUtils.listOf(httpResultArr);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            int resolveThemeAttr = ThemeUtils.resolveThemeAttr(this, R.attr.tbPrimaria);
            Pattern compile = Pattern.compile("https://\\S+");
            Iterator it = sections.iterator();
            while (it.hasNext()) {
                HttpResult httpResult = (HttpResult) it.next();
                Integer num = (Integer) httpResult.first;
                int intValue = ((Number) httpResult.second).intValue();
                if (spannableStringBuilder.length() > 0) {
                    spannableStringBuilder.append("\n\n");
                }
                // Optional heading in bold and accent colour
                if (num != null) {
                    int length = spannableStringBuilder.length();
                    spannableStringBuilder.append(getString(num.intValue()));
                    spannableStringBuilder.setSpan(new StyleSpan(1), length, spannableStringBuilder.length(), 33);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(resolveThemeAttr), length, spannableStringBuilder.length(), 33);
                    spannableStringBuilder.append("\n");
                }
                int length2 = spannableStringBuilder.length();
                spannableStringBuilder.append(getString(intValue));
                // Make the first link in the paragraph clickable
                Matcher matcher = compile.matcher(spannableStringBuilder);
                MatchResult match = BetBlockChecker.findMatch(matcher, length2, spannableStringBuilder);
                if (match != null) {
                    String group = match.group();
                    spannableStringBuilder.setSpan(new URLSpan(group), match.start(), match.end(), 33);
                }
            }
            currentBinding12.bodyText.setText(spannableStringBuilder);
            OnboardingBinding currentBinding13 = binding;
            currentBinding13.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
            OnboardingBinding currentBinding14 = binding;
            currentBinding14.primaryButton.setText(getString(2131820628));
            OnboardingBinding currentBinding15 = binding;
            currentBinding15.primaryButton.setOnClickListener(new StepClickListener(this, 12));
            OnboardingBinding currentBinding16 = binding;
            currentBinding16.secondaryButton.setText(getString(2131820640));
            OnboardingBinding currentBinding17 = binding;
            currentBinding17.secondaryButton.setOnClickListener(new StepClickListener(this, 1));
            return;
        }
        if (ordinal == 2) {
            OnboardingBinding currentBinding18 = binding;
            currentBinding18.titleText.setText(getString(2131820888));
            OnboardingBinding currentBinding19 = binding;
            currentBinding19.bodyText.setText(getString(2131820887));
            OnboardingBinding currentBinding20 = binding;
            currentBinding20.primaryButton.setText(getString(2131820886));
            OnboardingBinding currentBinding21 = binding;
            currentBinding21.primaryButton.setOnClickListener(new StepClickListener(this, 5));
            OnboardingBinding currentBinding22 = binding;
            currentBinding22.secondaryButton.setText(getString(2131820890));
            OnboardingBinding currentBinding23 = binding;
            currentBinding23.secondaryButton.setOnClickListener(new StepClickListener(this, 6));
            return;
        }
        if (ordinal == 3) {
            // Advanced Protection is looked up by reflection, as the API is not available on all versions
            boolean hasAdvancedProtection;
            try {
                Class cls = Class.forName("android.security.advancedprotection.AdvancedProtectionManager");
                Object systemService = getSystemService(cls);
                if (systemService != null) {
                    Object invoke = cls.getMethod("isAdvancedProtectionEnabled", null).invoke(systemService, null);
                    Boolean bool = invoke instanceof Boolean ? (Boolean) invoke : null;
                    hasAdvancedProtection = bool != null ? bool.booleanValue() : false;
                } else {
                    hasAdvancedProtection = false;
                }
            } catch (Throwable unused) {
                hasAdvancedProtection = false;
            }
            if (hasAdvancedProtection) {
                OnboardingBinding currentBinding24 = binding;
                currentBinding24.titleText.setText(getString(2131820882));
                OnboardingBinding currentBinding25 = binding;
                currentBinding25.bodyText.setText(getString(2131820881));
                OnboardingBinding currentBinding26 = binding;
                currentBinding26.primaryButton.setText(getString(2131820883));
                OnboardingBinding currentBinding27 = binding;
                currentBinding27.primaryButton.setOnClickListener(new StepClickListener(this, 7));
                OnboardingBinding currentBinding28 = binding;
                currentBinding28.secondaryButton.setVisibility(8);
            } else {
                OnboardingBinding currentBinding29 = binding;
                currentBinding29.titleText.setText(getString(2131820880));
                if (CatalogParser.isServiceEnabled(this)) {
                    OnboardingBinding currentBinding30 = binding;
                    currentBinding30.bodyText.setText(getString(2131820876));
                    OnboardingBinding currentBinding31 = binding;
                    currentBinding31.primaryButton.setText(getString(2131820884));
                    OnboardingBinding currentBinding32 = binding;
                    currentBinding32.primaryButton.setOnClickListener(new StepClickListener(this, 8));
                    OnboardingBinding currentBinding33 = binding;
                    currentBinding33.secondaryButton.setVisibility(8);
                } else {
                    OnboardingBinding currentBinding34 = binding;
                    currentBinding34.bodyText.setText(getString(2131820879));
                    int sdkInt = Build.VERSION.SDK_INT;
                    String installerPackageName = null;
                    try {
                        if (sdkInt >= 30) {
                            installerPackageName = getPackageManager().getInstallSourceInfo(getPackageName())
                                    .getInstallingPackageName();
                        } else {
                            installerPackageName = getPackageManager().getInstallerPackageName(getPackageName());
                        }
                    } catch (Exception e) {}
                    boolean serviceEnabled = CatalogParser.isServiceEnabled(this);
                    // Extra hint on Android 13+ when the app did not come from a known installer
                    if (sdkInt >= 33 && !serviceEnabled && (installerPackageName == null || !TrustedInstallers.packages.contains(installerPackageName))) {
                        OnboardingBinding currentBinding35 = binding;
                        currentBinding35.infoCard.setVisibility(0);
                        OnboardingBinding currentBinding36 = binding;
                        currentBinding36.infoCardTitle.setText(getString(2131820878));
                        OnboardingBinding currentBinding37 = binding;
                        currentBinding37.infoCardText.setText(getString(2131820877));
                        OnboardingBinding currentBinding38 = binding;
                        currentBinding38.infoCardButton.setText(getString(2131820875));
                        OnboardingBinding currentBinding39 = binding;
                        currentBinding39.infoCardButton.setOnClickListener(new StepClickListener(this, 9));
                    }
                    OnboardingBinding currentBinding40 = binding;
                    currentBinding40.primaryButton.setText(getString(2131820874));
                    OnboardingBinding currentBinding41 = binding;
                    currentBinding41.primaryButton.setOnClickListener(new StepClickListener(this, 10));
                    OnboardingBinding currentBinding42 = binding;
                    currentBinding42.secondaryButton.setText(getString(2131820885));
                    OnboardingBinding currentBinding43 = binding;
                    currentBinding43.secondaryButton.setOnClickListener(new StepClickListener(this, 11));
                }
            }
        } else if (ordinal == 4) {
            OnboardingBinding currentBinding44 = binding;
            currentBinding44.titleText.setText(getString(2131820651));
            OnboardingBinding currentBinding45 = binding;
            String string = getString(2131820643);
            int ordinal2 = CatalogParser.currentMode().ordinal();
            int modeText;
            switch (ordinal2) {
                case 0:
                    modeText = 2131820650;
                    break;
                case 1:
                    modeText = 2131820649;
                    break;
                case 2:
                    modeText = 2131820645;
                    break;
                case 3:
                    modeText = 2131820646;
                    break;
                case 4:
                    modeText = 2131820648;
                    break;
                case 5:
                    modeText = 2131820647;
                    break;
                default:
                    throw new UnsupportedTypeException();
            }
            currentBinding45.bodyText.setText(string + "\n\n" + getString(modeText) + "\n\n" + getString(2131820644));
            OnboardingBinding currentBinding46 = binding;
            currentBinding46.primaryButton.setText(getString(2131820642));
            OnboardingBinding currentBinding47 = binding;
            currentBinding47.primaryButton.setOnClickListener(new StepClickListener(this, 0));
            OnboardingBinding currentBinding48 = binding;
            currentBinding48.secondaryButton.setText(getString(2131820883));
            OnboardingBinding currentBinding49 = binding;
            currentBinding49.secondaryButton.setOnClickListener(new StepClickListener(this, 4));
        } else {
            throw new UnsupportedTypeException();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeState themeState = ThemeUtils.loadTheme(this);
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        View root = layoutInflater.inflate(2131492898, null, false);
        int missingId = 2131296368;
        Button primaryButton = (Button) CatalogParser.findChildView(root, 2131296368);
        if (primaryButton != null) {
            missingId = 2131296369;
            Button secondaryButton = (Button) CatalogParser.findChildView(root, 2131296369);
            if (secondaryButton != null) {
                missingId = 2131296379;
                LinearLayout infoCard = (LinearLayout) CatalogParser.findChildView(root, 2131296379);
                if (infoCard != null) {
                    missingId = 2131296411;
                    TextView bodyText = (TextView) CatalogParser.findChildView(root, 2131296411);
                    if (bodyText != null) {
                        missingId = 2131296473;
                        Button infoCardButton = (Button) CatalogParser.findChildView(root, 2131296473);
                        if (infoCardButton != null) {
                            missingId = 2131296474;
                            TextView infoCardText = (TextView) CatalogParser.findChildView(root, 2131296474);
                            if (infoCardText != null) {
                                missingId = 2131296475;
                                TextView infoCardTitle = (TextView) CatalogParser.findChildView(root, 2131296475);
                                if (infoCardTitle != null) {
                                    missingId = 2131296640;
                                    TextView progressText = (TextView) CatalogParser.findChildView(root, 2131296640);
                                    if (progressText != null) {
                                        missingId = 2131296766;
                                        TextView titleText = (TextView) CatalogParser.findChildView(root, 2131296766);
                                        if (titleText != null) {
                                            ScrollView scrollView = (ScrollView) root;
                                            this.binding = new OnboardingBinding(scrollView, primaryButton, secondaryButton, infoCard, bodyText,
                                                    infoCardButton, infoCardText, infoCardTitle, progressText, titleText);
                                            setContentView(scrollView);
                                            ThemeUtils.applyTheme(this, themeState);
                                            String savedStep = savedInstanceState != null ? savedInstanceState.getString("passo") : null;
                                            if (savedStep == null) {
                                                savedStep = getIntent().getStringExtra("passo");
                                            }
                                            ConsentStep initial = null;
                                            if (savedStep != null) {
                                                Object parsed;
                                                try {
                                                    parsed = ConsentStep.valueOf(savedStep);
                                                } catch (Throwable t) {
                                                    parsed = BetBlockChecker.createFailure(t);
                                                }
                                                if (!(parsed instanceof Failure)) {
                                                    initial = (ConsentStep) parsed;
                                                }
                                            }
                                            if (initial == null) {
                                                initial = ConsentStore.isConsentGiven()
                                                    ? ConsentStep.ACESSIBILIDADE
                                                    : ConsentStep.APRESENTACAO;
                                            }
                                            showStep(initial);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("passo", this.step.name());
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.step == ConsentStep.ACESSIBILIDADE) {
            showStep(ConsentStep.ACESSIBILIDADE);
        }
    }
}
