/*
 * Logging helpers that derive a short tag from a class and write to the Android log only when the
 * message priority is at or above the static logLevel threshold. The threshold uses the Log
 * priority constants, where lower means more verbose, so the default of INFO drops debug and
 * verbose output. The abstract part turns a JSONArray into a list by passing each element to the
 * parseObject method that subclasses supply.
 */
package app.util;

import android.util.Log;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LogUtil {

    /**
     * Indexed by Log priority constants, which run from VERBOSE (2) to ASSERT (7). Indexes 0 and 1
     * only hold places.
     */
    public static final String[] levelNames =
            new String[]{"0", "1", "verbose", "debug", "info", "warning", "error", "7"};
    public static int logLevel = Log.INFO;

    /**
     * Appends the ISO rendering of the id read as epoch milliseconds. Zero is left as the bare
     * number.
     */
    public static String formatIdWithHex(long id) {
        String str = Long.toString(id);
        if (id != 0)
            str += (" = " + DateTimeUtil.formatIso(id));
        return str;
    }

    public static String getLogTag(Class classObj) {
        // Example: app.ui.Main$Adapter gives Adapter, app.ui.Main$1 gives Main, app.A$B$1 gives B,
        // and null gives LOG.
        String tag = classObj == null ? "LOG" : classObj.getName();
        tag = tag.substring(tag.lastIndexOf(".") + 1);
        if (tag.contains("$")) {
            String innerName = tag.substring(tag.lastIndexOf("$") + 1);
            // single-character inner names (anonymous classes) fall back to the enclosing class
            if (innerName.length() <= 1) {
                tag = tag.substring(0, tag.lastIndexOf("$"));
                if (tag.contains("$"))
                    tag = tag.substring(tag.lastIndexOf("$") + 1);
            } else
                tag = innerName;
        }
        return tag;
    }

    public static String tag(Class classObj) {
        return getLogTag(classObj);
    }

    public static String hashHex(String string) {
        return string == null ? "null" : Integer.toHexString(string.hashCode());
    }

    public static boolean isDebugEnabled() {
        return logLevel <= Log.DEBUG;
    }

    public static void logDebug(String message, Class classObj) {
        if (isDebugEnabled())
            Log.d(getLogTag(classObj), message);
    }

    public static void logError(Class clazz, String error, Throwable throwable) {
        if (logLevel <= Log.ERROR)
            Log.e(getLogTag(clazz), error, throwable);
    }

    public static void logErrorMessage(String error, Class clazz) {
        if (logLevel <= Log.ERROR)
            Log.e(getLogTag(clazz), error);
    }

    public static void logInfo(String message, Class classObj) {
        if (logLevel <= Log.INFO)
            Log.i(getLogTag(classObj), message);
    }

    public static void logWarning(String message, Class classObj) {
        if (logLevel <= Log.WARN)
            Log.w(getLogTag(classObj), message);
    }

    /**
     * Parses each element as a JSONObject through parseObject and drops null results. Returns null
     * rather than an empty list when the array is null or empty, or when every element was
     * dropped. An element that is not an object makes getJSONObject throw.
     */
    public <T> LinkedList<T> parseArray(JSONArray array, Object... parameters) throws JSONException {
        int count = array == null ? 0 : array.length();
        if (count != 0) {
            LinkedList objects = new LinkedList();
            for (int i = 0; i < count; i++) {
                Object obj = parseObject(array.getJSONObject(i), parameters);
                if (obj != null)
                    objects.add(obj);
            }
            if (!objects.isEmpty())
                return objects;
        }
        return null;
    }

    /**
     * Same as parseArray without parameters.
     */
    public <T> LinkedList<T> parseList(JSONArray array) throws JSONException {
        return parseArray(array);
    }

    public abstract Object parseObject(JSONObject json, Object... optionalParameter) throws JSONException;
}
