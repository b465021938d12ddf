/*
 * Binds a grade row in its compact layout: it reuses all of GradeViewHolder's binding logic and
 * only changes which view IDs the base constructor looks up.
 */
package app.report.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.account2.CachedAccount;

import com.sap.sports.scoutone.R;

public final class CompactGradeViewHolder extends GradeViewHolder {
    public CompactGradeViewHolder(CachedAccount context, View view, int i) {
        super(context, view, i);
    }

    @Override // app.report.list.GradeViewHolder
    public final ImageView findRankIcon(View view) {
        return null;
    }

    @Override // app.report.list.GradeViewHolder
    public final ImageView findIcon(View view) {
        return (ImageView) view.findViewById(R.id.compactIcon);
    }

    @Override // app.report.list.GradeViewHolder
    public final TextView findCharacterView(View view) {
        return (TextView) view.findViewById(R.id.compactCharacter);
    }

    @Override // app.report.list.GradeViewHolder
    public final View findRatingContainer(View view) {
        return view.findViewById(R.id.compactRatingContainer);
    }

    @Override // app.report.list.GradeViewHolder
    public final TextView findValueView(View view) {
        return (TextView) view.findViewById(R.id.compactValue);
    }
}
