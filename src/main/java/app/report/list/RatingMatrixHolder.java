/*
 * Draws a bubble chart of the adapter's reports, with the rating grade on the vertical axis and
 * the potential grade on the horizontal axis. bind groups the reports into cells keyed by rating
 * rank and then potential rank, and inflates one clickable bubble per cell whose size grows with
 * the number of reports in it. Reports lacking either grade, or whose grades the rating systems
 * cannot resolve, are left out and only turn on the incomplete notice. Bubbles are collected by
 * radius so smaller ones can be raised above larger ones at the end.
 */
package app.report.list;

import app.eventlist.ActionClickListener;
import app.list.BaseViewHolder;
import app.util.BitmapUtil;
import app.util.comparator.ConfigurationAccessor;

import android.graphics.Matrix;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.configuration.Grade;
import com.sap.sports.scoutone.report.ScoutingReport;

import java.util.ArrayList;
import java.util.Arrays;

public final class RatingMatrixHolder extends BaseViewHolder {
    public final ReportListAdapter owner;
    public final RelativeLayout bubbleLayer;
    public final TextView incompleteText;
    public final View incompleteDivider;
    /**
     * Base bubble radius in dp, before the per-report growth is added.
     */
    public final int baseSize;
    /**
     * Chart height in pixels (236 dp); the part of a bubble reaching above it is clipped.
     */
    public final int bubbleArea;
    public int gradeCount;
    public int xStep;
    public int yStep;
    public float dp;
    /**
     * Maps rating rank to a SparseArray of potential rank to the ArrayList of reports in that
     * cell; rebuilt on every bind.
     */
    public SparseArray reportsByRank;
    public boolean hasIncomplete;
    /**
     * Maps bubble radius in pixels to all bubbles of that radius; SparseArray keeps its keys in
     * ascending order.
     */
    public SparseArray bubblesBySize;

    public RatingMatrixHolder(ReportListAdapter owner, View view) {
        super(view);
        this.owner = owner;
        this.baseSize = 10;
        this.hasIncomplete = false;
        this.bubbleLayer = view.findViewById(R.id.bubbleLayer);
        this.incompleteText = view.findViewById(R.id.incompleteText);
        this.incompleteDivider = view.findViewById(R.id.incompleteDivider);
        this.bubbleArea = BitmapUtil.dpToPx(236);
    }

    @Override // app.list.BaseViewHolder
    public final void bind(int index) {
        ReportListAdapter adapter = this.owner;
        // The default rating system is fetched once and cached on the adapter, so later binds
        // reuse it.
        if (adapter.defaultRatingSystem == null) {
            adapter.defaultRatingSystem = ConfigurationAccessor.obtain(adapter.dataSource).getGlobalRatingSystem();
        }

        this.gradeCount = adapter.defaultRatingSystem.grades.size();
        // Column width is 300 dp split over the grades of adapter.getRatingSystem(), row height
        // 236 dp split over the default system's grades; with 5 grades at density 2, yStep is
        // (int)(236 / 5 * 2) = 94 px.
        this.xStep = (int) (300.0F / adapter.getRatingSystem().grades.size() * BitmapUtil.getDisplayMetrics().density);
        this.yStep = (int) (236.0F / this.gradeCount * BitmapUtil.getDisplayMetrics().density);
        int baseSize = this.baseSize;
        this.dp = (float) BitmapUtil.dpToPx(1);
        this.reportsByRank = new SparseArray();
        this.hasIncomplete = false;

        // Group the reports by rating rank, then by potential rank
        for (Object item : adapter.reports) {
            ScoutingReport report = (ScoutingReport) item;
            if (report.rating == null || report.potential == null) {
                this.hasIncomplete = true;
                continue;
            }

            Grade ratingGrade = adapter.defaultRatingSystem.getGrade(report.rating);
            Grade potentialGrade = adapter.ratingSystem.getGrade(report.potential);
            if (ratingGrade == null || potentialGrade == null) {
                this.hasIncomplete = true;
                continue;
            }

            // An existing cell list is appended to; the remove and put store the same list again
            // under the same key.
            if (this.reportsByRank.indexOfKey(ratingGrade.rank) >= 0) {
                SparseArray reportsByPotential = (SparseArray) this.reportsByRank.get(ratingGrade.rank);
                if (reportsByPotential != null && reportsByPotential.indexOfKey(potentialGrade.rank) >= 0) {
                    ArrayList reports = (ArrayList) reportsByPotential.get(potentialGrade.rank);
                    if (reports == null) {
                        reports = new ArrayList();
                    }

                    reports.add(report);
                    reportsByPotential.remove(potentialGrade.rank);
                    reportsByPotential.put(potentialGrade.rank, reports);
                } else if (reportsByPotential != null) {
                    ArrayList reports = new ArrayList();
                    reports.add(report);
                    reportsByPotential.put(potentialGrade.rank, reports);
                }
            } else {
                SparseArray reportsByPotential = new SparseArray();
                reportsByPotential.put(potentialGrade.rank, new ArrayList(Arrays.asList(new ScoutingReport[]{report})));
                this.reportsByRank.put(ratingGrade.rank, reportsByPotential);
            }
        }

        RelativeLayout layer = this.bubbleLayer;
        layer.removeAllViews();
        if (this.bubblesBySize == null) {
            this.bubblesBySize = new SparseArray();
        } else {
            this.bubblesBySize.clear();
        }

        LayoutInflater inflater = LayoutInflater.from(adapter.activity);
        int visibility = this.hasIncomplete ? View.VISIBLE : View.GONE;
        this.incompleteText.setVisibility(visibility);
        visibility = this.hasIncomplete ? View.VISIBLE : View.GONE;
        this.incompleteDivider.setVisibility(visibility);

        for (int i = 0; i < this.reportsByRank.size(); i++) {
            int rank = this.reportsByRank.keyAt(i);
            SparseArray reportsByPotential = (SparseArray) this.reportsByRank.get(rank);

            for (int j = 0; j < reportsByPotential.size(); j++) {
                int potential = reportsByPotential.keyAt(j);
                ArrayList reports = (ArrayList) reportsByPotential.valueAt(j);
                int count = reports.size();
                double base = baseSize;
                // Bubble radius grows with the number of reports in the cell
                int radius = (int) ((count * 0.36 * base + base) * this.dp);
                // With dp = 2, one report gives radius (int)((0.36 × 10 + 10) × 2) = 27 px and
                // rect_size 54; three reports give 41 px and 82.
                int rect_size = radius * 2;
                int leftMargin;
                // Potential 0 gets a negative offset of 80% of the radius, so its bubble straddles
                // the chart's left edge; other values centre the bubble on column potential - 0.5,
                // e.g. potential 2, xStep 100 and radius 27 give 1.5 × 100 - 27 = 123.
                if (potential == 0) {
                    leftMargin = -((int) (radius * 0.8));
                } else {
                    leftMargin = (int) ((potential - 0.5) * this.xStep - radius);
                }

                int bottomMargin;
                // Rows work the same way from the bottom: rank 0 hangs below the bottom edge and
                // rank n is centred at (n - 0.5) × yStep.
                if (rank == 0) {
                    bottomMargin = -((int) (radius * 0.8));
                } else {
                    bottomMargin = (int) ((rank - 0.5) * this.yStep - radius);
                }

                // Part of the bubble that would reach past the top of the chart area
                int overflow = bottomMargin + rect_size - this.bubbleArea;
                int height;
                // Only the part inside the chart is kept as view height; e.g. bottomMargin 450,
                // rect_size 82 and bubbleArea 472 give overflow 60 and height 22.
                if (overflow > 0) {
                    height = rect_size - overflow;
                } else {
                    height = rect_size;
                }

                ImageView bubble = (ImageView) inflater.inflate(R.layout.bubble_button, layer, false);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rect_size, height);
                // Rules 12 and 20 are RelativeLayout's ALIGN_PARENT_BOTTOM and ALIGN_PARENT_START,
                // so the margins count from the layer's bottom-start corner.
                params.addRule(12, layer.getId());
                params.addRule(20, layer.getId());
                params.setMargins(leftMargin, 0, 0, bottomMargin);
                bubble.setLayoutParams(params);
                Matrix matrix = new Matrix();
                matrix.reset();
                // The image is scaled by radius over 28 dp, so a 28 dp radius gives scale 1; with
                // overflow, moving it up by the overflow cuts off its top and keeps its bottom in
                // place.
                float scale = (float) radius / (float) BitmapUtil.dpToPx(28);
                matrix.setScale(scale, scale);
                if (overflow > 0) {
                    matrix.postTranslate(0.0F, (float) (-overflow));
                }

                bubble.setImageMatrix(matrix);
                // Each bubble hands its cell's report list to the click listener.
                bubble.setOnClickListener(new ActionClickListener(this, 3, reports));
                bubble.setId(View.generateViewId());
                ArrayList sameSize = (ArrayList) this.bubblesBySize.get(radius);
                if (sameSize == null) {
                    sameSize = new ArrayList();
                }

                sameSize.add(bubble);
                this.bubblesBySize.put(radius, sameSize);
                layer.addView(bubble);
            }
        }

        // Bring bubbles to front from largest to smallest so smaller ones end up on top
        if (this.bubblesBySize.size() > 0) {
            // Indexes are walked downward because the radius keys are stored in ascending order.
            for (int i = this.bubblesBySize.size() - 1; i >= 0; i--) {
                for (Object bubble : (ArrayList) this.bubblesBySize.valueAt(i)) {
                    ((ImageView) bubble).bringToFront();
                }
            }
        }
    }
}
