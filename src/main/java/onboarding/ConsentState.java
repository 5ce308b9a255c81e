package onboarding;

public enum ConsentState {
    ATIVA,
    SEM_CONSENTIMENTO,
    SEM_ACESSIBILIDADE,
    SEM_CONTA,
    DESLIGADA_NO_PAINEL
}
