package match;

import android.content.Context;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.sportstype.Code;
import com.sap.sports.scoutone.sportstype.SportsType;

/**
 * Display labels for the age and gender codes of teams and events.
 */
public final class MatchStatusMaps {
    private MatchStatusMaps() {
    }

    /** The sports type's text for an age group, or null when the age is unknown to it. */
    public static String getAgeLabel(String age, SportsType sportsType) {
        if (age == null || sportsType == null || sportsType.ageGroups == null) {
            return null;
        }
        Code code = sportsType.ageGroups.get(age);
        return code != null ? code.valueText : null;
    }

    /** The text for male, female or mixed; null for any other code. */
    public static String getGenderLabel(Context context, String gender) {
        if (SportsType.GENDER_MALE.equals(gender)) {
            return context.getString(R.string.gender_male);
        }
        if (SportsType.GENDER_FEMALE.equals(gender)) {
            return context.getString(R.string.gender_female);
        }
        if (SportsType.GENDER_MIXED.equals(gender)) {
            return context.getString(R.string.gender_mixed);
        }
        return null;
    }
}
