/*
 * Builds a status screen that reports whether the blocking setup is fully active and why not, and
 * lists recent blocks. onCreate inflates the layout, checks that each required child view exists,
 * stores them in an ActivityStatusBinding, applies the saved theme and bar colors, and attaches
 * ten StatusActionListener instances that differ only by an integer selector. onResume calls
 * refreshStatus, which reads shared static state (session, blocklist config, consent, pause,
 * schedule, browser and sync preferences, and the block log) and rewrites labels, colors and
 * visibilities from it. The block list is cleared and rebuilt on each refresh, so repeated resumes
 * do not pile up rows.
 */
package app.pelnenor.mobile.status;

import common.Utils;
import session.Session;
import session.SessionManager;

import app.block.BlockLog;
import app.block.BlockEntry;
import app.block.Blocklist;
import app.block.SiteFilter;
import app.block.BlocklistStore;
import app.block.Durations;

import app.analytics.Analytics;
import app.catalog.CatalogParser;

import databinding.ActivityStatusBinding;

import kotlin.jvm.internal.Intrinsics;

import app.status.listeners.StatusActionListener;

import app.util.AppGlobals;

import onboarding.ConsentStore;
import onboarding.ConsentState;

import schedule.ScheduleState;
import schedule.ScheduleUtils;
import schedule.SchedulePrefs;
import schedule.TimeWindow;

import app.sync.Synchronizer;

import S0.ThemeUtils;
import S0.ThemeState;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

import app.pelnenor.mobile.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;


/**
 * Keeps no screen state besides the binding; each refresh derives everything from static stores
 * held by other classes, so the screen shows whatever those stores hold at the moment of the call.
 */
public final class StatusActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned once in onCreate after every lookup succeeds; each later read re-checks it and
     * throws UninitializedPropertyAccessException naming "binding" if it is still null, for
     * example if refreshStatus ran before onCreate reached the assignment.
     */
    public ActivityStatusBinding binding;

    /**
     * If any lookup fails, onCreate throws before setContentView, so the activity never shows a
     * partly bound layout and no listeners get attached.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        // The saved theme state is read before super.onCreate but is only applied later, after
        // setContentView has installed the inflated root.
        ThemeState themeState = ThemeUtils.loadTheme(this);
        super.onCreate(bundle);
        // Inflated without a parent and without attaching, because the root is handed to
        // setContentView below rather than added to a container here.
        View viewInflate = getLayoutInflater().inflate(2131492901, (ViewGroup) null, false);
        // missingId is set to each id just before that id is looked up, so when a lookup returns
        // null the exception at the end names exactly that view; if the second lookup fails, the
        // message carries the second id's resource name, not the first's.
        int missingId = 2131296311;
        // Each lookup sits inside the previous one's null check; the first null result falls out
        // of every enclosing block to the throw after the nest.
        TextView textView = (TextView) Utils.findChildViewById(viewInflate, 2131296311);
        if (textView != null) {
            missingId = 2131296350;
            MaterialToolbar materialToolbar = (MaterialToolbar) Utils.findChildViewById(viewInflate, 2131296350);
            if (materialToolbar != null) {
                missingId = 2131296360;
                Button button = (Button) Utils.findChildViewById(viewInflate, 2131296360);
                if (button != null) {
                    missingId = 2131296361;
                    MaterialButton materialButton = (MaterialButton) Utils.findChildViewById(viewInflate, 2131296361);
                    if (materialButton != null) {
                        missingId = 2131296362;
                        MaterialButton materialButton2 = (MaterialButton) Utils.findChildViewById(viewInflate, 2131296362);
                        if (materialButton2 != null) {
                            missingId = 2131296363;
                            MaterialButton materialButton3 = (MaterialButton) Utils.findChildViewById(viewInflate, 2131296363);
                            if (materialButton3 != null) {
                                missingId = 2131296364;
                                MaterialButton materialButton4 = (MaterialButton) Utils.findChildViewById(viewInflate, 2131296364);
                                if (materialButton4 != null) {
                                    missingId = 2131296365;
                                    MaterialButton materialButton5 = (MaterialButton) Utils.findChildViewById(viewInflate, 2131296365);
                                    if (materialButton5 != null) {
                                        missingId = 2131296366;
                                        MaterialButton materialButton6 = (MaterialButton) Utils.findChildViewById(viewInflate, 2131296366);
                                        if (materialButton6 != null) {
                                            missingId = 2131296367;
                                            MaterialButton materialButton7 = (MaterialButton) Utils.findChildViewById(viewInflate, 2131296367);
                                            if (materialButton7 != null) {
                                                missingId = 2131296370;
                                                MaterialButton materialButton8 = (MaterialButton) Utils.findChildViewById(viewInflate, 2131296370);
                                                if (materialButton8 != null) {
                                                    missingId = 2131296371;
                                                    // This Button must exist for the layout to be
                                                    // accepted, but it is neither kept nor passed to the
                                                    // binding.
                                                    if ((Button) Utils.findChildViewById(viewInflate, 2131296371) != null) {
                                                        missingId = 2131296402;
                                                        TextView textView2 = (TextView) Utils.findChildViewById(viewInflate, 2131296402);
                                                        if (textView2 != null) {
                                                            missingId = 2131296403;
                                                            TextView textView3 = (TextView) Utils.findChildViewById(viewInflate, 2131296403);
                                                            if (textView3 != null) {
                                                                missingId = 2131296533;
                                                                LinearLayout linearLayout = (LinearLayout) Utils.findChildViewById(viewInflate, 2131296533);
                                                                if (linearLayout != null) {
                                                                    missingId = 2131296571;
                                                                    TextView textView4 = (TextView) Utils.findChildViewById(viewInflate, 2131296571);
                                                                    if (textView4 != null) {
                                                                        missingId = 2131296632;
                                                                        LinearLayout linearLayout2 = (LinearLayout) Utils.findChildViewById(viewInflate, 2131296632);
                                                                        if (linearLayout2 != null) {
                                                                            missingId = 2131296633;
                                                                            LinearLayout linearLayout3 = (LinearLayout) Utils.findChildViewById(viewInflate, 2131296633);
                                                                            if (linearLayout3 != null) {
                                                                                missingId = 2131296699;
                                                                                TextView textView5 = (TextView) Utils.findChildViewById(viewInflate, 2131296699);
                                                                                if (textView5 != null) {
                                                                                    missingId = 2131296700;
                                                                                    TextView textView6 = (TextView) Utils.findChildViewById(viewInflate, 2131296700);
                                                                                    if (textView6 != null) {
                                                                                        missingId = 2131296724;
                                                                                        FrameLayout frameLayout = (FrameLayout) Utils.findChildViewById(viewInflate, 2131296724);
                                                                                        if (frameLayout != null) {
                                                                                            missingId = 2131296725;
                                                                                            ImageView imageView = (ImageView) Utils.findChildViewById(viewInflate, 2131296725);
                                                                                            if (imageView != null) {
                                                                                                // The binding constructor takes the views by
                                                                                                // position, so this argument order decides which
                                                                                                // view ends up in each field read later, such as
                                                                                                // toolbar or pauseButton.
                                                                                                this.binding = new ActivityStatusBinding((LinearLayout) viewInflate, textView, materialToolbar, button, materialButton, materialButton2, materialButton3, materialButton4, materialButton5, materialButton6, materialButton7, materialButton8, textView2, textView3, linearLayout, textView4, linearLayout2, linearLayout3, textView5, textView6, frameLayout, imageView);
                                                                                                // The same inflated root is both the binding's root
                                                                                                // and the content view, so the views held in the
                                                                                                // binding are the ones on screen.
                                                                                                setContentView((LinearLayout) viewInflate);
                                                                                                ThemeUtils.applyTheme(this, themeState);
                                                                                                ActivityStatusBinding binding1 = this.binding;
                                                                                                if (binding1 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                // Selector 0 goes to the toolbar's navigation icon
                                                                                                // and the buttons below get 1 through 9; the
                                                                                                // listener receives only the activity and this
                                                                                                // integer, so the number is what distinguishes the
                                                                                                // controls.
                                                                                                binding1.toolbar.setNavigationOnClickListener(new StatusActionListener(this, 0));
                                                                                                // Status and navigation bars take the same color,
                                                                                                // resolved from the tbBarras theme attribute.
                                                                                                getWindow().setStatusBarColor(ThemeUtils.resolveThemeAttr(this, R.attr.tbBarras));
                                                                                                getWindow().setNavigationBarColor(ThemeUtils.resolveThemeAttr(this, R.attr.tbBarras));
                                                                                                ActivityStatusBinding binding2 = this.binding;
                                                                                                if (binding2 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding2.pauseButton.setOnClickListener(new StatusActionListener(this, 1));
                                                                                                ActivityStatusBinding binding3 = this.binding;
                                                                                                if (binding3 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding3.scheduleButton.setOnClickListener(new StatusActionListener(this, 2));
                                                                                                ActivityStatusBinding binding4 = this.binding;
                                                                                                if (binding4 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding4.browserButton.setOnClickListener(new StatusActionListener(this, 3));
                                                                                                ActivityStatusBinding binding5 = this.binding;
                                                                                                if (binding5 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding5.historyButton.setOnClickListener(new StatusActionListener(this, 4));
                                                                                                ActivityStatusBinding binding6 = this.binding;
                                                                                                if (binding6 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding6.delayButton.setOnClickListener(new StatusActionListener(this, 5));
                                                                                                ActivityStatusBinding binding7 = this.binding;
                                                                                                if (binding7 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding7.fixButton.setOnClickListener(new StatusActionListener(this, 6));
                                                                                                ActivityStatusBinding binding8 = this.binding;
                                                                                                if (binding8 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding8.panelButton.setOnClickListener(new StatusActionListener(this, 7));
                                                                                                ActivityStatusBinding binding9 = this.binding;
                                                                                                if (binding9 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding9.refreshButton.setOnClickListener(new StatusActionListener(this, 8));
                                                                                                ActivityStatusBinding binding10 = this.binding;
                                                                                                if (binding10 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding10.syncButton.setOnClickListener(new StatusActionListener(this, 9));
                                                                                                // Normal exit; reaching the code after the nest
                                                                                                // means some lookup returned null.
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
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id recorded in missingId into its resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
    }

    /**
     * Refreshing on each resume makes changes to any store read by refreshStatus show up when the
     * user returns, without recreating the activity.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshStatus();
    }

    /**
     * Writes views directly, so it has to run on the UI thread, as it does from onResume.
     * statusDetail is written by up to three steps in order (the state's detail string, then the
     * pause notice, then the limit countdown) and the last step that applies wins.
     */
    public final void refreshStatus() {
        // The inputs for the status decision are read once here; consent is queried again further
        // down for the consent row.
        boolean accessibilityEnabled = Utils.isAccessibilityEnabled(this);
        Session account = SessionManager.current;
        Analytics blockingStore = BlocklistStore.storage;
        Blocklist config = BlocklistStore.current;
        Analytics consentStore = ConsentStore.prefs;
        boolean consentGranted = ConsentStore.isAccepted();
        boolean hasAccount = account != null;
        boolean enabledInPanel = config.masterSwitch;
        // Priority chain where the first failing check decides: consent, then accessibility, then
        // a signed-in session, then the config's master switch. With consent granted,
        // accessibility off and no account, the result is SEM_ACESSIBILIDADE, not SEM_CONTA,
        // because accessibility is checked first; only when all four pass is it ATIVA.
        ConsentState status = !consentGranted ? ConsentState.SEM_CONSENTIMENTO : !accessibilityEnabled ? ConsentState.SEM_ACESSIBILIDADE : !hasAccount ? ConsentState.SEM_CONTA : !enabledInPanel ? ConsentState.DESLIGADA_NO_PAINEL : ConsentState.ATIVA;
        // active drives the title text, the title and icon tint (tbOk or tbErro), the frame
        // background and the icon image, so these all agree with each other.
        boolean active = status == ConsentState.ATIVA;
        ActivityStatusBinding binding1 = this.binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding1.statusTitle.setText(getString(active ? 2131820941 : 2131820948));
        ActivityStatusBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView statusTitle = binding2.statusTitle;
        statusTitle.setTextColor(ThemeUtils.resolveThemeAttr(this, active ? R.attr.tbOk : R.attr.tbErro));
        ActivityStatusBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.statusIconFrame.setBackgroundResource(active ? 2131230983 : 2131230982);
        ActivityStatusBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding4.statusIcon.setImageResource(active ? 2131230882 : 2131230874);
        ActivityStatusBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding5.statusIcon.setImageTintList(ColorStateList.valueOf(ThemeUtils.resolveThemeAttr(this, active ? R.attr.tbOk : R.attr.tbErro)));
        // Maps the state's ordinal to an optional detail string: ordinal 0 gets none, ordinals 1
        // to 4 each get their own string, and any other ordinal throws
        // NoWhenBranchMatchedException, so a new state needs a new case here.
        int ordinal = status.ordinal();
        Integer detailRes;
        switch (ordinal) {
            case 0:
                detailRes = null;
                break;
            case 1:
                detailRes = 2131820950;
                break;
            case 2:
                detailRes = 2131820949;
                break;
            case 3:
                detailRes = 2131820951;
                break;
            case 4:
                detailRes = 2131820952;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        ActivityStatusBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Set to GONE when there is no detail string, so the view takes no space; the pause and
        // limit steps below can still make it visible again.
        binding6.statusDetail.setVisibility(detailRes == null ? 8 : 0);
        if (detailRes != null) {
            int detailResId = detailRes.intValue();
            ActivityStatusBinding binding7 = this.binding;
            if (binding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding7.statusDetail.setText(getString(detailResId));
        }
        // "ate" holds an epoch-millisecond deadline; the pause counts as on only while that
        // deadline lies in the future, so a past value, a missing key, or missing preferences (all
        // read as 0) mean not paused.
        SharedPreferences pausePrefs = AppGlobals.pausePrefs;
        long pausedUntil = pausePrefs != null ? pausePrefs.getLong("ate", 0L) : 0L;
        List delayOptions = Durations.pauseDurations;
        boolean paused = pausedUntil > System.currentTimeMillis();
        ActivityStatusBinding binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The button label switches between two strings depending on whether a pause is running.
        binding8.pauseButton.setText(getString(paused ? 2131820955 : 2131820954));
        ActivityStatusBinding binding9 = this.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView delayText = binding9.delayButton;
        SharedPreferences delayPrefs = AppGlobals.pausePrefs;
        // Missing preferences and a missing "espera" key both fall back to 20, and the value goes
        // through sanitizeDuration before it is formatted into the label.
        delayText.setText(getString(2131820947, Integer.valueOf(Durations.sanitizeDuration(delayPrefs != null ? delayPrefs.getInt("espera", 20) : 20))));
        SharedPreferences schedulePrefs = SchedulePrefs.prefs;
        ScheduleState schedule;
        // Without schedule preferences the state is unconfirmed, with no window and a zero
        // "encerradaAte", which leads to the fallback label below.
        if (schedulePrefs == null) {
            schedule = new ScheduleState(false, null, 0L);
        } else {
            // Missing keys read as -1, which fails the range check and leaves the window null. The
            // check only needs the two ends to differ, so start 1320 with end 420 is accepted even
            // though the end is numerically earlier than the start.
            int start = schedulePrefs.getInt("inicio", -1);
            int end = schedulePrefs.getInt("fim", -1);
            // a window is valid only for minutes within a day and with distinct ends
            TimeWindow window = start >= 0 && start < 1440 && end >= 0 && end < 1440 && start != end ? new TimeWindow(start, end) : null;
            schedule = new ScheduleState(schedulePrefs.getBoolean("confirmada", false), window, schedulePrefs.getLong("encerradaAte", 0L));
        }
        ActivityStatusBinding binding10 = this.binding;
        if (binding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView scheduleText = binding10.scheduleButton;
        String scheduleLabel;
        TextView unusedGuard = null;
        TimeWindow window;
        // The formatted window appears only for a confirmed schedule with a valid window; a
        // confirmed schedule saved with equal ends has a null window and gets the fallback label.
        if (schedule.confirmada && (window = schedule.janela) != null) {
            Set formatKeys = ScheduleUtils.PACKAGE_NAMES;
            // Both ends are minute-of-day values rendered through formatMinutes.
            scheduleLabel = getString(2131820852, ScheduleUtils.formatMinutes(window.inicioMin), ScheduleUtils.formatMinutes(schedule.janela.fimMin));
        } else {
            scheduleLabel = getString(2131820857);
        }
        scheduleText.setText(scheduleLabel);
        // Opened lazily from the application context and kept in the static field, so later reads
        // through CatalogParser reuse the same object without holding this activity.
        if (CatalogParser.prefs == null) {
            CatalogParser.prefs = getApplicationContext().getSharedPreferences("busca_segura", 0);
        }
        ActivityStatusBinding binding11 = this.binding;
        if (binding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SharedPreferences safeSearchPrefs = CatalogParser.prefs;
        // "navegador" counts as true when the key is absent or the preferences are null; the
        // ternary picks one of two string resource ids, which are passed straight to setText.
        binding11.browserButton.setText((safeSearchPrefs != null ? safeSearchPrefs.getBoolean("navegador", true) : true) ? 2131820677 : 2131820676);
        // While paused, the deadline text replaces the detail set above and forces the view
        // visible, even for the ordinal that mapped to no detail string.
        if (paused) {
            // Formatted with a time-only DateFormat in the default locale, so the deadline's date
            // is not shown.
            String timeStr = DateFormat.getTimeInstance(3).format(new Date(pausedUntil));
            ActivityStatusBinding binding12 = this.binding;
            if (binding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding12.statusDetail.setText(getString(2131820953, timeStr));
            ActivityStatusBinding binding13 = this.binding;
            if (binding13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding13.statusDetail.setVisibility(0);
        }
        long now = System.currentTimeMillis();
        // The countdown is considered only in the ATIVA state; it runs after the pause step, so it
        // overwrites the pause text when both apply.
        if (active) {
            List rules = SiteFilter.adultos;
            if (SiteFilter.isLimitActive(config, now)) {
                // remaining time rounded up to whole minutes, at least one
                int minutesLeft = (int) ((config.reforcoAteMs - now + 59999) / 60000);
                // Worked rounding: 90,000 ms left gives (90,000 + 59,999) / 60,000 = 2, exactly
                // 60,000 ms gives 1, and 1 ms gives 1. A deadline 5,000 ms in the past gives
                // 54,999 / 60,000 = 0, which this clamp lifts to 1.
                if (minutesLeft < 1) {
                    minutesLeft = 1;
                }
                ActivityStatusBinding binding14 = this.binding;
                if (binding14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // getQuantityString picks the plural form for minutesLeft and also formats that
                // same number into the text.
                binding14.statusDetail.setText(getResources().getQuantityString(2131755011, minutesLeft, Integer.valueOf(minutesLeft)));
                ActivityStatusBinding binding15 = this.binding;
                if (binding15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding15.statusDetail.setVisibility(0);
            }
        }
        ActivityStatusBinding binding16 = this.binding;
        if (binding16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The fix button shows only for the consent and accessibility states; a missing account or
        // a switched-off master switch leaves it hidden.
        binding16.fixButton.setVisibility((status == ConsentState.SEM_CONSENTIMENTO || status == ConsentState.SEM_ACESSIBILIDADE) ? 0 : 8);
        ActivityStatusBinding binding17 = this.binding;
        if (binding17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Reflects the accessibility check read at the top on its own terms, even when consent,
        // checked earlier, is what decides the overall state.
        binding17.accessibilityStatus.setText(getString(accessibilityEnabled ? 2131820973 : 2131820972));
        ActivityStatusBinding binding18 = this.binding;
        if (binding18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding18.accessibilityStatus.setTextColor(ThemeUtils.resolveThemeAttr(this, accessibilityEnabled ? R.attr.tbOk : R.attr.tbErro));
        // The last sync time is kept as text under "ultima_sync"; a missing store, a missing
        // value, or text that does not parse as a long all leave lastSyncTime null, which shows
        // the fallback string.
        Synchronizer syncManager = Synchronizer.INSTANCE;
        Long lastSyncTime = null;
        Analytics syncStore = Synchronizer.store;
        if (syncStore != null) {
            String lastSync = syncStore.getValue("ultima_sync");
            if (lastSync != null) {
                lastSyncTime = StringsKt.toLongOrNull(lastSync);
            }
        }
        ActivityStatusBinding binding19 = this.binding;
        if (binding19 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding19.lastSync.setText(lastSyncTime == null ? getString(2131820974) : DateUtils.formatDateTime(this, lastSyncTime.longValue(), 17));
        ActivityStatusBinding binding20 = this.binding;
        if (binding20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The row is shown only when a session exists, and the email is written only in that case,
        // so a hidden row keeps whatever text it held before.
        binding20.accountRow.setVisibility(account != null ? 0 : 8);
        if (account != null) {
            ActivityStatusBinding binding21 = this.binding;
            if (binding21 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding21.accountName.setText(account.email);
        }
        // The consent time is used only while consent is accepted; if consent is accepted but no
        // time is stored, the row is hidden too.
        Long consentTime = ConsentStore.isAccepted() ? ConsentStore.consentTime : null;
        ActivityStatusBinding binding22 = this.binding;
        if (binding22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding22.consentRow.setVisibility(consentTime == null ? 8 : 0);
        if (consentTime != null) {
            long consentMillis = consentTime.longValue();
            ActivityStatusBinding binding23 = this.binding;
            if (binding23 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding23.consentDate.setText(getString(2131820971, DateUtils.formatDateTime(this, consentMillis, 17)));
        }
        ActivityStatusBinding binding24 = this.binding;
        if (binding24 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Cleared first because this runs on every resume; without it each refresh would append
        // another full copy of the list.
        LinearLayout linearLayout = binding24.blockList;
        linearLayout.removeAllViews();
        // 16 density-independent pixels converted to pixels and truncated: at density 2.625 this
        // is (int) 42.0 = 42, and entry rows then get 42 / 2 + 4 = 25 pixels at top and bottom.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        List entries;
        // snapshot of the log, walked in reverse order
        synchronized (BlockLog.lock) {
            // The copy is taken while holding BlockLog.lock, so the loop below walks a private
            // list instead of the shared one; asReversed gives a reversed view of that copy, so
            // the log's last element comes first.
            List snapshot = CollectionsKt.toList(BlockLog.recentBlocks);
            entries = CollectionsKt.asReversed(snapshot);
        }
        // With no entries, a single placeholder line in the secondary text color is added and the
        // method returns, skipping all of the row code below.
        if (entries.isEmpty()) {
            TextView emptyView = new TextView(this);
            emptyView.setText(getString(2131820969));
            emptyView.setTextSize(14.0f);
            emptyView.setTextColor(ThemeUtils.resolveThemeAttr(this, R.attr.tbTextoSecundario));
            emptyView.setPadding(padding, padding, padding, padding);
            linearLayout.addView(emptyView);
            return;
        }
        // index is used only to decide whether a divider goes before the row; the check below
        // throws ArithmeticException if the counter ever wraps negative past Integer.MAX_VALUE.
        int index = 0;
        for (Object item : entries) {
            int nextIndex = index + 1;
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            BlockEntry entry = (BlockEntry) item;
            // Dividers go only between rows: a line one pixel high and as wide as the parent, in
            // the tbBorda color, before every entry except the first.
            if (index > 0) {
                View view = new View(this);
                view.setBackgroundColor(ThemeUtils.resolveThemeAttr(this, R.attr.tbBorda));
                view.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                linearLayout.addView(view);
            }
            String source = entry.packageName;
            // entry.id is formatted as a date-time in epoch milliseconds.
            String time = DateUtils.formatDateTime(this, entry.id, 65553);
            String avoided = entry.avoided;
            // Title example: with avoided "x", type label "L", term "t" and mistaken set, the line
            // reads "evitado (x) · L: t · " followed by the mistaken string; with avoided null and
            // mistaken false, it is just "L: t".
            StringBuilder sb = new StringBuilder();
            if (avoided != null) {
                sb.append("evitado (");
                sb.append(avoided);
                sb.append(") · ");
            }
            sb.append(entry.type.label);
            sb.append(": ");
            sb.append(entry.term);
            if (entry.mistaken) {
                sb.append(" · ");
                sb.append(getString(2131820968));
            }
            String title = sb.toString();
            String kind = entry.event.toLowerCase(Locale.ROOT);
            String host = entry.host;
            // Trailing dots are stripped, so "example.com." shows as "example.com"; a null host
            // stays null and is dropped below.
            if (host != null) {
                host = StringsKt.trimEnd(host, new char[]{'.'});
            }
            // The details keep this order: time, package, window, event kind, host. Null parts are
            // skipped rather than shown as empty, so with only the time and host present the line
            // reads "time · host".
            String[] parts = {time, source, entry.window, kind, host};
            ArrayList<String> presentParts = new ArrayList<>();
            for (int k = 0; k < 5; k++) {
                String part = parts[k];
                if (part != null) {
                    presentParts.add(part);
                }
            }
            String details = String.join(" · ", presentParts);
            TextView entryView = new TextView(this);
            // Each entry is one TextView, with the title on the first line and the details on the
            // second.
            entryView.setText(title + "\n" + details);
            entryView.setTextSize(14.0f);
            entryView.setTextColor(ThemeUtils.resolveThemeAttr(this, R.attr.tbTexto));
            // Horizontal padding is the full converted value, and vertical padding is half of it
            // plus 4 pixels.
            entryView.setPadding(padding, (padding / 2) + 4, padding, (padding / 2) + 4);
            linearLayout.addView(entryView);
            index = nextIndex;
        }
    }
}
