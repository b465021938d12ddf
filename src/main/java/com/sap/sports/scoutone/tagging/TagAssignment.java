/*
 * Holds one tag string, which is compared case-insensitively by lowercasing it in the default
 * locale, so equals and hashCode agree. A tag containing "+" is a tuple, and its parts come from
 * the static split helper, which the instance method delegates to.
 */
package com.sap.sports.scoutone.tagging;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;

/**
 * A single tag; a tag containing "+" is a tuple of several parts.
 */
public class TagAssignment implements Serializable {

    private static final long serialVersionUID = 5632L;

    private String tag;

    public TagAssignment(String tag) {
        this.setTag(tag);
    }

    public static String[] getTuplePartSequence(String tag) {
      // split takes a regex, so the plus is escaped; "a+b" gives {"a","b"}, and trailing empty
      // parts are dropped, so "a+" gives {"a"}.
      return tag.split("\\+");
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TagAssignment)) {
            return false;
        }
        final TagAssignment other = (TagAssignment) obj;
        // Both tags are lowercased in the default locale before comparing, so "Goal" equals
        // "goal".
        return Objects.equals(this.tag.toLowerCase(Locale.getDefault()), other.tag.toLowerCase(Locale.getDefault()));
    }

    public String getTag() {
        return tag;
    }

    public String[] getTuplePartSequence() {
      return getTuplePartSequence(tag);
    }

    @Override
    public int hashCode() {
        if (tag == null) {
            return 0;
        }
        return tag.toLowerCase(Locale.getDefault()).hashCode();
    }

    public boolean isTuple(){
        return tag.contains("+");
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
