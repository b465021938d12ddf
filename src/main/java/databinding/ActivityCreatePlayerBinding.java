/*
 * Holds the views of the create-player form, handed in once through the constructor and kept in
 * final public fields, so callers reach each widget directly without looking it up. The membership
 * start and end dates are not fields here but come through the nested MemberPeriodBinding.
 */
package databinding;

import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of the create-player form (layout 2131492916).
 */
public final class ActivityCreatePlayerBinding {
    public final RelativeLayout root;
    /**
     * The membership date fields are reached through this nested binding, not as fields of their
     * own.
     */
    public final MemberPeriodBinding memberPeriod;
    public final TextInputEditText birthdayText;
    public final TextInputLayout birthdayLayout;
    public final FloatingActionButton createButton;
    public final TextInputEditText firstNameText;
    public final TextInputLayout firstNameLayout;
    /**
     * Unlike the first-name, last-name, birthday and team texts, the jersey number has no matching
     * TextInputLayout field.
     */
    public final TextInputEditText jerseyNumberText;
    public final TextInputEditText lastNameText;
    public final TextInputLayout lastNameLayout;
    /**
     * A second RelativeLayout besides root; only the parameter position keeps the two apart.
     */
    public final RelativeLayout progressLayout;
    public final AutoCompleteTextView positionView;
    public final TextInputEditText teamText;
    public final TextInputLayout teamLayout;
    public final SwitchCompat yearOnlySwitch;

    /**
     * Arguments are stored as given, with no null checks. Several parameters share a type
     * (TextInputEditText, TextInputLayout, RelativeLayout), so swapping two of them still compiles
     * and binds a view to the wrong field; the argument order alone ties each view to its field.
     */
    public ActivityCreatePlayerBinding(RelativeLayout root, MemberPeriodBinding memberPeriod,
                                       TextInputEditText birthdayText, TextInputLayout birthdayLayout,
                                       FloatingActionButton createButton, TextInputEditText firstNameText,
                                       TextInputLayout firstNameLayout, TextInputEditText jerseyNumberText,
                                       TextInputEditText lastNameText, TextInputLayout lastNameLayout,
                                       RelativeLayout progressLayout, AutoCompleteTextView positionView,
                                       TextInputEditText teamText, TextInputLayout teamLayout,
                                       SwitchCompat yearOnlySwitch) {
        this.root = root;
        this.memberPeriod = memberPeriod;
        this.birthdayText = birthdayText;
        this.birthdayLayout = birthdayLayout;
        this.createButton = createButton;
        this.firstNameText = firstNameText;
        this.firstNameLayout = firstNameLayout;
        this.jerseyNumberText = jerseyNumberText;
        this.lastNameText = lastNameText;
        this.lastNameLayout = lastNameLayout;
        this.progressLayout = progressLayout;
        this.positionView = positionView;
        this.teamText = teamText;
        this.teamLayout = teamLayout;
        this.yearOnlySwitch = yearOnlySwitch;
    }
}
