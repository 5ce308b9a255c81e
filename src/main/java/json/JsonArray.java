package json;

import java.util.Collection;
import org.json.JSONArray;

/** Uma lista JSON com os nomes que o código chama; tudo passa ao org.json. */
public class JsonArray extends JSONArray {

    public JsonArray(Collection values) {
        super(values);
    }
}
