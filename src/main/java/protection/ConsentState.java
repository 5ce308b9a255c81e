package protection;

/** O estado do consentimento do usuário, como vai no heartbeat.
 * <ul>
 *   <li>[VALIDO] Consentimento aceito.
 *   <li>[DESATUALIZADO] Há uma versão registrada, mas o consentimento
 *     não está aceito.
 *   <li>[AUSENTE] Nenhuma versão registrada.
 * </ul> */
public enum ConsentState {
    VALIDO,
    DESATUALIZADO,
    AUSENTE
}
