/*
 * Binds one row of several unrelated lists, such as reports, shortlists, a player's attachment
 * row, category notes, a report's template heading and tag-board groups. Each constructor takes
 * the adapter of one list, fixes viewType, looks up that layout's views and may prepare extra.
 * bind(int) then switches on viewType, casts owner back to the matching adapter and fills the
 * views from that adapter's data. The owner, the constructor used and the inflated layout must
 * agree, because every branch casts without checking.
 */
package app.report.list;

import androidx.recyclerview.widget.RecyclerView;
import app.list.BaseViewHolder;
import app.eventlist.ClickDispatcher;
import app.tagging.TagChipView;
import app.tagging.TagCheckedChangeListener;
import app.tagging.TagSelectionViewModel;
import app.util.DateTimeUtil;
import app.util.comparator.ConfigurationAccessor;
import app.work.TagController;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.FieldTextWatcher;
import com.sap.sports.scoutone.application.fragment.PlayerDetailAdapter;
import com.sap.sports.scoutone.application.fragment.ReportPositionFragment;
import com.sap.sports.scoutone.application.fragment.ReportSectionAdapter;
import com.sap.sports.scoutone.application.fragment.ShortlistAdapter;
import com.sap.sports.scoutone.application.fragment.TagBoardFragment;
import com.sap.sports.scoutone.configuration.Category;
import com.sap.sports.scoutone.configuration.Configuration;
import com.sap.sports.scoutone.configuration.MatchReportScenario;
import com.sap.sports.scoutone.configuration.Template;
import com.sap.sports.scoutone.report.ScoutingReport;
import com.sap.sports.scoutone.tagging.TagAssignment;
import com.sap.sports.scoutone.tagging.TagBoardGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One holder class covers all row kinds, so each view-specific reference lives in the shared label
 * and extra fields.
 */
public final class ItemViewHolder extends BaseViewHolder {
    /**
     * Kept as the base adapter type; each bind branch downcasts it, so a holder built for one
     * adapter cannot be bound through another.
     */
    public final RecyclerView.Adapter owner;
    public final TextView label;
    // Selects which binding bind(int) applies; set by the constructor that was used.
    public final int viewType;
    /**
     * Its type depends on viewType: a TextView for 0, a divider View for 2, the heading container
     * for 4 and a TagController for 5; for 1 and 3 bind overwrites it with the shortlist or
     * Category being shown.
     */
    public Object extra;

    // The unused last parameter only tells this overload apart from the others.
    public ItemViewHolder(MultiTypeAdapter adapter, View itemView, char unused) {
        super(itemView);
        this.viewType = 5;
        this.owner = adapter;
        this.label = itemView.findViewById(R.id.groupName);
        // The controller is created once per holder and reused on every bind of a tag-board group.
        this.extra = new TagController(itemView, adapter);
    }

    // The unused last parameter only tells this overload apart from the others.
    public ItemViewHolder(MultiTypeAdapter adapter, View itemView, byte unused) {
        super(itemView);
        this.viewType = 3;
        this.owner = adapter;
        EditText editText = itemView.findViewById(R.id.notes);
        this.label = editText;
        // The watcher is attached once for the holder's life, so the setText call in bind also
        // passes through it.
        editText.addTextChangedListener(new FieldTextWatcher(1, this));
    }

    public ItemViewHolder(PlayerDetailAdapter adapter, View itemView) {
        super(itemView);
        this.viewType = 2;
        this.owner = adapter;
        this.label = itemView.findViewById(R.id.textView);
        TextView sectionTitle = itemView.findViewById(R.id.title);
        // The title does not vary per row, so it is set once here rather than in bind.
        sectionTitle.setText(R.string.reports_template_title);
        this.extra = itemView.findViewById(R.id.list_top_divider);
    }

    public ItemViewHolder(ShortlistAdapter shortlistAdapter, View itemView) {
        super(itemView);
        this.viewType = 1;
        this.owner = shortlistAdapter;
        this.label = itemView.findViewById(R.id.shortlist_name);
    }

    public ItemViewHolder(ReportSectionAdapter adapter, View itemView) {
        super(itemView);
        this.viewType = 4;
        this.owner = adapter;
        // The first holder created fills the fragment's shared template list from the account
        // configuration, and later holders skip the lookup; if no configuration is available it
        // stays null and the lookup runs again for the next holder.
        if (adapter.owner.templates == null) {
            Configuration config = (Configuration) ConfigurationAccessor.obtain(adapter.owner.account).getValue();
            adapter.owner.templates = (config == null) ? null : config.templates;
        }
        this.label = itemView.findViewById(R.id.reportSectionHeading);
        this.extra = itemView.findViewById(R.id.reportSectionHeadingContainer);
    }

    public ItemViewHolder(MultiTypeAdapter adapter, View itemView) {
        super(itemView);
        this.viewType = 0;
        this.owner = adapter;
        this.label = itemView.findViewById(R.id.text1);
        this.extra = itemView.findViewById(R.id.text2);
    }

    @Override
    public final void bind(int position) {
        switch (this.viewType) {
            case 0:
                // The adapter's source must hold ScoutingReport entries in adapter order for this
                // branch.
                ScoutingReport report = (ScoutingReport) ((ArrayList) ((MultiTypeAdapter) this.owner).source).get(position);
                String formattedDate = DateTimeUtil.formatDateTime(report.eventDate);
                this.label.setText(formattedDate);
                ((TextView) this.extra).setText(report.getFullName());
                return;
            case 1: {
                ShortlistAdapter adapterRef = (ShortlistAdapter) this.owner;
                // An out-of-range position returns early, leaving the row's previous name, extra
                // and click listener in place.
                boolean outOfBounds = position < 0 || position >= adapterRef.shortlists.size();
                if (!outOfBounds) {
                    MatchReportScenario shortlist = (MatchReportScenario) adapterRef.shortlists.get(position);
                    this.extra = shortlist;
                    this.label.setText(shortlist.name);
                    // A new dispatcher is attached on every bind, replacing the one set for the
                    // row's earlier contents.
                    ClickDispatcher dispatcher = new ClickDispatcher(8, this);
                    this.itemView.setOnClickListener(dispatcher);
                    return;
                }
                return;
            }
            case 2: {
                PlayerDetailAdapter playerAdapter = (PlayerDetailAdapter) this.owner;
                // Without an attachment the row is hidden instead of being removed from the
                // adapter's count.
                if (playerAdapter.attachment == null) {
                    this.itemView.setVisibility(4 + 4); // View.GONE = 8, so 4+4=8
                    return;
                }
                this.itemView.setVisibility(View.VISIBLE);
                String countText = String.valueOf(playerAdapter.attachment.getCount());
                this.label.setText(countText);
                // Passing a null listener when there is no navigation path clears any listener
                // left from an earlier bind of a recycled row.
                ClickDispatcher dispatcher = (playerAdapter.attachment.getWebShellNavigationPath() == null) ? null : new ClickDispatcher(15, this);
                ((View) this.extra).setOnClickListener(dispatcher);
                return;
            }
            case 3:
                MultiTypeAdapter catAdapter = (MultiTypeAdapter) this.owner;
                Category cat = MultiTypeAdapter.categoryAt(catAdapter, position);
                this.extra = cat;
                // An empty comment is turned into null so the field is cleared instead of keeping
                // stale text.
                String noteText = (cat.comment != null && cat.comment.length() != 0) ? ((Category) this.extra).comment : null;
                ((EditText) this.label).setText(noteText);
                return;
            case 4: {
                ReportSectionAdapter sectionAdapter = (ReportSectionAdapter) this.owner;
                ReportPositionFragment fragment = sectionAdapter.owner;
                String templateId = fragment.scoutingReport.templateId;
                String displayName = null;
                // Looks up the template whose id matches the report's templateId; for example,
                // templateId "t2" with templates t1 and t2 yields t2's name, and no match leaves
                // displayName null.
                if (templateId != null && fragment.templates != null) {
                    for (Template template : (List<Template>) fragment.templates) {
                        if (sectionAdapter.owner.scoutingReport.templateId.equals(template.templateId)) {
                            displayName = template.name;
                            break;
                        }
                    }
                }
                // hasName is true only when the report has no stored templateName and the lookup
                // found nothing, and that case gets the select-template hint.
                boolean hasName = (sectionAdapter.owner.scoutingReport.templateName == null && displayName == null);
                TextInputLayout inputLayout = (TextInputLayout) this.extra;
                if (hasName) {
                    inputLayout.setHint(R.string.select_template);
                } else {
                    inputLayout.setHint(R.string.name);
                }
                // A stored templateName takes precedence over the looked-up name: with
                // templateName "A" and a lookup result "B" the field shows "A".
                String finalDisplay = (sectionAdapter.owner.scoutingReport.templateName != null) ? sectionAdapter.owner.scoutingReport.templateName : displayName;
                TextView nameTextView = this.label;
                nameTextView.setText(finalDisplay);
                // One dispatcher instance serves both the container and the text view, so tapping
                // either runs the same action.
                ClickDispatcher dispatcher = new ClickDispatcher(21, this);
                inputLayout.setOnClickListener(dispatcher);
                nameTextView.setOnClickListener(dispatcher);
                return;
            }
            // Handles viewType 5, where the adapter's source is the tag-board fragment.
            default:
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.owner;
                TagBoardGroup boardGroup = (TagBoardGroup) ((TagBoardFragment) adapter.source).groups.get(position);
                this.label.setText(boardGroup.name);
                TextView headingView = this.label;
                boolean isBlank = (boardGroup.name == null || boardGroup.name.isEmpty());
                // A group with a null or empty name has its heading removed from layout.
                headingView.setVisibility(isBlank ? View.GONE : View.VISIBLE);

                TagBoardFragment boardFragment = (TagBoardFragment) adapter.source;
                LayoutInflater inflater = boardFragment.getLayoutInflater();
                List<TagAssignment> assignments = boardGroup.tags;
                TagSelectionViewModel viewModel = boardFragment.viewModel;
                TagController tc = (TagController) this.extra;
                TagSelectionViewModel tcModel = (TagSelectionViewModel) tc.selectionViewModel;
                // The controller's selection model is replaced only when it differs from the
                // fragment's current one.
                if (!(tcModel != null && tcModel.equals(viewModel))) {
                    tc.selectionViewModel = viewModel;
                }
                tc.setTags(assignments);
                for (int i = 0; i < ((ArrayList) tc.items).size(); i++) {
                    TagAssignment assignment = (TagAssignment) ((ArrayList) tc.items).get(i);
                    // Tuple assignments become checkable chips tied to the selection model; others
                    // get a compound button whose checked changes are reported through
                    // TagCheckedChangeListener.
                    if (assignment.isTuple()) {
                        // The initial checked state comes from the fragment view model's selected
                        // assignments.
                        boolean selected = viewModel.selectedAssignments.contains(assignment);
                        TagChipView tagChipView = new TagChipView((ChipGroup) tc.chipGroup, inflater, tc, assignment, selected);
                        tagChipView.handlerMethod = (TagSelectionViewModel) tc.selectionViewModel;
                        tagChipView.setChipsCheckable(true);
                    } else {
                        boolean selected = viewModel.selectedAssignments.contains(assignment);
                        CompoundButton switchView = tc.addChip(inflater, assignment, selected, true);
                        switchView.setOnCheckedChangeListener(new TagCheckedChangeListener(tc, assignment));
                    }
                    // Dividers go only between items, so three items produce two dividers.
                    if (i < ((ArrayList) tc.items).size() - 1) {
                        tc.addDivider(inflater);
                    }
                }
        }
    }
}
