package json;

import java.util.Collection;
import org.json.JSONArray;

/** Uma lista JSON feita de uma coleção; tudo passa ao org.json. */
public class JsonArray extends JSONArray {

    public JsonArray(Collection values) {
        super(values);
    }
}
