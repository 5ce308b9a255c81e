package json;

import org.json.JSONException;

/** O objeto JSON das chamadas à API: um {@link JsonObject} com getString(nome, padrão). */
public class JsStrings extends JsonObject {

    public JsStrings() {
    }

    public JsStrings(String json) throws JSONException {
        super(json);
    }

    public String getString(String name, String fallback) {
        return optString(name, fallback);
    }
}
