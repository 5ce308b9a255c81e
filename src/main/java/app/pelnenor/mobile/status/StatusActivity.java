package app.pelnenor.mobile.status;

import account.Account;
import account.AccountRepository;

import app.block.BlockLog;
import blocking.BlockLogEntry;
import blocking.BlockingConfig;
import blocking.BlockingRules;
import blocking.BlockingState;
import blocking.DelaySettings;

import common.KeyValueStore;
import common.Utils;

import databinding.ActivityStatusBinding;

import f2.g_2;

import listeners.StatusActionListener;

import pause.PauseStore;

import protection.Consent;
import protection.ProtectionSettings;
import protection.ProtectionStatus;

import schedule.Schedule;
import schedule.ScheduleFormat;
import schedule.ScheduleStore;
import schedule.TimeWindow;

import sync.SyncManager;

import theme.ThemeHelper;
import S0.ThemeState;

import S1.A_2;
import S1.l_2;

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

import g.i;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import l2.m_2;

public final class StatusActivity extends i {
    public static final int DEFAULT_VALUE = 0;
    public ActivityStatusBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        ThemeState themeState = ThemeHelper.capture(this);
        super.onCreate(bundle);
        View viewInflate = getLayoutInflater().inflate(2131492901, (ViewGroup) null, false);
        int missingId = 2131296311;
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
                                                                                                this.binding = new ActivityStatusBinding((LinearLayout) viewInflate, textView, materialToolbar, button, materialButton, materialButton2, materialButton3, materialButton4, materialButton5, materialButton6, materialButton7, materialButton8, textView2, textView3, linearLayout, textView4, linearLayout2, linearLayout3, textView5, textView6, frameLayout, imageView);
                                                                                                setContentView((LinearLayout) viewInflate);
                                                                                                ThemeHelper.apply(this, themeState);
                                                                                                ActivityStatusBinding binding1 = this.binding;
                                                                                                if (binding1 == null) {
                                                                                                    g_2.g("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding1.toolbar.setNavigationOnClickListener(new StatusActionListener(this, 0));
                                                                                                getWindow().setStatusBarColor(ThemeHelper.resolveColor(this, 2130969577));
                                                                                                getWindow().setNavigationBarColor(ThemeHelper.resolveColor(this, 2130969577));
                                                                                                ActivityStatusBinding binding2 = this.binding;
                                                                                                if (binding2 == null) {
                                                                                                    g_2.g("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding2.pauseButton.setOnClickListener(new StatusActionListener(this, 1));
                                                                                                ActivityStatusBinding binding3 = this.binding;
                                                                                                if (binding3 == null) {
                                                                                                    g_2.g("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding3.scheduleButton.setOnClickListener(new StatusActionListener(this, 2));
                                                                                                ActivityStatusBinding binding4 = this.binding;
                                                                                                if (binding4 == null) {
                                                                                                    g_2.g("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding4.browserButton.setOnClickListener(new StatusActionListener(this, 3));
                                                                                                ActivityStatusBinding binding5 = this.binding;
                                                                                                if (binding5 == null) {
                                                                                                    g_2.g("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding5.historyButton.setOnClickListener(new StatusActionListener(this, 4));
                                                                                                ActivityStatusBinding binding6 = this.binding;
                                                                                                if (binding6 == null) {
                                                                                                    g_2.g("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding6.delayButton.setOnClickListener(new StatusActionListener(this, 5));
                                                                                                ActivityStatusBinding binding7 = this.binding;
                                                                                                if (binding7 == null) {
                                                                                                    g_2.g("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding7.fixButton.setOnClickListener(new StatusActionListener(this, 6));
                                                                                                ActivityStatusBinding binding8 = this.binding;
                                                                                                if (binding8 == null) {
                                                                                                    g_2.g("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding8.panelButton.setOnClickListener(new StatusActionListener(this, 7));
                                                                                                ActivityStatusBinding binding9 = this.binding;
                                                                                                if (binding9 == null) {
                                                                                                    g_2.g("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding9.refreshButton.setOnClickListener(new StatusActionListener(this, 8));
                                                                                                ActivityStatusBinding binding10 = this.binding;
                                                                                                if (binding10 == null) {
                                                                                                    g_2.g("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                binding10.syncButton.setOnClickListener(new StatusActionListener(this, 9));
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
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshStatus();
    }

    public final void refreshStatus() {
        boolean accessibilityEnabled = Utils.isAccessibilityEnabled(this);
        Account account = AccountRepository.current;
        KeyValueStore blockingStore = BlockingState.store;
        BlockingConfig config = BlockingState.config;
        Set protectionKeys = ProtectionSettings.keys;
        KeyValueStore consentStore = Consent.store;
        boolean consentGranted = Consent.isGranted();
        boolean hasAccount = account != null;
        boolean enabledInPanel = config.enabled;
        ProtectionStatus status = !consentGranted ? ProtectionStatus.SEM_CONSENTIMENTO : !accessibilityEnabled ? ProtectionStatus.SEM_ACESSIBILIDADE : !hasAccount ? ProtectionStatus.SEM_CONTA : !enabledInPanel ? ProtectionStatus.DESLIGADA_NO_PAINEL : ProtectionStatus.ATIVA;
        boolean active = status == ProtectionStatus.ATIVA;
        ActivityStatusBinding binding1 = this.binding;
        if (binding1 == null) {
            g_2.g("binding");
            throw null;
        }
        binding1.statusTitle.setText(getString(active ? 2131820941 : 2131820948));
        ActivityStatusBinding binding2 = this.binding;
        if (binding2 == null) {
            g_2.g("binding");
            throw null;
        }
        TextView statusTitle = binding2.statusTitle;
        HashMap colorCache = ThemeHelper.cache;
        statusTitle.setTextColor(ThemeHelper.resolveColor(this, active ? 2130969583 : 2130969575));
        ActivityStatusBinding binding3 = this.binding;
        if (binding3 == null) {
            g_2.g("binding");
            throw null;
        }
        binding3.statusIconFrame.setBackgroundResource(active ? 2131230983 : 2131230982);
        ActivityStatusBinding binding4 = this.binding;
        if (binding4 == null) {
            g_2.g("binding");
            throw null;
        }
        binding4.statusIcon.setImageResource(active ? 2131230882 : 2131230874);
        ActivityStatusBinding binding5 = this.binding;
        if (binding5 == null) {
            g_2.g("binding");
            throw null;
        }
        binding5.statusIcon.setImageTintList(ColorStateList.valueOf(ThemeHelper.resolveColor(this, active ? 2130969583 : 2130969575)));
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
                throw new R1.b_2();
        }
        ActivityStatusBinding binding6 = this.binding;
        if (binding6 == null) {
            g_2.g("binding");
            throw null;
        }
        binding6.statusDetail.setVisibility(detailRes == null ? 8 : 0);
        if (detailRes != null) {
            int detailResId = detailRes.intValue();
            ActivityStatusBinding binding7 = this.binding;
            if (binding7 == null) {
                g_2.g("binding");
                throw null;
            }
            binding7.statusDetail.setText(getString(detailResId));
        }
        SharedPreferences pausePrefs = PauseStore.prefs;
        long pausedUntil = pausePrefs != null ? pausePrefs.getLong("ate", 0L) : 0L;
        List delayOptions = DelaySettings.delayOptions;
        boolean paused = pausedUntil > System.currentTimeMillis();
        ActivityStatusBinding binding8 = this.binding;
        if (binding8 == null) {
            g_2.g("binding");
            throw null;
        }
        binding8.pauseButton.setText(getString(paused ? 2131820955 : 2131820954));
        ActivityStatusBinding binding9 = this.binding;
        if (binding9 == null) {
            g_2.g("binding");
            throw null;
        }
        TextView delayText = binding9.delayButton;
        SharedPreferences delayPrefs = PauseStore.prefs;
        delayText.setText(getString(2131820947, Integer.valueOf(DelaySettings.clampDelay(delayPrefs != null ? delayPrefs.getInt("espera", 20) : 20))));
        SharedPreferences schedulePrefs = ScheduleStore.prefs;
        Schedule schedule;
        if (schedulePrefs == null) {
            schedule = new Schedule(false, null, 0L);
        } else {
            int start = schedulePrefs.getInt("inicio", -1);
            int end = schedulePrefs.getInt("fim", -1);
            // a window is valid only for minutes within a day and with distinct ends
            TimeWindow window = start >= 0 && start < 1440 && end >= 0 && end < 1440 && start != end ? new TimeWindow(start, end) : null;
            schedule = new Schedule(schedulePrefs.getBoolean("confirmada", false), window, schedulePrefs.getLong("encerradaAte", 0L));
        }
        ActivityStatusBinding binding10 = this.binding;
        if (binding10 == null) {
            g_2.g("binding");
            throw null;
        }
        TextView scheduleText = binding10.scheduleButton;
        String scheduleLabel;
        TextView unusedGuard = null;
        TimeWindow window;
        if (schedule.confirmed && (window = schedule.window) != null) {
            Set formatKeys = ScheduleFormat.keys;
            scheduleLabel = getString(2131820852, ScheduleFormat.formatMinutes(window.start), ScheduleFormat.formatMinutes(schedule.window.end));
        } else {
            scheduleLabel = getString(2131820857);
        }
        scheduleText.setText(scheduleLabel);
        if (Utils.safeSearchPrefs == null) {
            Utils.safeSearchPrefs = getApplicationContext().getSharedPreferences("busca_segura", 0);
        }
        ActivityStatusBinding binding11 = this.binding;
        if (binding11 == null) {
            g_2.g("binding");
            throw null;
        }
        SharedPreferences safeSearchPrefs = Utils.safeSearchPrefs;
        binding11.browserButton.setText((safeSearchPrefs != null ? safeSearchPrefs.getBoolean("navegador", true) : true) ? 2131820677 : 2131820676);
        if (paused) {
            String timeStr = DateFormat.getTimeInstance(3).format(new Date(pausedUntil));
            ActivityStatusBinding binding12 = this.binding;
            if (binding12 == null) {
                g_2.g("binding");
                throw null;
            }
            binding12.statusDetail.setText(getString(2131820953, timeStr));
            ActivityStatusBinding binding13 = this.binding;
            if (binding13 == null) {
                g_2.g("binding");
                throw null;
            }
            binding13.statusDetail.setVisibility(0);
        }
        long now = System.currentTimeMillis();
        if (active) {
            List rules = BlockingRules.rules;
            if (BlockingRules.isTemporary(config, now)) {
                // remaining time rounded up to whole minutes, at least one
                int minutesLeft = (int) ((config.expiresAt - now + 59999) / 60000);
                if (minutesLeft < 1) {
                    minutesLeft = 1;
                }
                ActivityStatusBinding binding14 = this.binding;
                if (binding14 == null) {
                    g_2.g("binding");
                    throw null;
                }
                binding14.statusDetail.setText(getResources().getQuantityString(2131755011, minutesLeft, Integer.valueOf(minutesLeft)));
                ActivityStatusBinding binding15 = this.binding;
                if (binding15 == null) {
                    g_2.g("binding");
                    throw null;
                }
                binding15.statusDetail.setVisibility(0);
            }
        }
        ActivityStatusBinding binding16 = this.binding;
        if (binding16 == null) {
            g_2.g("binding");
            throw null;
        }
        binding16.fixButton.setVisibility((status == ProtectionStatus.SEM_CONSENTIMENTO || status == ProtectionStatus.SEM_ACESSIBILIDADE) ? 0 : 8);
        ActivityStatusBinding binding17 = this.binding;
        if (binding17 == null) {
            g_2.g("binding");
            throw null;
        }
        binding17.accessibilityStatus.setText(getString(accessibilityEnabled ? 2131820973 : 2131820972));
        ActivityStatusBinding binding18 = this.binding;
        if (binding18 == null) {
            g_2.g("binding");
            throw null;
        }
        binding18.accessibilityStatus.setTextColor(ThemeHelper.resolveColor(this, accessibilityEnabled ? 2130969583 : 2130969575));
        SyncManager syncManager = SyncManager.INSTANCE;
        Long lastSyncTime = null;
        KeyValueStore syncStore = SyncManager.store;
        if (syncStore != null) {
            String lastSync = syncStore.getValue("ultima_sync");
            if (lastSync != null) {
                lastSyncTime = m_2.h0(lastSync);
            }
        }
        ActivityStatusBinding binding19 = this.binding;
        if (binding19 == null) {
            g_2.g("binding");
            throw null;
        }
        binding19.lastSync.setText(lastSyncTime == null ? getString(2131820974) : DateUtils.formatDateTime(this, lastSyncTime.longValue(), 17));
        ActivityStatusBinding binding20 = this.binding;
        if (binding20 == null) {
            g_2.g("binding");
            throw null;
        }
        binding20.accountRow.setVisibility(account != null ? 0 : 8);
        if (account != null) {
            ActivityStatusBinding binding21 = this.binding;
            if (binding21 == null) {
                g_2.g("binding");
                throw null;
            }
            binding21.accountName.setText(account.displayName);
        }
        Long consentTime = Consent.isGranted() ? Consent.grantedAt : null;
        ActivityStatusBinding binding22 = this.binding;
        if (binding22 == null) {
            g_2.g("binding");
            throw null;
        }
        binding22.consentRow.setVisibility(consentTime == null ? 8 : 0);
        if (consentTime != null) {
            long consentMillis = consentTime.longValue();
            ActivityStatusBinding binding23 = this.binding;
            if (binding23 == null) {
                g_2.g("binding");
                throw null;
            }
            binding23.consentDate.setText(getString(2131820971, DateUtils.formatDateTime(this, consentMillis, 17)));
        }
        ActivityStatusBinding binding24 = this.binding;
        if (binding24 == null) {
            g_2.g("binding");
            throw null;
        }
        LinearLayout linearLayout = binding24.blockList;
        linearLayout.removeAllViews();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        A_2 entries;
        // snapshot of the log, walked in reverse order
        synchronized (BlockLog.lock) {
            List snapshot = l_2.e0(BlockLog.entries);
            entries = new A_2(snapshot);
        }
        if (entries.isEmpty()) {
            TextView emptyView = new TextView(this);
            emptyView.setText(getString(2131820969));
            emptyView.setTextSize(14.0f);
            emptyView.setTextColor(ThemeHelper.resolveColor(this, 2130969592));
            emptyView.setPadding(padding, padding, padding, padding);
            linearLayout.addView(emptyView);
            return;
        }
        int index = 0;
        for (Object item : entries) {
            int nextIndex = index + 1;
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            BlockLogEntry entry = (BlockLogEntry) item;
            if (index > 0) {
                View view = new View(this);
                view.setBackgroundColor(ThemeHelper.resolveColor(this, 2130969578));
                view.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                linearLayout.addView(view);
            }
            String source = entry.source;
            String time = DateUtils.formatDateTime(this, entry.timestamp, 65553);
            String avoided = entry.avoided;
            StringBuilder sb = new StringBuilder();
            if (avoided != null) {
                sb.append("evitado (");
                sb.append(avoided);
                sb.append(") · ");
            }
            sb.append(entry.rule.label);
            sb.append(": ");
            sb.append(entry.target);
            if (entry.flagged) {
                sb.append(" · ");
                sb.append(getString(2131820968));
            }
            String title = sb.toString();
            String kind = entry.kind.toLowerCase(Locale.ROOT);
            String host = entry.host;
            if (host != null) {
                host = l2.f_2.I0(host, '.');
            }
            String[] parts = {time, source, entry.detail, kind, host};
            ArrayList<String> presentParts = new ArrayList<>();
            for (int k = 0; k < 5; k++) {
                String part = parts[k];
                if (part != null) {
                    presentParts.add(part);
                }
            }
            String details = l_2.Y(presentParts, " · ", null, null, null, 62);
            TextView entryView = new TextView(this);
            entryView.setText(title + "\n" + details);
            entryView.setTextSize(14.0f);
            entryView.setTextColor(ThemeHelper.resolveColor(this, 2130969591));
            entryView.setPadding(padding, (padding / 2) + 4, padding, (padding / 2) + 4);
            linearLayout.addView(entryView);
            index = nextIndex;
        }
    }
}
