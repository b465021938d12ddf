/*
 * Check box that can tint its button from theme colours. Enabling the flag builds, once, a
 * four-state tint list that blends theme colours over a base colour at fixed alphas and sets it as
 * the button tint. On attach, the tint is reapplied if the flag is on and no tint list is present.
 */
package app.ui.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import com.google.android.material.color.MaterialColors;

public final class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * The order matches the colour array built below: enabled and checked, enabled and unchecked,
     * disabled and checked, disabled and unchecked.
     */
    public static final int[][] TINT_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialThemeTintList;
    public boolean useMaterialThemeColors;

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialThemeTintList == null) {
            int checkedColor = MaterialColors.getColor(this, 2130968836);
            int uncheckedColor = MaterialColors.getColor(this, 2130968855);
            int baseColor = MaterialColors.getColor(this, 2130968878);
            // The checked colour is layered over the base at full alpha, the unchecked colour at
            // 0.54 when enabled, and both disabled states use the unchecked colour at 0.38. The
            // result is cached, so later theme changes are not picked up.
            this.materialThemeTintList = new ColorStateList(TINT_STATES, new int[]{MaterialColors.layer(baseColor, checkedColor, 1.0f), MaterialColors.layer(baseColor, uncheckedColor, 0.54f), MaterialColors.layer(baseColor, uncheckedColor, 0.38f), MaterialColors.layer(baseColor, uncheckedColor, 0.38f)});
        }
        return this.materialThemeTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the theme tint when the flag is set but the button has no tint list at attach
        // time.
        if (this.useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears the button tint entirely rather than restoring any
            // earlier tint.
            setButtonTintList(null);
        }
    }

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
