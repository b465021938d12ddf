/*
 * Holds one lookup value read from JSON: an id, a text, a short text and a sort position.
 * Instances order by sort alone, while equals and hashCode cover all four fields; the type
 * parameter lets subclasses compare only against their own kind.
 */
package com.sap.sports.scoutone.sportstype;

import app.util.JsonUtil;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple data object for 'generic' lookups.
 */
public class Code<E extends Code> implements Serializable, Comparable<E> {
    private static final long serialVersionUID = 4880L;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Code) {
            Code code = (Code) obj;
            return Objects.equals(valueId, code.valueId) && Objects.equals(valueText, code.valueText) &&
                    Objects.equals(valueShortText, code.valueShortText) && sort == code.sort;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = Integer.rotateLeft(hash + sort, 11);
        hash = Integer.rotateLeft(hash + ((valueShortText != null) ? valueShortText.hashCode() : 0), 11);
        hash = Integer.rotateLeft(hash + ((valueText != null) ? valueText.hashCode() : 0), 11);
        hash = hash + ((valueId != null) ? valueId.hashCode() : 0);
        return hash;
    }

    public String valueId;
    public String valueText;
    public String valueShortText;
    public int sort;

    public Code(JSONObject jsonObject) throws JSONException {
        valueId = JsonUtil.optString(jsonObject, "value");
        valueText = JsonUtil.optString(jsonObject, "text");
        valueShortText = JsonUtil.optString(jsonObject, "shortText");
        sort = JsonUtil.optInt(jsonObject, "sort");
    }

    /**
     * Same as the one-argument constructor, except that the id is read from the key named by
     * valueIdFieldName instead of "value".
     */
    public Code(JSONObject jsonObject, String valueIdFieldName) throws JSONException {
        valueId = JsonUtil.optString(jsonObject, valueIdFieldName);
        valueText = JsonUtil.optString(jsonObject, "text");
        valueShortText = JsonUtil.optString(jsonObject, "shortText");
        sort = JsonUtil.optInt(jsonObject, "sort");
    }

    @Override
    public int compareTo(E code) {
        // Compares only sort, so codes with equal sort compare as 0 even when their ids differ.
        // Example: sort 3 against sort 7 gives a negative result.
        return Integer.compare(sort, code.sort);
    }
}
