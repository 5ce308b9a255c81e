package nordetix;

import app.pelnenor.mobile.MainActivity;
import app.pelnenor.mobile.nordetix.NordetixActivity;
import app.pelnenor.mobile.respirar.RespireActivity;

import app.block.BlockEntry;
import app.block.BlockLog;
import databinding.AcolhimentoBinding;
import app.sync.Synchronizer;
import tasks.Task;

import H2.c_2;
import S1.j_2;
import f2.g_2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Iterator;
import java.util.Locale;

public final /* synthetic */ class NordetixClickListener implements View.OnClickListener {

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
                Intent intent = new Intent(nordetixActivity, (Class<?>) MainActivity.class).setData(Uri.parse("https://painel.example/dashboard?vigilia=pedir"));
                g_2.d("setData(...)", intent);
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
                context.startActivity(new Intent(context, (Class<?>) RespireActivity.class));
                break;
            }
            case 3: {
                int defaultIndex = NordetixActivity.DEFAULT_INDEX;
                Uri uri = Uri.parse("tel:188");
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
                Intent intent = new Intent(nordetixActivity, (Class<?>) MainActivity.class).setData(Uri.parse("https://painel.example/dashboard?section=apostas#blinde-pix"));
                g_2.d("setData(...)", intent);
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
                        j_2 entries = BlockLog.entries;
                        markedEntry = BlockEntry.markMistake((BlockEntry) entries.get(index));
                        entries.set(index, markedEntry);
                        BlockLog.persist();
                    }
                }
                if (markedEntry != null) {
                    Synchronizer synchronizer = Synchronizer.INSTANCE;
                    c_2 payload = new c_2();
                    String tipo = markedEntry.type.name().toLowerCase(Locale.ROOT);
                    g_2.d("toLowerCase(...)", tipo);
                    payload.l("tipo", tipo);
                    payload.l("pacote", markedEntry.packageName);
                    Task task = new Task(9, payload);
                    Synchronizer.executor.execute(task);
                    AcolhimentoBinding binding = nordetixActivity.binding;
                    if (binding == null) {
                        g_2.g("binding");
                        throw null;
                    }
                    binding.mistakeButton.setText(nordetixActivity.getString(2131820592));
                    AcolhimentoBinding binding2 = nordetixActivity.binding;
                    if (binding2 == null) {
                        g_2.g("binding");
                        throw null;
                    }
                    binding2.mistakeButton.setEnabled(false);
                }
                break;
            }
        }
    }
}
