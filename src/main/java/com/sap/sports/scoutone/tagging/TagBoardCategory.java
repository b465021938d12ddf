/*
 * One category of a tag board, holding only its list of groups, parsed from the JSON "groups"
 * array by the group parser. Equality and hashCode rest on that list alone, and isEmpty treats a
 * null list and an empty list alike.
 */
package com.sap.sports.scoutone.tagging;

import app.tagging.TagBoardCategoryDeserializer;
import app.util.JsonUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A category of a tag board, holding groups of tags.
 */
public class TagBoardCategory implements Serializable {

  private static final long serialVersionUID = 5635L;

  public List<TagBoardGroup> groups;

  public static TagBoardCategoryDeserializer jsonParser = new TagBoardCategoryDeserializer();

  public TagBoardCategory(JSONObject jsonTagBoardCategory) throws JSONException {
    groups = TagBoardGroup.jsonParser.parseList(JsonUtil.optJSONArray(jsonTagBoardCategory, "groups"));
  }

  @Override
  public boolean equals(Object other) {
    boolean result;
    if(other instanceof TagBoardCategory) {
      TagBoardCategory otherTagBoardCategory = (TagBoardCategory) other;
      result = Objects.equals(this.groups, otherTagBoardCategory.groups);
    } else {
      result = false;
    }
    return result;
  }

  @Override
  public int hashCode() {
    return groups != null ? groups.hashCode() : 0;
  }

  public boolean isEmpty(){
    // True when there is no group list or it has no groups; a category whose groups are all
    // themselves empty still counts as non-empty.
    return groups == null || groups.isEmpty();
  }
}
