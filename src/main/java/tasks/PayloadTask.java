package tasks;

import app.sync.Synchronizer;
import java.util.concurrent.Callable;
import session.SessionManager;

/** Envia o heartbeat (kind 1) com o token da sessão; devolve o status HTTP (-1 sem token ou sem rede). */
public final class PayloadTask implements Callable<Integer> {
    public final int kind;
    public final String payload;

    public PayloadTask(int kind, String payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public Integer call() {
        String token = SessionManager.getToken();
        if (token == null) {
            return -1;
        }
        return Synchronizer.httpRequest("POST", "/api/mobile/heartbeat", this.payload, token, null).status;
    }
}
