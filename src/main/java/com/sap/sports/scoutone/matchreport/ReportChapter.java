package com.sap.sports.scoutone.matchreport;

import app.list.MiscUtils;
import app.scouting.report.ReportChapterParser;
import app.util.JsonUtil;

import com.sap.sports.scoutone.configuration.Category;
import com.sap.sports.scoutone.configuration.Template;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A chapter of the report. */
public class ReportChapter implements Serializable {

  /**
   * Changing this value makes previously serialized chapters unreadable.
   */
  private static final long serialVersionUID = 5136L;

  /** The JSON parser used for objects of this class. */
  public static ReportChapterParser jsonParser = new ReportChapterParser();

  /** The template ID (may be null). */
  public String templateId;

  /** The template name (may be null). */
  public String templateName;

  /** The list of categories (may be null). */
  public List<Category> categories;

  /** Title of the chapter (not persisted). */
  public transient String title;

  /** Picture ID (not persisted). */
  public transient String pictureId;

  /**
   * Create a chapter from a copy of the given template.
   *
   * @param template The template to copy.
   */
  public ReportChapter(Template template) {
    // Deep copy so that editing this chapter's categories never alters the template held by the
    // configuration, and chapters built from the same template share no state.
    Template deepCopy = (Template) MiscUtils.deepCopy(template);
    templateId = deepCopy.templateId;
    templateName = deepCopy.name;
    categories = deepCopy.categories;
  }

  /**
   * Rounded average rating of the categories in this chapter (null for a dummy chapter or if there is no average).
   */
  public Integer averageRating(Float defaultRating) {
    // Dummy chapters skip the average. Math.round rounds half up, so 2.5 gives 3 and 2.4 gives 2.
    Float result = isDummy() ? null : Category.average(categories, defaultRating);
    return result == null ? null : Math.round(result);
  }

  /** Does this chapter contain any work? */
  public boolean containsWork() {
    return Category.containsWork(categories);
  }

  /** Is this chapter a dummy chapter, i.e. without template and without categories? */
  public boolean isDummy() {
    // An empty category list counts the same as none.
    return templateId == null
        && templateName == null
        && (categories == null || categories.isEmpty());
  }

  /** Create ReportChapter from external representation. */
  public ReportChapter(JSONObject json) throws JSONException {
    super();
    templateId = JsonUtil.optString(json, "templateId");
    templateName = JsonUtil.optString(json, "templateName");
    categories = Category.jsonParser.parseList(JsonUtil.optJSONArray(json, "categories"));
  }

  /** Export to external representation. */
  public JSONObject externalize() throws JSONException {
    JSONObject result = new JSONObject();
    JsonUtil.putOrNull(result, "templateId", templateId);
    JsonUtil.putOrNull(result, "templateName", templateName);
    // Null categories are written as an empty array, never as JSON null.
    JSONArray categoriesArr = new JSONArray();
    if (categories != null) {
      for (Category category: categories) {
        categoriesArr.put(category.externalize());
      }
    }
    result.put("categories", categoriesArr);
    return result;
  }

  /** Are all ratings necessary for this chapter filled in? */
  public boolean fullyFilled() {
    return Category.fullyFilled(categories);
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof ReportChapter)) {
      return false;
    }
    ReportChapter p = (ReportChapter) other;
    // The transient title and picture ID take no part in equality.
    return Objects.equals(templateId, p.templateId)
        && Objects.equals(templateName, p.templateName)
        && Objects.equals(categories, p.categories);
  }

  @Override
  public int hashCode() {
    int result = 0;
    // Uses the same fields as equals, combined by the same rotate-by-11 scheme as MatchReport.
    result = Integer.rotateLeft(result + (categories != null ? categories.hashCode() : 0), 11);
    result = Integer.rotateLeft(result + (templateName != null ? templateName.hashCode() : 0), 11);
    return result + (templateId != null ? templateId.hashCode() : 0);
  }
}
