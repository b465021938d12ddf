package app.match;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.sportstype.Code;
import com.sap.sports.scoutone.sportstype.SportsType;

import java.util.HashMap;
import java.util.Map;

/**
 * Resources of a match status (icon and text), and the display names of age groups.
 */
public abstract class MatchStatusMaps {
    public static final Map<String, Integer> statusIcons = new HashMap<>();
    public static final Map<String, Integer> statusTextIds = new HashMap<>();

    static {
        statusIcons.put("LIVE", R.drawable.scouting_live_indicator);
        statusIcons.put("FINISHED", R.drawable.ic_check);
        statusTextIds.put("LIVE", R.string.match_status_live);
        statusTextIds.put("FINISHED", R.string.match_status_finished);
    }

    /**
     * The name of the age group in the sports type: its text, else its short text. Null for an
     * unknown age or without a sports type.
     */
    public static String getAgeName(String age, SportsType sportsType) {
        if (sportsType == null || sportsType.ageGroups == null) {
            return null;
        }
        Code ageGroup = (Code) sportsType.ageGroups.get(age);
        if (ageGroup == null) {
            return null;
        }
        return ageGroup.valueText != null ? ageGroup.valueText : ageGroup.valueShortText;
    }
}
