package app.util;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtil {

    /**
     * Shared generator seeded from the clock at class load.
     */
    public static final Random random = new Random(System.currentTimeMillis());

    /**
     * Each opt helper returns a default (false, 0 or null) when the object is null or the key is
     * missing or holds JSON null. A value of the wrong type still throws JSONException.
     */
    public static boolean optBoolean(JSONObject json, String name) throws JSONException {
        if (json == null || json.isNull(name))
            return false;
        return json.getBoolean(name);
    }

    public static Double optDouble(JSONObject json, String name) throws JSONException {
        if (json == null || json.isNull(name))
            return null;
        return json.getDouble(name);
    }

    public static int optInt(JSONObject json, String name) throws JSONException {
        if (json == null || json.isNull(name))
            return 0;
        return json.getInt(name);
    }

    public static Integer optInteger(JSONObject json, String name) throws JSONException {
        if (json == null || json.isNull(name))
            return null;
        return json.getInt(name);
    }

    public static JSONArray optJSONArray(JSONObject json, String name) throws JSONException {
        if (json == null || json.isNull(name))
            return null;
        return json.getJSONArray(name);
    }

    public static JSONObject optJSONObject(JSONObject json, String name) throws JSONException {
        if (json == null || json.isNull(name))
            return null;
        return json.getJSONObject(name);
    }

    public static String optString(JSONObject json, String name) throws JSONException {
        if (json == null || json.isNull(name))
            return null;
        return json.getString(name);
    }

    /**
     * Stores JSONObject.NULL for a null value, so the key is present and serialised as null
     * instead of being left out.
     */
    public static void putOrNull(JSONObject json, String name, Object value) throws JSONException {
        if (value == null)
            json.put(name, JSONObject.NULL);
        else
            json.put(name, value);
    }

    /**
     * Builds 64 characters, each picked uniformly from dictionary. An empty dictionary makes
     * nextInt throw.
     */
    public static String randomString(String dictionary) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 64; i++)
            builder.append(dictionary.charAt(random.nextInt(dictionary.length())));
        return builder.toString();
    }
}
