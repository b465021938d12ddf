/*
 * Orders competitions by country, then gender, then age, then rank. Each later key is consulted
 * only when every earlier one ties. Country order comes from the injected Countries, gender and
 * age order from SportsType helpers, and rank is compared numerically with a missing rank counted
 * as zero.
 */
package app.competition.parse;

import com.sap.sports.scoutone.competition.Competition;
import com.sap.sports.scoutone.country.Countries;
import com.sap.sports.scoutone.sportstype.SportsType;

import java.util.Comparator;

/**
 * Raw Comparator: both arguments are cast to Competition, so any other element type fails with
 * ClassCastException.
 */
public final class CompetitionComparator implements Comparator {
    public final Countries countries;
    /**
     * May be null; then ages fall back to their natural compareTo order instead of the
     * sport-specific one.
     */
    public final SportsType sportsType;

    public CompetitionComparator(final Countries countries, final SportsType sportsType) {
        this.countries = countries;
        this.sportsType = sportsType;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        final Competition competition = (Competition)o;
        final Competition competition2 = (Competition)o2;
        final int compare = this.countries.compare(competition.getCountryId(), competition2.getCountryId());
        int compare2;
        if (compare == 0) {
            compare2 = SportsType.genderCompare(competition.getGender(), competition2.getGender());
        }
        else {
            compare2 = compare;
        }
        // Starts from the country-or-gender result so that a nonzero earlier decision passes
        // through unchanged.
        int ageCompare = compare2;
        if (compare2 == 0) {
            final SportsType sportsType = this.sportsType;
            if (sportsType != null) {
                ageCompare = SportsType.ageCompare(sportsType, competition.getAge(), competition2.getAge());
            }
            else {
                ageCompare = competition.getAge().compareTo(competition2.getAge());
            }
        }
        if (ageCompare == 0) {
            final Integer rank = competition.getRank();
            final int n = 0;
            int intValue;
            // A null rank counts as 0: ranks null and 2 give Integer.compare(0, 2), which is
            // negative, so the unranked competition sorts first.
            if (rank == null) {
                intValue = 0;
            }
            else {
                intValue = competition.getRank();
            }
            int intValue2 = n;
            if (competition2.getRank() != null) {
                intValue2 = competition2.getRank();
            }
            return Integer.compare(intValue, intValue2);
        }
        return ageCompare;
    }
}
