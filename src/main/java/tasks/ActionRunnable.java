package tasks;

import json.JsStrings;
import checks.Checks;
import text.StringUtils;
import app.net.HttpResult;
import results.ResultHandler;


import app.status.listeners.StatusCallback;
import app.pelnenor.mobile.MainActivity;
import app.pelnenor.mobile.status.PausarActivity;

import com.google.android.material.sidesheet.SideSheetBehavior;

import functions.ApprovalCallback;
import functions.ResultCallback;



import session.Session;
import session.SessionManager;

import app.sync.Synchronizer;

import S0.WebBridge;


public final class ActionRunnable implements Runnable {
    public final int taskId;
    public final int value;
    public final Object payload;

    public ActionRunnable(int value, ResultHandler handler, int taskId) {
        this.taskId = taskId;
        this.value = value;
        this.payload = handler;
    }

    public ActionRunnable(Object payload, int value, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        Integer result = null;
        int minutes = 0;
        switch (this.taskId) {
            case 0:
                ((androidx.core.content.res.ResourcesCompat.FontCallback) this.payload).onFontRetrievalFailed(this.value);
                return;
            case 1:
                {
                    MainActivity mainActivity = (MainActivity) ((WebBridge) this.payload).callback;
                    mainActivity.badgeCount = this.value;
                    mainActivity.updateMenuBadge();
                    return;
                }
            case 2:
                {
                    int target = this.value;
                    ResultCallback resultCallback = (ResultCallback) this.payload;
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
                            JsStrings body = new JsStrings();
                            body.put("function", "pausa_celular");
                            body.put("alvo", String.valueOf(target));
                            String json = body.toString();
                            Checks.checkValue("toString(...)", json);
                            Synchronizer synchronizer = Synchronizer.INSTANCE;
                            HttpResult httpResult = Synchronizer.request("POST", "/api/deactivation/request-friend", json, token, null);
                            int code = ((Number) httpResult.code).intValue();
                            String responseBody = (String) httpResult.body;
                            if (code == 200 && responseBody != null) {
                                JsStrings jsStrings = new JsStrings(responseBody);
                                int requestId = -1;
                                try {
                                    requestId = jsStrings.getInt("request_id");
                                } catch (Exception unused) {
                                }
                                if (requestId > 0) {
                                    result = requestId;
                                }
                            }
                        }
                    } catch (Exception unused2) {
                    }
                    resultCallback.onResult(result);
                    return;
                }
            case 3:
                {
                    int requestId = this.value;
                    ApprovalCallback approvalCallback = (ApprovalCallback) this.payload;
                    String str = "pending";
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
                            Synchronizer synchronizer = Synchronizer.INSTANCE;
                            HttpResult httpResult = Synchronizer.request("GET", "/api/deactivation/check-approval/" + requestId, null, token, null);
                            int code = ((Number) httpResult.code).intValue();
                            String responseBody = (String) httpResult.body;
                            if (code == 200 && responseBody != null) {
                                JsStrings jsStrings = new JsStrings(responseBody);
                                str = jsStrings.getString("status", "pending");
                                try {
                                    minutes = jsStrings.getInt("pausa_min");
                                } catch (Exception unused3) {
                                }
                                if (minutes > 0) {
                                    result = minutes;
                                }
                            } else if (code == 404) {
                                str = "cancelled";
                            }
                        }
                    } catch (Exception unused4) {
                    }
                    approvalCallback.onStatus(str, result);
                    return;
                }
            case 4:
                {
                    PausarActivity pausarActivity = (PausarActivity) this.payload;
                    if (!pausarActivity.isFinishing()) {
                        int requestId = this.value;
                        StatusCallback statusCallback = new StatusCallback(pausarActivity, requestId);
                        ActionRunnable actionRunnable = new ActionRunnable(requestId, statusCallback, 3);
                        Synchronizer.scheduler.execute(actionRunnable);
                    }
                    return;
                }
            default:
                {
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.payload;
                    sideSheetBehavior.setState(this.value);
                    return;
                }
        }
    }
}
