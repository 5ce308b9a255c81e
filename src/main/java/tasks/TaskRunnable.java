package tasks;

import functions.Callback;
import json.JsStrings;
import checks.Checks;
import text.StringUtils;
import androidx.work.ListenableWorker;
import java.util.concurrent.Semaphore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.Button;

import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.pelnenor.mobile.R;
import app.pelnenor.mobile.apps.SeletorAppsActivity;
import app.pelnenor.mobile.busca.DnsSeguroService;
import app.pelnenor.mobile.status.PausarActivity;

import app.status.listeners.StatusCallback;

import bytes.ByteArrays;



import bindings.PausarBinding;

import androidx.work.impl.WorkLauncher;

import app.search.DnsAnswerBuilder;
import app.search.DnsQueryTask;
import app.search.UdpPacket;


import androidx.work.impl.constraints.trackers.ConstraintTracker;

import functions.ResultCallback;

import androidx.work.impl.utils.futures.SettableFuture;

import androidx.profileinstaller.ProfileInstaller;


import androidx.work.impl.StartStopToken;


import com.google.common.util.concurrent.ListenableFuture;

import androidx.work.impl.constraints.ConstraintListener;

import kotlin.Result.Failure;
import kotlin.ResultKt;
import app.net.HttpResult;

import session.Session;
import session.SessionManager;

import app.sync.Synchronizer;



import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.Future;
import java.util.Random;
import java.util.concurrent.Executor;

public final class TaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;
    public final Object payload;

    public TaskRunnable(Object target, int taskId, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ((androidx.core.content.res.ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.payload);
                return;
            case 1:
                {
                    ListenableWorker futureHolder = (ListenableWorker) this.target;
                    SettableFuture resultFuture = (SettableFuture) this.payload;
                    if (!futureHolder.isStopped()) {
                        resultFuture.setFuture(futureHolder.getForegroundInfoAsync());
                    } else {
                        resultFuture.cancel(true);
                    }
                    return;
                }
            case 2:
                {
                    ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                    ListenableFuture innerFuture = (ListenableFuture) this.payload;
                    Checks.checkParameter("this$0", constraintTrackingWorker);
                    Checks.checkParameter("$innerFuture", innerFuture);
                    return;
                }
            case 3:
                {
                    Intent intent = new Intent();
                    Activity seletorAppsActivity = (SeletorAppsActivity) this.target;
                    String destination = seletorAppsActivity.getIntent().getStringExtra("destino");
                    seletorAppsActivity.setResult(-1,
                            intent.putExtra("destino", destination == null ? "bloqueio" : destination)
                            .putExtra("apps", (String) this.payload));
                    seletorAppsActivity.finish();
                    return;
                }
            case 4:
                {
                    Activity componentHost = (Activity) this.target;
                    if (!componentHost.isFinishing() && !componentHost.isDestroyed()) {
                        ((Callback) this.payload).invoke();
                    }
                    return;
                }
            case 5:
                {
                    DnsSeguroService dnsSeguroService = (DnsSeguroService) this.target;
                    ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.payload;
                    dnsSeguroService.getClass();
                    FileInputStream fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                    FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                    byte[] bArr = new byte[32767];
                    while (dnsSeguroService.running) {
                        int read;
                        try {
                            read = fileInputStream.read(bArr);
                        } catch (Exception e) {
                            if (dnsSeguroService.running) {
                                Log.w("DnsSeguro", "t\u00fanel: ".concat(e.getClass().getSimpleName()));
                            }
                            return;
                        }
                        if (read > 0) {
                            DnsAnswerBuilder dnsAnswerBuilder = DnsAnswerBuilder.INSTANCE;
                            // Only unfragmented IPv4 packets carrying UDP are parsed
                            UdpPacket udpPacket = null;
                            if (read >= 28) {
                                byte first = bArr[0];
                                if ((first & 0xf0) >> 4 == 4) {
                                    int headerLength = (first & 0xf) * 4;
                                    if (headerLength >= 20 && bArr[9] == 17) {
                                        ByteBuffer wrap = ByteBuffer.wrap(bArr, 0, read);
                                        if ((wrap.getShort(6) & 0x3fff) == 0) {
                                            int min = Math.min(wrap.getShort(2) & 0xffff, read);
                                            int dataStart = headerLength + 8;
                                            if (min >= dataStart) {
                                                int udpLength = wrap.getShort(headerLength + 4) & 0xffff;
                                                if (udpLength >= 8) {
                                                    int udpEnd = udpLength + headerLength;
                                                    if (udpEnd <= min) {
                                                        udpPacket = new UdpPacket(ByteArrays.copyRange(12, 16, bArr),
                                                                ByteArrays.copyRange(16, 20, bArr),
                                                                wrap.getShort(headerLength) & 0xffff,
                                                                wrap.getShort(headerLength + 2) & 0xffff,
                                                                ByteArrays.copyRange(dataStart, udpEnd, bArr));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (udpPacket != null && udpPacket.destPort == 53) {
                                byte[] bArr2 = udpPacket.data;
                                try {
                                    Executor executor = dnsSeguroService.executor;
                                    executor.execute(new DnsQueryTask(dnsSeguroService, bArr2, udpPacket, fileOutputStream, 0));
                                } catch (Exception unused) {
                                }
                            }
                        }
                    }
                    return;
                }
            case 6:
                {
                    String apps = (String) this.target;
                    ResultCallback resultCallback = (ResultCallback) this.payload;
                    Synchronizer synchronizer = Synchronizer.INSTANCE;
                    boolean z = false;
                    try {
                        Session session = SessionManager.current;
                        String token;
                        if (session != null && !StringUtils.isBlank(session.token)) {
                            // The token is used only while it stays valid beyond a safety margin
                            long margin = session.expiresAt - session.issuedAt < 86400000L ? 30000L : 600000L;
                            if (((Number) SessionManager.clock.invoke()).longValue() < session.expiresAt - margin) {
                                token = session.token;
                            } else {
                                token = null;
                            }
                        } else {
                            token = null;
                        }
                        if (token != null) {
                            HttpResult httpResult = Synchronizer.request("POST", "/api/bloqueio/apps", apps, token, null);
                            int code = ((Number) httpResult.code).intValue();
                            String body = (String) httpResult.body;
                            JsStrings response = null;
                            if (body != null) {
                                Object parsed;
                                try {
                                    parsed = new JsStrings(body);
                                } catch (Throwable e) {
                                    parsed = ResultKt.createFailure(e);
                                }
                                if (!(parsed instanceof Failure)) {
                                    response = (JsStrings) parsed;
                                }
                            }
                            boolean success = false;
                            if (code == 200 && response != null) {
                                try {
                                    success = response.getBoolean("sucesso");
                                } catch (Exception unused) {
                                    success = false;
                                }
                            }
                            if (success) {
                                z = true;
                            } else if (code == 400 && response != null) {
                                String message = response.getString("mensagem", "");
                                // An app that is already on the list counts as added
                                if (message != null && StringUtils.contains(message, "j\u00e1 est\u00e1 na lista")) {
                                    z = true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.w("Sincronizador", "app n\u00e3o adicionado (" + e.getClass().getSimpleName() + ")");
                    }
                    if (z) {
                        Synchronizer.scheduleSync();
                    }
                    resultCallback.onResult(z);
                    return;
                }
            case 7:
                {
                    Integer num = (Integer) this.target;
                    PausarActivity pausarActivity = (PausarActivity) this.payload;
                    if (num != null) {
                        pausarActivity.selectedMinutes = num;
                        PausarBinding pausarBinding = pausarActivity.binding;
                        if (pausarBinding != null) {
                            pausarBinding.statusText.setText(R.string.seu_amigo_foi_notificado_aguarde);
                            PausarBinding pausarBinding2 = pausarActivity.binding;
                            if (pausarBinding2 != null) {
                                pausarBinding2.pauseButton.setEnabled(false);
                                int intValue = num;
                                if (!pausarActivity.isFinishing()) {
                                    StatusCallback statusCallback = new StatusCallback(pausarActivity, intValue);
                                    ActionRunnable actionRunnable = new ActionRunnable(intValue, statusCallback, 3);
                                    Synchronizer.scheduler.execute(actionRunnable);
                                }
                            } else {
                                Checks.missing("binding");
                                throw null;
                            }
                        } else {
                            Checks.missing("binding");
                            throw null;
                        }
                    } else {
                        PausarBinding pausarBinding3 = pausarActivity.binding;
                        if (pausarBinding3 != null) {
                            ((Button) pausarBinding3.notifyButton).setEnabled(true);
                            PausarBinding pausarBinding4 = pausarActivity.binding;
                            if (pausarBinding4 != null) {
                                pausarBinding4.statusText.setText(R.string.falha_ao_notificar_tente_novamente);
                            } else {
                                Checks.missing("binding");
                                throw null;
                            }
                        } else {
                            Checks.missing("binding");
                            throw null;
                        }
                    }
                    return;
                }
            case 8:
                {
                    ((ProfileInstallerInitializer) this.target).getClass();
                    Handler handler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper())
                            : new Handler(Looper.getMainLooper());
                    int nextInt = new Random().nextInt(Math.max(1000, 1));
                    handler.postDelayed(() -> new Thread(() -> ProfileInstaller.writeProfile((Context) this.payload)).start(), nextInt + 5000);
                    return;
                }
            case 9:
                {
                    Runnable runnable = (Runnable) this.payload;
                    Semaphore releasable = (Semaphore) this.target;
                    releasable.getClass();
                    try {
                        runnable.run();
                    } finally {
                        releasable.release();
                    }
                    return;
                }
            case 10:
                {
                    Future job = (Future) this.target;
                    Future innerFuture2 = (Future) this.payload;
                    if (job.isCancelled()) {
                        innerFuture2.cancel(true);
                    }
                    return;
                }
            case 11:
                {
                    WorkLauncher dispatcher = (WorkLauncher) this.target;
                    Checks.checkParameter("this$0", dispatcher);
                    StartStopToken token = (StartStopToken) this.payload;
                    Checks.checkParameter("$token", token);
                    dispatcher.stopWorkWithReason(token, 3);
                    return;
                }
            default:
                {
                    List<ConstraintListener> listenersList = (List<ConstraintListener>) this.target;
                    Checks.checkParameter("$listenersList", listenersList);
                    ConstraintTracker eventHolder = (ConstraintTracker) this.payload;
                    Checks.checkParameter("this$0", eventHolder);
                    for (ConstraintListener listener : listenersList) {
                        listener.onConstraintChanged(eventHolder.getState());
                    }
                    return;
                }
        }
    }
}
