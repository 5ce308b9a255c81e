package offer;

/** O que a oferta mostra depois da instalação de um app de apostas. */
public enum BlockDecision {
    /** Nada a oferecer: não é app de apostas, ou foi só uma atualização. */
    NADA,
    /** A proteção contra apostas ou a lista de apps já bloqueia o app. */
    JA_BLOQUEADO,
    /** O app pode entrar na lista de apps bloqueados (POST /api/bloqueio/apps). */
    ADICIONAR_LISTA,
    /** O bloqueio de apps não está liberado: a proteção contra apostas se ativa no painel. */
    ATIVAR_PROTECAO
}
