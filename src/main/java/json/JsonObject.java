package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Um objeto JSON com alguns atalhos de leitura e escrita; tudo passa ao org.json. */
public class JsonObject extends JSONObject {

    public JsonObject() {
    }

    public JsonObject(String json) throws JSONException {
        super(json);
    }

    /** Um objeto aninhado volta também como JsonObject. */
    @Override
    public Object get(String name) throws JSONException {
        Object value = super.get(name);
        return value instanceof JSONObject && !(value instanceof JsonObject) ? new JsonObject(value.toString()) : value;
    }

    public JSONArray optJsonArray(String name) {
        return optJSONArray(name);
    }

    public JSONObject putString(String name, String value) throws JSONException {
        return put(name, value);
    }

    public JSONObject putBoolean(String name, boolean value) throws JSONException {
        return put(name, value);
    }

    public JSONObject putLong(String name, long value) throws JSONException {
        return put(name, value);
    }
}
