package onboarding;

import java.util.Arrays;
import java.util.List;

/**
 * Passos do onboarding, na ordem em que aparecem (o extra "passo" traz o nome de um deles).
 */
public enum ConsentStep {
    APRESENTACAO,
    AVISO,
    NOTIFICACOES,
    ACESSIBILIDADE,
    BATERIA;

    public static final List<ConsentStep> ENTRIES = Arrays.asList(values());
}
