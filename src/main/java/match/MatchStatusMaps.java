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

    /** String resources of the event types (categories), e.g. "match" or "training". */
    public static final java.util.Map<String, Integer> eventTypeNames = app.lineup.RequestStatusResources.categoryRes;

    /** The text of an age group, or null when the age is not among ageGroups. */
    public static String formatAge(String age, java.util.Map<String, Code> ageGroups) {
        if (age == null || ageGroups == null) {
            return null;
        }
        Code code = ageGroups.get(age);
        return code != null ? code.valueText : null;
    }

    /** Same as getGenderLabel. */
    public static String formatGender(Context context, String gender) {
        return getGenderLabel(context, gender);
    }

    /** The scouting reason as entered; null when there is none. */
    public static String formatReason(Context context, String reason) {
        return reason == null || reason.isEmpty() ? null : reason;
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
