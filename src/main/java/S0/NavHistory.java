package S0;

/**
 * Bounded history of the web sections the user visited.
 */
public final class NavHistory {
    public final S1.j_2 history = new S1.j_2();

    // Valid section slugs
    public static final f2.j_2 SECTION_PATTERN = new f2.j_2("^[a-z][a-z0-9-]{0,39}$");
    public final String homeSection = "home";

    public final int maxSize = 30;
}
