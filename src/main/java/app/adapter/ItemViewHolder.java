/*
 * Binds one row of two lists, fixed by the constructor: mode 0 shows a PlayerNote from
 * PlayerNoteAdapter, and mode 1 shows a ScoutingReport from ReportListAdapter. Both modes fill the
 * same fields with different objects, so bind casts each field to what its mode stored. Click
 * listeners created during bind receive this holder and reach the adapter, fragment or activity
 * back through it.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account2.AccountManager2;
import app.account2.CachedAccount;
import app.eventlist.ActionClickListener;
import app.eventlist.PictureLoader;
import app.list.BaseViewHolder;
import app.lineup.ScoutingReportHolder;
import app.report.list.CompactGradeViewHolder;
import app.report.list.GradeViewHolder;
import app.report.list.ReportClickListener;
import app.report.list.ReportListAdapter;
import app.ui.interop.ViewUtils;
import app.util.BitmapUtil;
import app.util.DateTimeUtil;

import com.sap.sports.scoutone.attachment.AttachmentInfo;
import com.sap.sports.scoutone.note.PlayerNote;
import com.sap.sports.scoutone.report.ScoutingReport;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
* ViewHolder class for a list item representing a player note or a scouting report.
*/
public final class ItemViewHolder
extends BaseViewHolder {
	public final int mode;
	public final TextView titleView, commentView;
	public final RecyclerView.Adapter adapter;
	/**
	 * These are typed Object because mode 0 stores a TextView or an AccountManager2 here, while
	 * mode 1 stores ScoutingReportHolder, GradeViewHolder and CompactGradeViewHolder helpers.
	 */
	public final Object dateView, authorField, avatar;
	public final View noteView, categoryView, referenceDateView;
	public final ViewGroup attachmentContainer;
	public final ImageButton attachmentButton;
	public ItemViewHolder(PlayerNoteAdapter adapter, View view) {
		super(view);
		this.mode = 0;
		this.adapter = adapter;
		// The avatar image view is wrapped in an AccountManager2, which bind hands to
		// PictureLoader and whose pictureId it clears when a note has no picture.
		this.avatar = new AccountManager2(view.findViewById(2131296791));
		this.titleView = view.findViewById(2131296806);
		this.commentView = view.findViewById(2131296796);
		this.authorField = view.findViewById(2131296790);
		this.categoryView = view.findViewById(2131296795);
		this.dateView = view.findViewById(2131296798);
		this.noteView = view.findViewById(2131296792);
		this.referenceDateView = view.findViewById(2131296804);
		this.attachmentContainer = view.findViewById(2131296373);
		this.attachmentButton = view.findViewById(2131296371);
	}

	public ItemViewHolder(ReportListAdapter adapter, View view) {
		super(view);
		this.mode = 1;
		this.adapter = adapter;
		this.titleView = view.findViewById(2131296931);
		this.commentView = view.findViewById(2131296936);
		// In report mode the three helper holders share the adapter's dataSource. noteView,
		// categoryView and referenceDateView are later shown or hidden by rating and potential
		// rather than used for note fields.
		this.avatar = new ScoutingReportHolder(adapter.dataSource, view);
		this.authorField = new GradeViewHolder(adapter.dataSource, view, 2131886557);
		this.dateView = new CompactGradeViewHolder(adapter.dataSource, view, 2131886557);
		this.noteView = view.findViewById(2131296914);
		this.categoryView = view.findViewById(2131296919);
		this.referenceDateView = view.findViewById(2131296888);
		this.attachmentButton = view.findViewById(2131296371);
		this.attachmentContainer = view.findViewById(2131296372);
	}

	@Override
	public final void bind(int position) {
		switch (this.mode) {
		case 0: {
			PlayerNoteAdapter noteAdapter = (PlayerNoteAdapter) this.adapter;
			// PlayerNoteAdapter creates this holder only when items is non-empty, otherwise a
			// HeaderViewHolder, so position indexes items directly.
			PlayerNote note = (PlayerNote) noteAdapter.items.get(position);
			String ownerPictureId = note.ownerPictureId;
			CachedAccount ctx = (CachedAccount) noteAdapter.dataSource;
			if (ownerPictureId != null) {
				// The second argument is true when the profile cache lacks this picture id; the
				// loader is then asked to fetch the picture into the same avatar.
				ViewUtils.setIconOrClear((AccountManager2) this.avatar, !ctx.profileCache.contains(ownerPictureId), 2131231070);
				PictureLoader.load(ctx, note. ownerPictureId, (AccountManager2) this.avatar);
			} else {
				ViewUtils.setIconOrClear((AccountManager2) this.avatar, true, 2131231070);
				((AccountManager2) this.avatar).pictureId = null;
			}
			this.titleView.setText(note. title);
			this.commentView.setText(note. comment);
			int categoryVisibility;
			if (note. categoryId != null) {
				// Visibility 0 shows a view and 8 removes it from layout. The category label
				// appears only when the note has a categoryId, though its text is set either way.
				categoryVisibility = 0;
			} else {
				categoryVisibility = 8;
			}
			((TextView) this.categoryView).setVisibility(categoryVisibility);
			((TextView) this.categoryView).setText(note.getCategoryName(ctx));
			String fullName;
			if (note. isMine(ctx)) {
				fullName = ((Activity) noteAdapter.activity).getString(2131886642);
			}
			else {
				fullName = note.getFullName();
			}
			((TextView) this.authorField).setText(fullName);
			String createdAt = DateTimeUtil. formatDateTime(note. createdAt);
			((TextView) this.dateView).setText(createdAt);
			int attachmentVisibility;
			int referenceDateVisibility;
			if (note. referenceDate != null) {
				referenceDateVisibility = 0;
			} else {
				referenceDateVisibility = 8;
			}
			((TextView) this.referenceDateView).setVisibility(referenceDateVisibility);
			// The reference date is parsed with the pattern yyyy-MM-dd and shown in the same
			// format as createdAt. If parsing fails, the view is hidden again after being made
			// visible above.
			if (note. referenceDate != null) {
				try {
					((TextView) this.referenceDateView).setText(DateTimeUtil. formatDateTime(new SimpleDateFormat("yyyy-MM-dd").parse(note. referenceDate).getTime()));
				}
				catch (ParseException ex) {
					((TextView) this.referenceDateView).setVisibility(8);
				}
			}
			if (note. attachmentInfo == null) {
				attachmentVisibility = 8;
			} else {
				attachmentVisibility = 0;
			}
			this.attachmentContainer.setVisibility(attachmentVisibility);
			AttachmentInfo attachmentInfo = note. attachmentInfo;
			ActionClickListener attachmentListener = null;
			// The button gets a listener only when the attachment has a web shell navigation path.
			// Otherwise null clears any listener left from an earlier bind, even while the
			// container is visible.
			if (attachmentInfo != null) {
				if (attachmentInfo.getWebShellNavigationPath() != null) {
					attachmentListener = new ActionClickListener(this, 2, note);
				}
			}
			this.attachmentButton.setOnClickListener(attachmentListener);
			// Only the viewer's own notes react: a click opens the edit dialog (ClickHandler mode
			// 0) and a long click asks to delete (LongClickHandler mode 0). Other notes get null
			// listeners so recycled rows lose earlier ones.
			if (note. isMine(ctx)) {
				ClickHandler noteClickListener = new ClickHandler(this, note, 0);
				this.noteView.setOnClickListener(noteClickListener);
				this.noteView.setOnLongClickListener(new LongClickHandler(this, note, 0));
			} else {
				this.noteView.setOnClickListener(null);
				this.noteView.setOnLongClickListener(null);
			}
			return;
		}
		default: {
			ReportListAdapter reportAdapter = (ReportListAdapter) this.adapter;
			// When hasRatings is true, position 0 belongs to another row, so the report index is
			// position minus 1. For example, position 1 reads reports[0]; an index beyond the list
			// leaves the row unbound.
			if (! reportAdapter.isEmpty() && reportAdapter.reports.size() > (reportAdapter.hasRatings() ? position - 1 : position)) {
				ScoutingReport report = (ScoutingReport) reportAdapter.reports.get(reportAdapter.hasRatings() ? position - 1 : position);
				ReportClickListener reportClickListener = new ReportClickListener(this, report, 0);
				this.itemView.setOnClickListener(reportClickListener);
				// Deletion by long click is offered only for a report that has a reportId, belongs
				// to the viewer, and comes from an adapter with headerEnabled set.
				if (report.reportId != null && report.isMine(reportAdapter.dataSource) && reportAdapter.headerEnabled) {
					this.itemView.setOnLongClickListener(new LongClickHandler(this, report, 1));
				} else {
					this.itemView.setOnLongClickListener(null);
				}
				int subcategories_visibility;
				int rating_visibility;
				// Potential is bound and both extra views are shown only when the report has a
				// potential and the adapter has a rating system; otherwise both are hidden.
				if (report.potential != null && reportAdapter.getRatingSystem() != null) {
					((CompactGradeViewHolder) this.dateView).bindPotential(report);
					if (report.potential != null) {
						subcategories_visibility = 0;
					} else {
						subcategories_visibility = 8;
					}
					this.categoryView.setVisibility(subcategories_visibility);
					if (report.potential != null) {
						rating_visibility = 0;
					} else {
						rating_visibility = 8;
					}
					this.referenceDateView.setVisibility(rating_visibility);
				} else {
					this.categoryView.setVisibility(8);
					this.referenceDateView.setVisibility(8);
				}
				int attachmentVisibility;
				if (report.attachmentInfo == null) {
					attachmentVisibility = 8;
				} else {
					attachmentVisibility = 0;
				}
				this.attachmentContainer.setVisibility(attachmentVisibility);
				AttachmentInfo attachmentInfo = report. attachmentInfo;
				ReportClickListener attachmentListener = null;
				if (attachmentInfo != null) {
					if (attachmentInfo.getWebShellNavigationPath() != null) {
						attachmentListener = new ReportClickListener(this, report, 1);
					}
				}
				this.attachmentButton.setOnClickListener(attachmentListener);
				int ratingVisibility;
				if (report. rating == null) {
					ratingVisibility = 8;
				} else {
					ratingVisibility = 0;
				}
				// noteView is shown only for reports that have a rating.
				this.noteView.setVisibility(ratingVisibility);
				((ScoutingReportHolder) this.avatar).bindReport(report);
				((GradeViewHolder) this.authorField).bindOverall(report);
				String authorName;
				// In this mode titleView shows the author, or a fixed string for the viewer's own
				// reports, and commentView shows the formatted timestamp.
				if (report. isMine(reportAdapter.dataSource)) {
					authorName = reportAdapter.activity.getString(2131886642);
				}
				else {
					authorName = report.getFullName();
				}
				this.titleView.setText(authorName);
				String timestamp = DateTimeUtil. formatDateTime(report. timestamp);
				this.commentView.setText(timestamp);
				// The parameters are -1 and -2, full width and wrapped height. Margins are 10 dp
				// at the sides and 1 dp below, with 12 dp on top for the first report and 2 dp
				// otherwise; with ratings shown, position 1 is the first report.
				ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(-1, -2);
				// the first report gets a larger top margin
				int topMargin = (reportAdapter.hasRatings() ? position - 1 : position) == 0 ? 12 : 2;
				params.setMargins(BitmapUtil. dpToPx(10), BitmapUtil. dpToPx(topMargin), BitmapUtil. dpToPx(10), BitmapUtil. dpToPx(1));
				this.itemView.setLayoutParams(params);
			}
			return;
		}
		}
	}
}
