package app.search;

import rules.DnsPolicy;

// primary: encaminhar ao resolvedor; secondary: responder sem registros (HTTPS/SVCB dos buscadores).
public final class ProtectionMode extends DnsPolicy {
    public static final ProtectionMode primary = new ProtectionMode();
    public static final ProtectionMode secondary = new ProtectionMode();
}
