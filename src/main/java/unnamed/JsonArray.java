package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSON array with the org.json.me API (lenient getString, checked JsonException), kept as a thin
 * wrapper over org.json's JSONArray; nested values come back wrapped, as in JsonObject.
 */
public class JsonArray {

    /**
     * Package-private so that JsonObject.unwrap can reach the underlying array.
     */
    final JSONArray json;

    public JsonArray() {
        json = new JSONArray();
    }

    JsonArray(JSONArray json) {
        this.json = json;
    }

    public int length() {
        return json.length();
    }

    public Object get(int index) throws JsonException {
        try {
            // Nested values are wrapped around the same org.json data, so edits through them
            // change this array.
            return JsonObject.wrap(json.get(index));
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    /** Any element as text (numbers too: BookmarkStore reads its int entries this way). */
    public String getString(int index) throws JsonException {
        // Never fails on type: numbers give their digits and nested values give their JSON text.
        return String.valueOf(get(index));
    }

    public JsonObject getJsonObject(int index) throws JsonException {
        Object value = get(index);
        if (value instanceof JsonObject) {
            return (JsonObject) value;
        }
        throw new JsonException("JsonArray[" + index + "] is not a JsonObject");
    }

    public JsonArray put(Object value) {
        // Unwrapped so that a JsonObject or JsonArray is stored as its org.json value, not as a
        // foreign object.
        json.put(JsonObject.unwrap(value));
        return this;
    }

    public JsonArray put(int value) {
        json.put(value);
        return this;
    }

    public JsonArray put(int index, int value) throws JsonException {
        try {
            // org.json's checked failure is rethrown as JsonException, the only exception this API
            // declares.
            json.put(index, value);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
        return this;
    }

    public JsonArray put(int index, Object value) throws JsonException {
        try {
            json.put(index, JsonObject.unwrap(value));
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
        return this;
    }

    public String toString() {
        return json.toString();
    }
}
