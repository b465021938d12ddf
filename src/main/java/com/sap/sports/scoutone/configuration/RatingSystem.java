package com.sap.sports.scoutone.configuration;

import app.util.JsonUtil;

import app.util.comparator.RatingSystemParser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RatingSystem implements Serializable {
    private static final long serialVersionUID = 4368L;
    public static RatingSystemParser jsonParser = new RatingSystemParser();
    public String ratingSystemId;
    public String name;
    public String gradeVisualization;
    public Grade noRating;
    public HashMap<Integer, Grade> grades;
    // -- methods --
    public RatingSystem(JSONObject jo) throws JSONException {
        // The JSON key is "id", not "ratingSystemId".
        ratingSystemId = JsonUtil.optString(jo, "id");
        name = JsonUtil.optString(jo, "name");
        gradeVisualization = JsonUtil.optString(jo, "gradeVisualization");
        JSONObject jsonNoRating = JsonUtil.optJSONObject(jo, "noRating");
        noRating = jsonNoRating == null ? null : new Grade(jsonNoRating);
        JSONArray jsonGrades = JsonUtil.optJSONArray(jo, "grades");
        HashMap<Integer, Grade> gradeMap = null;
        // grades stays null, never empty, when the array is missing or empty or has no ranked
        // entry.
        if (jsonGrades != null && jsonGrades.length() != 0) {
            // grades are keyed by their rank; grades without a rank are skipped
            HashMap<Integer, Grade> parsed = new HashMap<Integer, Grade>();
            for (int i = 0; i < jsonGrades.length(); i++) {
                // Throws JSONException when an element is not a JSON object.
                JSONObject jsonGrade = jsonGrades.getJSONObject(i);
                Grade grade = jsonGrade == null ? null : new Grade(jsonGrade);
                if (grade != null && grade.rank != null) {
                    // With a duplicate rank, the later grade replaces the earlier one.
                    parsed.put(grade.rank, grade);
                }
            }
            if (!parsed.isEmpty()) {
                gradeMap = parsed;
            }
        }
        grades = gradeMap;
    }
    @Override
    public boolean equals(Object o) {
        if (o instanceof RatingSystem == false) {
            return false;
        }
        RatingSystem ors = (RatingSystem) o;
        return Objects.equals(ratingSystemId, ors.ratingSystemId) && Objects.equals(name, ors.name) && Objects.equals(gradeVisualization, ors.gradeVisualization) &&
                Objects.equals(noRating, ors.noRating) && Objects.equals(grades, ors.grades); 
    }
    @Override
    public int hashCode() {
        return Integer.rotateLeft(
                Integer.rotateLeft(
                        Integer.rotateLeft(
                                Integer.rotateLeft(
                                        (grades != null? grades.hashCode(): 0), 11) +
                                        (noRating != null? noRating.hashCode(): 0), 11) + 
                                        (gradeVisualization != null? gradeVisualization.hashCode(): 0), 11) + 
                                        (name != null? name.hashCode(): 0), 11) + 
                                        (ratingSystemId != null? ratingSystemId.hashCode(): 0);
    }
    /**
     * The default rank noRating parsed as a Float value
     * @return The default noRating rank as Float, null if this.noRating.rank is null.
     */
    public Float getFloatNoRatingValue() {
        return noRating == null || noRating.rank == null ? null : (float) noRating.rank; 
    }
    /**
     * Falls back to noRating when the rank is not among grades. A null rank matches a noRating
     * whose rank is also null.
     */
    public Grade getGrade(Integer rank) {
        Grade r = grades == null ? null : grades.get(rank);
        if (r == null && noRating != null && Objects.equals(noRating.rank, rank)) {
            r = noRating;
        }
        return r;
    }
    /**
     * Get the text representation for the rating for the given rank.
     * @param rating The rating rank.
     * @return The text representation, null if there is no grade for the given rating.
     */
    public String getRatingText(Integer rating) {
        Grade g = getGrade(rating);
        return g == null? null: g.text;
    }
    /**
     * Get the character representation for the rating for the given rank.
     * @param rating The rating rank.
     * @return The character representation, null if there is no grade for the given rating.
     */
    public String getRatingCharacter(Integer rating) {
        Grade g = getGrade(rating);
        return g == null? null: g.character;
    }
    /**
     * Get the icon resource identifier for the rating for the given rank.
     * @param rating The rating rank.
     * @return The icon resource identifier, null if there is no grade for the given rating.
     */
    public Integer getRatingIconId(Integer rating) {
        // Null when no grade matches, or when the grade's iconId has no resource id.
        Grade g = getGrade(rating);
        return g == null? null: g.getRatingIconId();
    }
}
