package validation;

import app.block.SiteFilter;

/** A barra mostra um endereço: a navegação do texto digitado aconteceu e ele pode ser julgado. */
public abstract class ValueValidator {

    public static boolean isValid(String urlText) {
        return urlText != null && SiteFilter.toHttpUrl(urlText) != null;
    }
}
