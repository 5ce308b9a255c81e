/*
 * Immutable description of one search engine: its display name, the predicate that recognises its
 * URLs, and either a query parameter and value to force or a replacement host.
 */
package app.search;

import kotlin.jvm.functions.Function3;

public final class EngineRule {
    public final String name;
    /**
     * Called by SearchUrls.rewrite with host, path and parameter list, and must return a Boolean.
     */
    public final Function3 rule;
    public final String paramName;
    public final String paramValue;
    public final String host;

    // Bits 4, 8 and 16 of mask leave paramName, paramValue and host unset
    public EngineRule(String name, Function3 rule, String paramName, String paramValue, String host, int mask) {
        String name2 = (mask & 4) != 0 ? null : paramName;
        String value2 = (mask & 8) != 0 ? null : paramValue;
        String host2 = (mask & 16) != 0 ? null : host;
        this.name = name;
        this.rule = rule;
        this.paramName = name2;
        this.paramValue = value2;
        this.host = host2;
    }
}
