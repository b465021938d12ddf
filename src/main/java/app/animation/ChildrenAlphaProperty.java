/*
 * An animatable ViewGroup property that fans one alpha value out to all children. The setter
 * stores the value as a view tag and applies it to each current child, and the getter reads that
 * tag back, answering 1 when none was stored.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

public final class ChildrenAlphaProperty extends Property {
  @Override
  public final Object get(Object obj) {
    ViewGroup viewGroup = (ViewGroup) obj;
    Float f = (Float) viewGroup.getTag(2131296758);
    return f != null ? f : Float.valueOf(1.0F);
  }

  @Override
  public final void set(Object obj, Object obj2) {
    ViewGroup viewGroup = (ViewGroup) obj;
    float floatValue = ((Float) obj2).floatValue();
    viewGroup.setTag(2131296758, Float.valueOf(floatValue));
    // Only the children present at this moment are changed; the tag keeps the value for later
    // reads.
    int childCount = viewGroup.getChildCount();
    for (int i = 0; i < childCount; ++i) {
      viewGroup.getChildAt(i).setAlpha(floatValue);
    }
  }

  public static final ChildrenAlphaProperty childrenAlphaProperty = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

  public ChildrenAlphaProperty(Class<?> clazz, String name) {
    super(clazz, name);
  }
}
