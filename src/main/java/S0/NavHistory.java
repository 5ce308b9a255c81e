package S0;

import kotlin.collections.ArrayDeque;
import kotlin.text.Regex;

/**
 * Bounded history of the web sections the user visited.
 */
public final class NavHistory {
    public final ArrayDeque history = new ArrayDeque();

    // Valid section slugs
    public static final Regex SECTION_PATTERN = new Regex("^[a-z][a-z0-9-]{0,39}$");
    public final String homeSection = "home";

    public final int maxSize = 30;
}
