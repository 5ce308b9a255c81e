/*
 * Reports whether a value, or anything nested inside it, is a byte array, by recursing through
 * H2.a_2 elements and c_2 entries. Null and other leaf types give false, and the first byte[]
 * found ends the search with true. A b_2 thrown while reading an element is logged at WARNING and
 * ends the whole search with false, even if later elements were not yet checked.
 */
package app.jsoncheck;

import H2.b_2;
import H2.c_2;

import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class JsonPayloadChecker {
    public static final Logger LOG = Logger.getLogger(JsonPayloadChecker.class.getName());

    public static boolean hasBytes(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof byte[]) {
            return true;
        } else {
            if (obj instanceof H2.a_2) {
                H2.a_2 jsonArray = (H2.a_2) obj;
                int size = jsonArray.a.size();
                for (int i = 0; i < size; i++) {
                    try {
                        Object value;
                        // An element equal to the c_2.b sentinel is passed on as null, which the
                        // recursive call turns into false.
                        if (c_2.b.equals(jsonArray.d(i))) {
                            value = null;
                        } else {
                            value = jsonArray.a(i);
                        }
                        if (hasBytes(value)) {
                            return true;
                        }
                    } catch (b_2 e) {
                        LOG.log(Level.WARNING, "An error occured while retrieving data from JSONArray", e);
                        return false;
                    }
                }
            } else if (obj instanceof c_2) {
                c_2 jsonObject = (c_2) obj;
                // Keys come from the map in field a, cast unchecked to a String set; each value is
                // read through a(next) and checked recursively.
                for (String next : (Set<String>) jsonObject.a.keySet()) {

                    try {
                        Object value;
                        value = jsonObject.a(next);

                        if (hasBytes(value)) {
                            return true;
                        }
                    } catch (b_2 e) {
                        LOG.log(Level.WARNING, "An error occured while retrieving data from JSONObject", e);
                        return false;
                    }
                }
            }
            return false;
        }
    }
}
