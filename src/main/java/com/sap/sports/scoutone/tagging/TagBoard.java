/*
 * A tag board built from JSON: the constructor reads the id and name and hands the "categories"
 * array to the category parser. Each category in turn parses its groups, and each group parses its
 * tag assignments. Equality covers the id, name and category list, and hashCode mixes the same
 * three fields. The persistence id is the board id, while the object type and the persistence type
 * are both the fixed entity type.
 */
package com.sap.sports.scoutone.tagging;

import app.tagging.TagBoardDeserializer;
import app.util.JsonUtil;

import com.sap.sports.mobile.android.persistence.BusinessObject;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration data for a collection of tags, grouped into categories.
 */
public class TagBoard implements BusinessObject {

  private static final long serialVersionUID = 5633L;

  public static final String ENTITY_TYPE = "TagBoard";

  public String name;
  public String tagBoardId;
  public List<TagBoardCategory> categories;

  public static TagBoardDeserializer jsonParser = new TagBoardDeserializer();

  public TagBoard(JSONObject jsonTagBoard) throws JSONException {
    tagBoardId = JsonUtil.optString(jsonTagBoard, "tagBoardId");
    name = JsonUtil.optString(jsonTagBoard, "name");
    // The array from optJSONArray is passed on as it is, so how an absent "categories" key is
    // handled depends on the category parser's parseList.
    categories = TagBoardCategory.jsonParser.parseList(JsonUtil.optJSONArray(jsonTagBoard, "categories"));
  }

  @Override
  public boolean equals(Object other) {
    boolean result;
    if(other instanceof TagBoard) {
      TagBoard otherTagBoard = (TagBoard) other;
      result = Objects.equals(this.tagBoardId, otherTagBoard.tagBoardId);
      result &= Objects.equals(this.name, otherTagBoard.name);
      result &= Objects.equals(this.categories, otherTagBoard.categories);
    } else {
      result = false;
    }
    return result;
  }

  @Override
  public String getObjectId() {
    return tagBoardId;
  }

  @Override
  public String getObjectType() {
    return ENTITY_TYPE;
  }

  @Override
  public String getPersistenceType() {
    return ENTITY_TYPE;
  }

  @Override
  public int hashCode() {
    // Each field's hash is added after rotating the running value left by 11 bits, so field order
    // affects the result; null fields contribute 0.
    int hash = (categories != null ? categories.hashCode() : 0);
    hash = Integer.rotateLeft(hash, 11);
    hash += (name != null ? name.hashCode() : 0);
    hash = Integer.rotateLeft(hash, 11);
    hash += (tagBoardId != null ? tagBoardId.hashCode() : 0);
    return hash;
  }

}
