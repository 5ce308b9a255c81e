/*
 * Handles the buttons of NordetixActivity through one listener, where the action number selects
 * the behaviour. The choices are: leave to home, open MainActivity on a dashboard URI, open
 * RespireActivity, open the phone dialer, or mark the current block record as a mistake. The
 * mistake path updates the shared BlockLog under its lock and persists it. It then queues a sync
 * Task on Synchronizer's executor and finally changes the screen's mistake button. Guarded
 * launches swallow any exception so the screen can still finish.
 */
package nordetix;

import app.pelnenor.mobile.MainActivity;
import app.pelnenor.mobile.nordetix.NordetixActivity;
import app.pelnenor.mobile.respirar.RespireActivity;

import app.block.BlockEntry;
import app.block.BlockLog;
import databinding.AcolhimentoBinding;
import app.sync.Synchronizer;
import tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Iterator;
import java.util.Locale;

public final /* synthetic */ class NordetixClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: values 0 to 4 each have their own branch, and any other value
     * marks the record as a mistake.
     */
    public final /* synthetic */ int action;
    public final /* synthetic */ NordetixActivity activity;

    public /* synthetic */ NordetixClickListener(NordetixActivity nordetixActivity, int action) {
        this.action = action;
        this.activity = nordetixActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                int defaultIndex = NordetixActivity.DEFAULT_INDEX;
                this.activity.leaveToHome();
                break;
            }
            case 1: {
                int defaultIndex = NordetixActivity.DEFAULT_INDEX;
                NordetixActivity nordetixActivity = this.activity;
                // The activity is finished after the launch attempt even when startActivity
                // throws, so the user leaves this screen either way.
                Intent intent = new Intent(nordetixActivity, (Class<?>) MainActivity.class).setData(Uri.parse("https://portal.example/dashboard?vigilia=pedir"));
                Intrinsics.checkNotNullExpressionValue(intent, "setData(...)");
                nordetixActivity.getClass();
                try {
                    nordetixActivity.startActivity(intent);
                } catch (Exception ignored) {
                }
                nordetixActivity.finish();
                break;
            }
            case 2: {
                int defaultIndex = NordetixActivity.DEFAULT_INDEX;
                Context context = this.activity;
                // This launch has no try/catch, so an exception from starting RespireActivity
                // propagates out of onClick and the screen stays open.
                context.startActivity(new Intent(context, (Class<?>) RespireActivity.class));
                break;
            }
            case 3: {
                int defaultIndex = NordetixActivity.DEFAULT_INDEX;
                Uri uri = Uri.parse("tel:188");
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call. A failure to start it is ignored.
                Intent intent = new Intent("android.intent.action.DIAL", uri);
                Context context = this.activity;
                context.getClass();
                try {
                    context.startActivity(intent);
                } catch (Exception ignored) {
                }
                break;
            }
            case 4: {
                int defaultIndex = NordetixActivity.DEFAULT_INDEX;
                NordetixActivity nordetixActivity = this.activity;
                // Uses the same launch-then-finish pattern as action 1, with a different dashboard
                // section as the data.
                Intent intent = new Intent(nordetixActivity, (Class<?>) MainActivity.class).setData(Uri.parse("https://portal.example/dashboard?section=apostas#blinde-pix"));
                Intrinsics.checkNotNullExpressionValue(intent, "setData(...)");
                nordetixActivity.getClass();
                try {
                    nordetixActivity.startActivity(intent);
                } catch (Exception ignored) {
                }
                nordetixActivity.finish();
                break;
            }
            default: {
                NordetixActivity nordetixActivity = this.activity;
                int defaultIndex = NordetixActivity.DEFAULT_INDEX;
                nordetixActivity.getClass();
                BlockLog blockLog = BlockLog.INSTANCE;
                long recordId = nordetixActivity.recordId;
                BlockEntry markedEntry;
                // The lock on BlockLog.INSTANCE is held across the lookup, the replacement and the
                // persist. Those three steps therefore happen as one with respect to other code
                // that locks the same object.
                synchronized (blockLog) {
                    // Procura a entrada do registro atual; -1 quando não existe.
                    Iterator iterator = BlockLog.entries.iterator();
                    int index = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (((BlockEntry) iterator.next()).id == recordId) {
                            break;
                        }
                        index++;
                    }
                    if (index < 0) {
                        markedEntry = null;
                    } else {
                        // The position found by scanning BlockLog.entries is used as the index
                        // into BlockLog.recentBlocks. The marked copy returned by markMistake
                        // replaces the entry there before the log is persisted.
                        ArrayDeque entries = BlockLog.recentBlocks;
                        markedEntry = BlockEntry.markMistake((BlockEntry) entries.get(index));
                        entries.set(index, markedEntry);
                        BlockLog.persist();
                    }
                }
                // When no entry matched recordId, nothing is sent and the button is left
                // unchanged.
                if (markedEntry != null) {
                    Synchronizer synchronizer = Synchronizer.INSTANCE;
                    JSONObject payload = new JSONObject();
                    // The payload carries the entry type name in lower case under "tipo" and its
                    // package under "pacote". A JSONException is rethrown as an unchecked
                    // IllegalStateException.
                    String tipo = markedEntry.type.name().toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(tipo, "toLowerCase(...)");
                    try {
                        payload.put("tipo", tipo);
                        payload.put("pacote", markedEntry.packageName);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    Task task = new Task(9, payload);
                    // The task runs on Synchronizer's executor, so onClick returns without waiting
                    // for the sync.
                    Synchronizer.executor.execute(task);
                    // binding must be set before a click reaches here; otherwise an
                    // uninitialized-property exception is thrown.
                    AcolhimentoBinding binding = nordetixActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.mistakeButton.setText(nordetixActivity.getString(2131820592));
                    AcolhimentoBinding binding2 = nordetixActivity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Disabling the button after relabelling it stops a second tap from marking
                    // and sending the same record again.
                    binding2.mistakeButton.setEnabled(false);
                }
                break;
            }
        }
    }
}
