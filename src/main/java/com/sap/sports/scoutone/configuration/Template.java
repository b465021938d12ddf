/*
 * Describes a report template read from JSON: its id, its name and the list of Category objects
 * from the categories array. Equality and hashing include the whole category list, and so, through
 * Category.equals and Category.hashCode, every nested subcategory, rating, comment and attachment.
 */
package com.sap.sports.scoutone.configuration;

import app.util.JsonUtil;

import app.util.comparator.TemplateParser;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Template implements Serializable {
    private static final long serialVersionUID = 4400L;
    public static TemplateParser jsonParser = new TemplateParser();
    public String templateId;
    public String name;
    public List<Category> categories;
    // -- methods --
    public Template(JSONObject jo) throws JSONException {
        templateId = JsonUtil.optString(jo, "templateId");
        name = JsonUtil.optString(jo, "name");
        // The list is built by Category.jsonParser, the same static parser the Category
        // constructor uses for its subcategories.
        categories = Category.jsonParser.parseList(JsonUtil.optJSONArray(jo, "categories"));
    }
    @Override
    public boolean equals(Object o) {
        if (o instanceof Template == false) {
            return false;
        }
        Template ot = (Template) o;
        return Objects.equals(templateId, ot.templateId) && Objects.equals(name, ot.name) && Objects.equals(categories, ot.categories);  
    }
    @Override
    public int hashCode() {
        // Rotates the categories hash left by 11 bits, adds the name hash, rotates again and adds
        // the templateId hash, with null counting as 0. The list hash is made from each Category's
        // hash, so every nested field enters the result.
        return Integer.rotateLeft(
                Integer.rotateLeft(
                        (categories != null? categories.hashCode(): 0), 11) + 
                        (name != null? name.hashCode(): 0), 11) + 
                        (templateId != null? templateId.hashCode(): 0);
    }
}
