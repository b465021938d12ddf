/*
 * Holds an age-range selection for a birth-year filter as Compose state. The constructor clamps
 * its inputs to the current year, seeds the slider range from minAge and maxAge, and fills the
 * text labels. The labels are plain fields, so updateLabels must run after every change to minAge
 * or maxAge.
 */
package app.reportlist;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;

import java.util.Calendar;

import app.range.ReportListPageRange;

public final class BirthYearViewModel extends ViewModel {
    public String maxAgeLabel;
    public String minAgeLabel;
    public final MutableState<Integer> minAge = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<Integer> maxAge = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
    public final int startYear;
    public final int endYear;
    public final int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    public BirthYearViewModel(int startYear, int endYear, int minAge, int maxAge) {
        this.minAgeLabel = "";
        this.maxAgeLabel = "";
        this.startYear = startYear;
        // Only endYear and maxAge are clamped to the current calendar year; startYear and minAge
        // are kept as given.
        this.endYear = endYear > this.currentYear ? this.currentYear : endYear;

        this.minAge.setValue(minAge);
        this.maxAge.setValue(maxAge > this.currentYear ? this.currentYear : maxAge);

        // sliderOffset is declared below, but Java runs field initializers before the constructor
        // body, so it already exists here.
        this.sliderOffset.setValue(new ReportListPageRange(
                (float) ((Number) this.minAge.getValue()).intValue(),
                (float) ((Number) this.maxAge.getValue()).intValue()));

        updateLabels();
    }

    public final MutableState<kotlin.ranges.ClosedFloatingPointRange<Float>> sliderOffset = SnapshotStateKt.mutableStateOf(new ReportListPageRange(0.0F, 0.0F), SnapshotStateKt.structuralEqualityPolicy());

    // Labels are the current year minus the selected values.
    public final void updateLabels() {
        // The labels cross over: minAgeLabel is built from maxAge with one extra subtracted, e.g.
        // minAge 10 and maxAge 30 give currentYear−31 and currentYear−10.
        this.minAgeLabel = String.valueOf(this.currentYear - ((Number) this.maxAge.getValue()).intValue() - 1);
        this.maxAgeLabel = String.valueOf(this.currentYear - ((Number) this.minAge.getValue()).intValue());
    }
}
