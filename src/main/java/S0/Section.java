/*
 * Five sections keyed by the slug the page reports; MAIS has none.
 */
package S0;

public enum Section {
    INICIO("home"),
    FOCO("foco"),
    IA("protecao"),
    COMUNIDADE("comunidade"),
    MAIS(null);

    public final String slug;

    Section(String str) {
        this.slug = str;
    }
}
