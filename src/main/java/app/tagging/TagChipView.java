/*
 * One click listener serving two unrelated roles, chosen by mode, with its four generic fields
 * reused per role. In mode 0, tagAssignment holds the TagAssignment, chipViews the views making up
 * the tuple, and host the TagController, while handlerMethod is read as a TagSelectionViewModel.
 * In mode 1, tagAssignment holds the view that carries the attribute and chipViews the method
 * name. On the first click, handlerMethod and host are filled with the found Method and its
 * Context, and later clicks reuse them.
 */
package app.tagging;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.TooltipCompat;
import app.work.TagController;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.tagging.TagAssignment;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * In mode 0, builds the chips of a tag assignment in a ChipGroup and toggles
 * their selection on click.
 *
 * In mode 1, created via {@link #TagChipView(View, String)}, it resolves a
 * {@code void method(View)} by name on the view's Context or one of its base
 * Contexts and invokes it on click.
 */
public final class TagChipView implements View.OnClickListener
{
    /**
     * 0 for the chip-group role and 1 for the reflective onClick role; only the constructors set
     * it.
     */
    public final int mode;
    public final Object tagAssignment;
    public final Serializable chipViews;
    public Object host;
    public Object handlerMethod;

    public TagChipView(View hostView, String methodName)
    {
        this.mode = 1;
        this.tagAssignment = hostView;
        this.chipViews = methodName;
    }

    public TagChipView(ChipGroup chipGroup, LayoutInflater inflater, TagController tagController, TagAssignment assignment, boolean isSelected)
    {
        this.mode = 0;
        this.chipViews = new ArrayList();
        this.tagAssignment = assignment;
        this.host = tagController;
        // A single-part tuple adds nothing to the group and leaves the view list empty. For n
        // parts, with n two or more, the group gets one left-attached layout, n - 2 middle layouts
        // and one right-attached layout. For example, ["A", "B", "C"] records 3n - 2 = 7 views:
        // the first chip and its left image, the middle left image, right image and chip, then the
        // right image and last chip.
        String[] tupleParts = assignment.getTuplePartSequence();
        if (tupleParts.length != 1)
        {
            RelativeLayout firstLayout = (RelativeLayout) inflater.inflate(R.layout.dia_layout_chip_attached_left, chipGroup, false);
            Chip firstChip = (Chip) firstLayout.findViewById(R.id.tuple_part_chip);
            ImageView leftImage = (ImageView) firstLayout.findViewById(R.id.tuple_left_image);
            // Every chip and image starts in the same selected state, so the tuple shows as one
            // unit.
            leftImage.setSelected(isSelected);
            firstChip.setText(tupleParts[0]);
            firstChip.setChecked(isSelected);
            firstChip.setSelected(isSelected);
            chipGroup.addView(firstLayout);
            ((ArrayList) this.chipViews).add(firstChip);
            ((ArrayList) this.chipViews).add(leftImage);
            // Runs only for three or more parts; with two parts, the first and last layouts sit
            // side by side.
            for (int i = 1; i < tupleParts.length - 1; i++)
            {
                RelativeLayout middleLayout = (RelativeLayout) inflater.inflate(R.layout.dia_layout_chip_attached_middle, chipGroup, false);
                Chip middleChip = (Chip) middleLayout.findViewById(R.id.tuple_part_chip);
                middleChip.setText(tupleParts[i]);
                middleChip.setChecked(isSelected);
                middleChip.setSelected(isSelected);
                ImageView leftImageView = (ImageView) middleLayout.findViewById(R.id.tuple_left_image);
                leftImageView.setSelected(isSelected);
                ((ArrayList) this.chipViews).add(leftImageView);
                ImageView rightImageView = (ImageView) middleLayout.findViewById(R.id.tuple_right_image);
                rightImageView.setSelected(isSelected);
                ((ArrayList) this.chipViews).add(rightImageView);
                chipGroup.addView(middleLayout);
                ((ArrayList) this.chipViews).add(middleChip);
            }
            RelativeLayout lastLayout = (RelativeLayout) inflater.inflate(R.layout.dia_layout_chip_attached_right, chipGroup, false);
            Chip lastChip = (Chip) lastLayout.findViewById(R.id.tuple_part_chip);
            lastChip.setText(tupleParts[tupleParts.length - 1]);
            lastChip.setChecked(isSelected);
            lastChip.setSelected(isSelected);
            chipGroup.addView(lastLayout);
            ImageView rightImage = (ImageView) lastLayout.findViewById(R.id.tuple_right_image);
            rightImage.setSelected(isSelected);
            ((ArrayList) this.chipViews).add(rightImage);
            ((ArrayList) this.chipViews).add(lastChip);
        }
    }

    /**
     * Sets or clears this listener on every recorded view, images included, and gives each the
     * full tag as its tooltip. Only Chips get setCheckable.
     */
    public void setChipsCheckable(boolean checkable)
    {
        // For a single-part tuple the list is empty, so this loop does nothing.
        Iterator iterator = ((ArrayList) chipViews).iterator();
        while (iterator.hasNext())
        {
            View chipView = (View) iterator.next();
            if (checkable)
            {
                chipView.setOnClickListener(this);
            } else
            {
                chipView.setOnClickListener(null);
            }
            TagAssignment assignment = (TagAssignment) tagAssignment;
            TooltipCompat.setTooltipText(chipView, assignment.getTag());
            if (chipView instanceof Chip)
            {
                ((Chip) chipView).setCheckable(checkable);
            }
        }
    }

    @Override
    public final void onClick(View v)
    {
        switch (this.mode) {
            case 0:
                // The new state is the inverse of the clicked view's state and is applied to every
                // recorded view. Clicking any part of a selected tuple therefore deselects and
                // unchecks all of its parts.
                boolean z = !v.isSelected();
                Iterator it = ((ArrayList) this.chipViews).iterator();
                while (it.hasNext()) {
                    View view = (View) it.next();
                    view.setSelected(z);
                    if (view instanceof Chip) {
                        ((Chip) view).setChecked(z);
                    }
                }
                TagSelectionViewModel tagSelectionViewModel = (TagSelectionViewModel) this.handlerMethod;
                // Skipped when no view model is set; the adapter refresh below still happens
                // whenever a controller is present.
                if (tagSelectionViewModel != null) {
                    tagSelectionViewModel.updateSelection((TagAssignment) this.tagAssignment, z);
                }
                TagController tagController = (TagController) this.host;
                if (tagController != null) {
                    ((RecyclerView.Adapter) tagController.adapter).notifyDataSetChanged();
                    return;
                }
                return;
            default:
                // Resolution runs only on the first click; later clicks reuse the cached Method
                // and Context.
                if (((Method) this.handlerMethod) == null) {
                    View view2 = (View) this.tagAssignment;
                    Context context = view2.getContext();
                    Method method = null;
                    // Walks from the view's Context down through each ContextWrapper's base
                    // Context, skipping restricted ones. getMethod finds only public methods,
                    // inherited ones included. For example, a theme wrapper without the method
                    // passes the search on to the activity beneath it that declares it.
                    while (context != null) {
                        try {
                            if (!context.isRestricted()
                                    && (method = context.getClass().getMethod((String) this.chipViews, new Class[]{View.class})) != null) {
                                this.handlerMethod = method;
                                this.host = context;
                                break;
                            }
                        } catch (NoSuchMethodException ignored) {
                        }
                        if (context instanceof ContextWrapper) {
                            context = ((ContextWrapper) context).getBaseContext();
                        } else {
                            context = null;
                        }
                    }
                    // No Context in the chain declares the handler method
                    if (this.handlerMethod == null) {
                        int id = view2.getId();
                        // The message names the view's resource entry when the view has an id; an
                        // id of -1 (View.NO_ID) adds no id text.
                        String idText = id == -1 ? ""
                                : " with id '" + view2.getContext().getResources().getResourceEntryName(id) + "'";
                        throw new IllegalStateException("Could not find method " + (String) this.chipViews
                                + "(View) in a parent or ancestor Context for android:onClick attribute defined on view "
                                + String.valueOf(view2.getClass()) + idText);
                    }
                }
                // Invoked on the Context where the method was found, with the clicked view as its
                // argument. An exception thrown by the handler arrives as the cause of an
                // InvocationTargetException and is wrapped again below.
                try {
                    ((Method) this.handlerMethod).invoke((Context) this.host, v);
                    return;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e2) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e2);
                }
        }
    }

}
