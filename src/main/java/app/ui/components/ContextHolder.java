/*
 * Holds seven final Object references filled by one of three unrelated constructors: two take the
 * views of a screen layout, the third takes work-related collaborators. The field names do not
 * describe what each constructor stores, so go by the assignments. For example, the first
 * constructor puts the done button in applicationContext. The class has no behaviour beyond
 * construction.
 */
package app.ui.components;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

import p0.s_2;

import y0.i;
import y0.o_2;

public final class ContextHolder {
    public final Object applicationContext;
    public final Object dispatchOptions;
    public final Object database;
    public final Object timeSource;
    public final Object requestStore;
    public final Object pendingQueue;
    public final Object taskList;

    /**
     * The root scroll view is not stored; the seven remaining views fill all seven fields.
     */
    public ContextHolder(
            ScrollView rootLayout,
            Button doneButton,
            Button addButton,
            Button viewButton,
            Button clearButton,
            TextView emptyView,
            NumberPicker daysPicker,
            NumberPicker hoursPicker) {
        this.applicationContext = doneButton;
        this.requestStore = addButton;
        this.timeSource = viewButton;
        this.pendingQueue = clearButton;
        this.database = emptyView;
        this.dispatchOptions = daysPicker;
        this.taskList = hoursPicker;
    }

    /**
     * policyView is not stored; the other seven arguments fill the seven fields, with the rescan
     * button going into applicationContext.
     */
    public ContextHolder(
            LinearLayout policyView,
            View outerGlow,
            TextView eyebrowView,
            TextView statusView,
            TextView badgeView,
            FrameLayout badgeFrame,
            Button rescanButton,
            TextView summaryView) {
        this.requestStore = outerGlow;
        this.database = eyebrowView;
        this.timeSource = statusView;
        this.pendingQueue = badgeView;
        this.dispatchOptions = badgeFrame;
        this.applicationContext = rescanButton;
        this.taskList = summaryView;
    }

    /**
     * Stores the application context obtained from the given context rather than the given context
     * itself. The other arguments are kept as passed, for example the parameter named workDatabase
     * goes into pendingQueue and the WorkDatabase into database.
     */
    public ContextHolder(
            Context context,
            p0.a_2 workDatabase,
            i configuration,
            x0.a_2 taskExecutor,
            WorkDatabase database,
            o_2 settings,
            ArrayList workListener) {
        new s_2();
        Context applicationContext = context.getApplicationContext();
        this.applicationContext = applicationContext;
        this.timeSource = configuration;
        this.requestStore = taskExecutor;
        this.pendingQueue = workDatabase;
        this.database = database;
        this.dispatchOptions = settings;
        this.taskList = workListener;
    }
}
