package protection;

/** O tipo do aviso de proteção que pode ficar na barra de
 * notificações. */
public enum NoticeType {
    /** A proteção já esteve ativa, o consentimento é válido e a
     * acessibilidade está desligada. */
    PROTECAO_DESLIGADA,
    /** O consentimento está desatualizado. */
    AVISO_NOVO
}
