/*
 * Long-click listener that passes the pressed view, together with a fixed controller, activity,
 * tag assignment and position, to TagController.onItemLongClick. Returning true consumes the long
 * press, so no click is delivered for it afterwards.
 */
package app.tagging;

import android.app.Activity;
import android.view.View;

import app.work.TagController;

import com.sap.sports.scoutone.tagging.TagAssignment;

public final class TagLongClickListener implements View.OnLongClickListener
{
    public final TagController controller;
    public final Activity activity;
    public final TagAssignment assignment;
    public final int position;

    public TagLongClickListener(TagController controller, Activity activity, TagAssignment assignment, int position)
    {
        this.controller = controller;
        this.activity = activity;
        this.assignment = assignment;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v)
    {
        controller.onItemLongClick(v, activity, assignment, position);
        return true;
    }
}
