package breath;

/** O que acompanha cada respiração: a oração de Jesus ou as linhas do Pai Nosso. */
public enum BreathMode {
    JESUS,
    PAI_NOSSO
}
