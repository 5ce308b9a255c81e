package breath;

/** Fases de uma respiração, na ordem do ciclo; FIM depois da última. */
public enum BreathPhase {
    INSPIRA,
    SEGURA,
    EXPIRA,
    PAUSA,
    FIM
}
