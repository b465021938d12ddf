package databinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of the membership period of the create-player form: the start date field with its
 * layout and the end date field.
 */
public final class MemberPeriodBinding {
    public final TextInputEditText memberFromText;
    public final TextInputLayout memberFromLayout;
    public final TextInputEditText memberToText;

    public MemberPeriodBinding(TextInputEditText memberFromText, TextInputLayout memberFromLayout,
                               TextInputEditText memberToText) {
        this.memberFromText = memberFromText;
        this.memberFromLayout = memberFromLayout;
        this.memberToText = memberToText;
    }
}
