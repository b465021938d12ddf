/*
 * Holds a note category's id and name, read from the categoryId and categoryName JSON keys, with
 * equality and hashing over both fields.
 */
package com.sap.sports.scoutone.configuration;

import app.util.JsonUtil;

import app.util.comparator.NoteCategoryParser;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteCategory implements Serializable {
    private static final long serialVersionUID = 4448L;
    public static NoteCategoryParser jsonParser = new NoteCategoryParser();
    public String categoryId;
    public String categoryName;
    // -- methods --
    public NoteCategory(JSONObject jo) throws JSONException {
        categoryId = JsonUtil.optString(jo, "categoryId");
        categoryName = JsonUtil.optString(jo, "categoryName");
    }
    @Override
    public boolean equals(Object o) {
        if (o instanceof NoteCategory == false) {
            return false;
        }
        NoteCategory onc = (NoteCategory) o;
        return Objects.equals(categoryId, onc.categoryId) && Objects.equals(categoryName, onc.categoryName);
    }
    @Override
    public int hashCode() {
        // Rotates the name's hash left by 11 bits and adds the id's hash. A null field adds 0, so
        // a category with only categoryId set hashes to that id's String hash.
        return 
                Integer.rotateLeft((categoryName != null? categoryName.hashCode(): 0), 11)
                + 
                (categoryId != null? categoryId.hashCode(): 0);
    }
}
