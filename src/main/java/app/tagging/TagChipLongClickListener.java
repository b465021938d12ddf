/*
 * Long-click listener that hands the pressed view, the activity, the position and the chip view's
 * tag assignment to the TagController held by that chip view. Only the chip-group constructor of
 * TagChipView sets host to a TagController. Returning true marks the long press as consumed.
 */
package app.tagging;

import android.app.Activity;
import android.view.View;

import app.work.TagController;

import com.sap.sports.scoutone.tagging.TagAssignment;

public final class TagChipLongClickListener implements View.OnLongClickListener
{
    public final TagChipView chipView;
    public final Activity activity;
    public final int position;

    public TagChipLongClickListener(TagChipView chipView, Activity activity, int position)
    {
        this.chipView = chipView;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v)
    {
        ((TagController) chipView.host).onItemLongClick(v, activity, (TagAssignment) chipView.tagAssignment, position);
        return true;
    }
}
