package rules;

/**
 * O que fazer com uma consulta de DNS: encaminhar ao resolvedor, responder sem registros
 * (app.search.ProtectionMode) ou responder com os endereços de um host seguro (app.search.SafeTarget).
 */
public abstract class DnsPolicy {
}
