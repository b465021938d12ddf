package app.reportlist;

import androidx.compose.runtime.c0_2;
import androidx.compose.runtime.c_2;
import androidx.compose.runtime.j0_2;
import androidx.lifecycle.U_2;

import java.util.Calendar;

import app.range.ReportListPageRange;

/**
 * Never later than the current year.
 */
public final class BirthYearViewModel extends U_2 {
    public String maxAgeLabel;
    public String minAgeLabel;
    public final j0_2 minAge = c_2.u(0, c0_2.e);
    public final j0_2 maxAge = c_2.u(0, c0_2.e);
    public final int startYear;
    public final int endYear;
    public final int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    public BirthYearViewModel(int startYear, int endYear, int minAge, int maxAge) {
        this.minAgeLabel = "";
        this.maxAgeLabel = "";
        this.startYear = startYear;
        this.endYear = endYear > this.currentYear ? this.currentYear : endYear;

        this.minAge.setValue(minAge);
        // Only the upper value is capped at the current year; the lower one is stored as given.
        this.maxAge.setValue(maxAge > this.currentYear ? this.currentYear : maxAge);

        // sliderOffset's initializer runs before this body even though it is declared below, so it
        // exists here; it takes the clamped values.
        this.sliderOffset.setValue(new ReportListPageRange(
                (float) ((Number) this.minAge.getValue()).intValue(),
                (float) ((Number) this.maxAge.getValue()).intValue()));

        updateLabels();
    }

    public final j0_2 sliderOffset = c_2.u(new ReportListPageRange(0.0F, 0.0F), c0_2.e);

    // Labels are the current year minus the selected values.
    public final void updateLabels() {
        // The ends swap: the larger value yields the smaller label, minus one. maxAge ten below
        // the current year gives minAgeLabel 9. Callers must rerun this after changing the values.
        this.minAgeLabel = String.valueOf(this.currentYear - ((Number) this.maxAge.getValue()).intValue() - 1);
        this.maxAgeLabel = String.valueOf(this.currentYear - ((Number) this.minAge.getValue()).intValue());
    }
}
