package unnamed;

/**
 * The checked JSON error of the org.json.me API: thrown by the parsing and the get/put members of
 * JsonObject and JsonArray (org.json's own JSONException is unchecked and is translated into this).
 */
public class JsonException extends Exception {

    public JsonException(String message) {
        super(message);
    }
}
