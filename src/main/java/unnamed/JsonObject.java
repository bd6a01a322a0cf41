/*
 * Adapts org.json's JSONObject to a checked-exception API. Every org.json failure is caught and
 * rethrown as JsonException. Values read out pass through wrap, and values put in pass through
 * unwrap, so callers only see JsonObject and JsonArray, never the org.json types. JsonArray uses
 * the same two static helpers, which keeps both classes converting nested values in the same way.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object with the org.json.me API (Enumeration keys, lenient getString, checked JsonException),
 * kept as a thin wrapper over org.json's JSONObject. Nested objects and arrays come back wrapped
 * (JsonObject / JsonArray) and share the underlying data, so changes through them show in toString().
 */
public class JsonObject {

    final JSONObject json;

    public JsonObject() {
        json = new JSONObject();
    }

    /**
     * A null text is rejected up front so that it also surfaces as the checked JsonException.
     */
    public JsonObject(String text) throws JsonException {
        if (text == null) {
            throw new JsonException("null JSON text");
        }
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        } catch (RuntimeException e) {
            throw new JsonException(String.valueOf(e));
        }
    }

    JsonObject(JSONObject json) {
        this.json = json;
    }

    // org.json value -> org.json.me value: nested objects and arrays wrapped
    static Object wrap(Object value) {
        // Each call makes a new wrapper around the same org.json object. Two reads of one key give
        // different wrappers that share the same data.
        if (value instanceof JSONObject) {
            return new JsonObject((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new JsonArray((JSONArray) value);
        }
        return value;
    }

    /**
     * The reverse of wrap: a wrapper is replaced by the org.json object it holds, so stored data
     * never contains wrapper types. Any other value is passed through as it is.
     */
    static Object unwrap(Object value) {
        if (value instanceof JsonObject) {
            return ((JsonObject) value).json;
        }
        if (value instanceof JsonArray) {
            return ((JsonArray) value).json;
        }
        return value;
    }

    public Object get(String key) throws JsonException {
        try {
            // org.json's get throws when the key is absent, so a missing key reaches the caller as
            // JsonException and never as null.
            return wrap(json.get(key));
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    /** Any value as text (numbers and booleans too), as org.json.me does. */
    public String getString(String key) throws JsonException {
        // String.valueOf makes text of any stored value. For example, a number 5 gives "5", and a
        // nested object gives its JSON text through the wrapper's toString.
        return String.valueOf(get(key));
    }

    public JsonObject getJsonObject(String key) throws JsonException {
        Object value = get(key);
        if (value instanceof JsonObject) {
            return (JsonObject) value;
        }
        throw new JsonException("JsonObject[" + key + "] is not a JsonObject");
    }

    public JsonArray getJsonArray(String key) throws JsonException {
        Object value = get(key);
        if (value instanceof JsonArray) {
            return (JsonArray) value;
        }
        throw new JsonException("JsonObject[" + key + "] is not a JsonArray");
    }

    public boolean has(String key) {
        return json.has(key);
    }

    public Enumeration keys() {
        // The iterator walks org.json's key set directly, so the Enumeration is only valid while
        // the object is not changed.
        final Iterator it = json.keySet().iterator();
        return new Enumeration() {
            public boolean hasMoreElements() {
                return it.hasNext();
            }

            public Object nextElement() {
                return it.next();
            }
        };
    }

    public int length() {
        return json.length();
    }

    public JsonObject put(String key, Object value) throws JsonException {
        try {
            json.put(key, unwrap(value));
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        } catch (NullPointerException e) {
            throw new JsonException("null key");
        }
        return this;
    }

    public Object remove(String key) {
        // remove returns the old value wrapped in the same way as get.
        return wrap(json.remove(key));
    }

    public String toString() {
        return json.toString();
    }
}
