/*
 * Names each reason a Motivo can carry; MotivoBuilder picks one for each block decision reason.
 */
package nordetix;

public enum MotivoChave {
    LISTA_APPS,
    REFORCO,
    FOCO_APP,
    FOCO_SITE,
    FOCO_PAUSADO_APP,
    FOCO_PAUSADO_SITE,
    NOITE,
    APOSTA_APP,
    APOSTA_LISTA,
    APOSTA_AO_VIVO,
    APOSTA_BUSCA,
    SITE_LISTA,
    PALAVRA,
    CONTEUDO,
}
