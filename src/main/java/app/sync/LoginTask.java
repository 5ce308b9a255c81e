package app.sync;

import java.util.Locale;
import session.Session;
import session.SessionManager;

/** Login capturado no site: grava a sessão do e-mail (trocando de conta, se for outro) e sincroniza. */
public final class LoginTask implements Runnable {
    public final String email;
    public final String token;
    public final boolean isAdmin;

    public LoginTask(String email, String token, boolean isAdmin) {
        this.email = email;
        this.token = token;
        this.isAdmin = isAdmin;
    }

    @Override
    public void run() {
        Session previous = SessionManager.current;
        Synchronizer.INSTANCE.applyEmail(this.email);
        SessionManager.login(this.token, this.email, this.isAdmin);
        if (previous != null && !previous.email.equals(this.email.trim().toLowerCase(Locale.ROOT))) {
            Notifier.notifyChange(true);
        }
        Synchronizer.INSTANCE.runCycle(false);
    }
}
