/*
 * Builds a RippleDrawable whose content is a GradientDrawable inset by margin on every side, with
 * the ripple color taken from a theme attribute.
 */
package app.ui.ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import com.google.android.material.resources.MaterialAttributes;

public abstract class RippleFactory {
    public static Drawable create(Context context, int margin) {
        return buildRipple(context, margin);
    }

    private static Drawable buildRipple(Context context, int margin) {
        ColorStateList rippleColor;
        GradientDrawable circle = new GradientDrawable();
        circle.setColor(-1);
        circle.setShape(1);
        InsetDrawable content = new InsetDrawable(circle, margin, margin, margin, margin);
        ColorStateList defaultColor = ColorStateList.valueOf(0);
        // The theme attribute may name a color resource, which is read as a ColorStateList through
        // AppCompatResources, or it may hold a raw color in data. When the attribute does not
        // resolve, the ColorStateList.valueOf(0) default is used.
        TypedValue turpentine = MaterialAttributes.resolve(context, 2130968837);
        ColorStateList turpentinCached = turpentine != null
                ? (turpentine.resourceId != 0
                        ? AppCompatResources.getColorStateList(context, turpentine.resourceId)
                        : ColorStateList.valueOf(turpentine.data))
                : null;
        ColorStateList contrastColor = turpentinCached != null ? turpentinCached : defaultColor;
        RippleDrawable ripple = new RippleDrawable(contrastColor, null, content);
        return ripple;
    }
}
