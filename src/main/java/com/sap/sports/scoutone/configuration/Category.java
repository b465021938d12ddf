package com.sap.sports.scoutone.configuration;

import app.util.JsonUtil;

import app.util.LogUtil;

import app.util.comparator.CategoryParser;

import com.sap.sports.scoutone.attachment.AttachmentInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A rated template category. Its subcategory tree is walked recursively for averaging, work
 * checks, equality, hashing and externalization.
 */
public class Category implements Serializable {
    private static final long serialVersionUID = 4417L;
    public static CategoryParser jsonParser = new CategoryParser();
    // -- persistent fields --
    public String categoryId;
    public String name;
    public Integer rating;
    public String comment;
    public AttachmentInfo attachmentInfo;
    public List<Category> subcategories;
    // -- methods --
    public Category(JSONObject jo) throws JSONException {
        categoryId = JsonUtil.optString(jo, "categoryId");
        name = JsonUtil.optString(jo, "name");
        rating = JsonUtil.optInteger(jo, "rating");
        comment = JsonUtil.optString(jo, "comment");
        if (comment != null && comment.length() == 0) {
            // an empty comment is treated as no comment
            comment = null;
        }
        subcategories = jsonParser.parseList(JsonUtil.optJSONArray(jo, "subcategories"));
        
        JSONObject jsonAttachment = JsonUtil.optJSONObject(jo, "attachments");
        if (jsonAttachment != null) {
            attachmentInfo = new AttachmentInfo(jsonAttachment);
        }
    }

    /**
     * Calculate the average rating of the input category list.
     * Categories whose average equals the given value are not part of the average; if only such
     * categories were found, the given value is returned.
     * @param cats The cat list
     * @return The average, or null if no category has a rating.
     */
    public static Float average(List<Category> cats, Float maxRating) {
        // Example with maxRating 5 and child averages 3, 5 and 4: the 5 is skipped, giving (3 + 4)
        // / 2 = 3.5. Unrated children count in neither sum nor n.
        if (cats != null) {
            float v = 0;
            int n = 0;
            boolean atMaxRating = false;
            for (Category cat : cats) {
                Float avgCat = cat.average(maxRating);
                // Float.equals(null) is false, so a null maxRating excludes nothing and every
                // rated child is averaged.
                if (avgCat != null && avgCat.equals(maxRating) == false) {
                    v += avgCat;
                    n++;
                }
                if (Objects.equals(avgCat, maxRating)) {
                    atMaxRating = true;
                }
            }
            // If every rated child sits at maxRating, maxRating itself is returned. If there is no
            // rating at all, the result is null.
            if (n > 0) {
                return v / n;
            } else if (atMaxRating) {
                return maxRating;
            }
        }
        return null;
    }

    /**
     * @param cats The cat list to check for existing work
     * @return true, if any category or sub category contains a comment or a rating
     */
    public static boolean containsWork(List<Category> cats) {
        // A null or empty list holds no work.
        if (cats != null) {
            for (Category cat : cats) {
                if (cat.containsWork()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks if all categories are fully filled.
     * Every category needs a comment or a rating, and all of its sub categories must also be fully filled.
     * @param cats The category list to check
     * @return true if all categories and sub categories are fully filled, i.e., they have a comment or a rating.
     */
    public static boolean fullyFilled(List<Category> cats) {
        // A null or empty list counts as filled, so a leaf with only a rating or comment is fully
        // filled.
        if (cats != null) {
            for (Category cat : cats) {
                if (cat.fullyFilled() == false) {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Same as {@link #containsWork(List)}, but for the current instance only.
     * @return true, if the category instance contains work.
     */
    public boolean containsWork() {
        return rating != null || comment != null || containsWork(subcategories);
    }

    /**
     * Checks if the category (and its sub categories) is fully filled.
     * The category is fully filled if it has a comment or rating and if this checks for all its sub categories are successful as well.
     * @return true if the category and all of its sub categories are fully filled.
     */
    public boolean fullyFilled() {
        return (rating != null || comment != null) && fullyFilled(subcategories);
    }
    
    /**
     * Returns the rating of the category, or else the average rating of its sub categories, calculated recursively.
     * @param maxRating The value that is left out of the average.
     * @return The rating or average rating, null if there is none.
     */
    public Float average(Float maxRating) {
        // The category's own rating wins, even when its subcategories carry ratings.
        if (rating != null) {
            // return the rating of the current category
            return (float) rating;
        }
        // calculate average rating by means of the sub categories.
        Float avg = average(subcategories, maxRating);
        return avg;
    }
    
    @Override
    public int hashCode() {
        // Each step rotates the accumulated hash left by 11 bits, then adds the next field. It
        // uses exactly the fields compared in equals, so equal categories hash equally.
        return Integer.rotateLeft(
                Integer.rotateLeft(
                        Integer.rotateLeft(
                                Integer.rotateLeft(
                                        Integer.rotateLeft(
                                                (subcategories != null? subcategories.hashCode(): 0),11) +
                                                (comment != null? comment.hashCode(): 0),11) +
                                                (rating != null? rating: 0),11) + 
                                                (name != null? name.hashCode(): 0),11) + 
                                                (categoryId != null? categoryId.hashCode(): 0),11) + (attachmentInfo != null? attachmentInfo.hashCode(): 0);
    }
    
    @Override
    public boolean equals(Object o) {
        if (o instanceof Category == false) {
            return false;
        }
        Category oc = (Category) o;
        return Objects.equals(categoryId, oc.categoryId) && Objects.equals(name, oc.name) && Objects.equals(rating, oc.rating) && Objects.equals(comment, oc.comment)
                && Objects.equals(attachmentInfo, oc.attachmentInfo) && Objects.equals(subcategories, oc.subcategories);
    }
    
    public JSONObject externalize() {
        JSONObject jo = new JSONObject();
        try {
            JsonUtil.putOrNull(jo, "name", name);
            JsonUtil.putOrNull(jo, "rating", rating);
            JsonUtil.putOrNull(jo, "comment", comment);
            // category id and attachments are not externalized
            JSONArray subcats = new JSONArray();
            if (subcategories != null) {
                for (Category sc : subcategories) {
                    subcats.put(sc.externalize());
                }
            }
            jo.put("subcategories", subcats);
        } catch (Exception e) {
            LogUtil.logError(getClass(), "Error during JSON externalization", e);
            return null;
        }
        return jo;
    }
}
