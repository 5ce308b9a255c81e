package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/** Views do layout da StatusActivity (activity_status). */
public final class ActivityStatusBinding {
    public final LinearLayout root;
    public final TextView accessibilityStatus;
    public final MaterialToolbar toolbar;
    public final Button refreshButton;
    public final MaterialButton browserButton;
    public final MaterialButton fixButton;
    public final MaterialButton delayButton;
    public final MaterialButton scheduleButton;
    public final MaterialButton historyButton;
    public final MaterialButton panelButton;
    public final MaterialButton pauseButton;
    public final MaterialButton syncButton;
    public final TextView consentDate;
    public final TextView accountName;
    public final LinearLayout blockList;
    public final TextView lastSync;
    public final LinearLayout consentRow;
    public final LinearLayout accountRow;
    public final TextView statusDetail;
    public final TextView statusTitle;
    public final FrameLayout statusIconFrame;
    public final ImageView statusIcon;

    public ActivityStatusBinding(LinearLayout root, TextView accessibilityStatus, MaterialToolbar toolbar,
            Button refreshButton, MaterialButton browserButton, MaterialButton fixButton, MaterialButton delayButton,
            MaterialButton scheduleButton, MaterialButton historyButton, MaterialButton panelButton,
            MaterialButton pauseButton, MaterialButton syncButton, TextView consentDate, TextView accountName,
            LinearLayout blockList, TextView lastSync, LinearLayout consentRow, LinearLayout accountRow,
            TextView statusDetail, TextView statusTitle, FrameLayout statusIconFrame, ImageView statusIcon) {
        this.root = root;
        this.accessibilityStatus = accessibilityStatus;
        this.toolbar = toolbar;
        this.refreshButton = refreshButton;
        this.browserButton = browserButton;
        this.fixButton = fixButton;
        this.delayButton = delayButton;
        this.scheduleButton = scheduleButton;
        this.historyButton = historyButton;
        this.panelButton = panelButton;
        this.pauseButton = pauseButton;
        this.syncButton = syncButton;
        this.consentDate = consentDate;
        this.accountName = accountName;
        this.blockList = blockList;
        this.lastSync = lastSync;
        this.consentRow = consentRow;
        this.accountRow = accountRow;
        this.statusDetail = statusDetail;
        this.statusTitle = statusTitle;
        this.statusIconFrame = statusIconFrame;
        this.statusIcon = statusIcon;
    }
}
