package app.lineup;

import app.account2.AccountManager2;
import app.account2.CachedAccount;
import app.binding.CompetitionBinding;
import app.eventlist.ReportItemHolder;
import androidx.recyclerview.widget.RecyclerView;
import app.list.BaseViewHolder;
import app.list.MiscUtils;
import androidx.viewbinding.ViewBindings;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sap.sports.scoutone.application.fragment.ScoutingFragment;
import com.sap.sports.scoutone.request.ScoutingRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the list of scouting requests with live filtering.
 */
public final class RequestListAdapter extends RecyclerView.Adapter implements Filterable {
	/**
	 * Only consulted while searchResults is null: true lists myItems, false lists allItems.
	 */
	public boolean showMine = true;
	public List searchResults = null;

	public final ArrayList allItems = new ArrayList();
	public final ArrayList myItems = new ArrayList();
	public int selectedIndex = -1;
	public final Activity activity;
	public final CachedAccount database;
	public final ScoutingFragment listener;

	public RequestListAdapter(CachedAccount cachedAccount, Activity activity, ScoutingFragment listener) {
		this.database = cachedAccount;
		this.activity = activity;
		this.listener = listener;
		setHasStableIds(true);
	}

	/**
	 * A non-null searchResults wins even when it is empty, so an empty search shows the
	 * placeholder row rather than the unfiltered list.
	 */
	/** The row of the selected request to jump to, or -1. */
	public int getPendingPosition() {
		return selectedIndex;
	}

	/** The requests shown, or null while there are none (the placeholder row is shown). */
	public List getItems() {
		List list = getCurrentList();
		return list.isEmpty() ? null : list;
	}

	/** The context the rows are formatted with. */
	public Context getContext() {
		return activity;
	}

	public List getCurrentList() {
		if (searchResults != null) {
			// search results have precedence over everything
			return searchResults;
		} else {
			// when user is not searching show the filtered
			return showMine ? myItems : allItems;
		}
	}

	@Override public int getItemCount() {
		List list = getCurrentList();
		// An empty list still reports one row so the placeholder layout gets bound; getItemId and
		// getItemViewType test the same emptiness and must stay in step with this.
		if (list.isEmpty()) {
			return 1;	// a single view (no_items) is shown instead of the regular view
		} else {
			return list.size();
		}
	}

	@Override
	public long getItemId(int position) {
		List list = getCurrentList();
		if (list.isEmpty()) {
			return -1L;
		} else {
			// Ids are the entityId hash, and -1 is reserved for the placeholder row;
			// setHasStableIds in the constructor relies on these staying fixed per request.
			ScoutingRequest requestObject = (ScoutingRequest) list.get(position);
			return requestObject.entityId.hashCode();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The view type is also the layout resource inflated for it in onCreateViewHolder, so the
		// two values must match.
		return getCurrentList().isEmpty() ? 2131493111 : 2131493110;
	}

	/**
	 * @param parent The ViewGroup that these Views will be added to
	 * @param viewType The type of the View to be inflated
	 * @return A new ViewHolder that holds a View of the given view type
	 */
	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 2131493111) {
			View view = LayoutInflater.from(parent.getContext()).inflate(2131493111, parent, false);
			// missingId always holds the id being checked, so the exception names the first
			// required child that is absent; checks stop at the first miss.
			int missingId = 2131296784;
			TextView firstText = (TextView) ViewBindings.findChildViewById(view, 2131296784);
			if (firstText != null) {
				missingId = 2131296785;
				TextView secondText = (TextView) ViewBindings.findChildViewById(view, 2131296785);
				if (secondText != null) {
					missingId = 2131297033;
					if (ViewBindings.findChildViewById(view, 2131297033) != null) {
						LinearLayout root = (LinearLayout) view;
						AccountManager2 binding = new AccountManager2(root, firstText, secondText);
						return new ReportItemHolder(this, binding);
					}
				}
			}
			String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
			throw new NullPointerException(message);
		}
		View view = LayoutInflater.from(parent.getContext()).inflate(2131493110, parent, false);
		int missingId = 2131296565;
		TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131296565);
		if (titleText != null) {
			missingId = 2131296682;
			if ((RelativeLayout) ViewBindings.findChildViewById(view, 2131296682) != null) {
				missingId = 2131296854;
				LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296854);
				if (contentLayout != null) {
					missingId = 2131296941;
					if (ViewBindings.findChildViewById(view, 2131296941) != null) {
						missingId = 2131296946;
						if (ViewBindings.findChildViewById(view, 2131296946) != null) {
							missingId = 2131297058;
							ImageView image = (ImageView) ViewBindings.findChildViewById(view, 2131297058);
							if (image != null) {
								missingId = 2131297157;
								RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131297157);
								if (bottomLayout != null) {
									CardView card = (CardView) view;
									CompetitionBinding binding = new CompetitionBinding(card, titleText, contentLayout, image, bottomLayout);
									return new ItemViewHolder(this, binding);
								}
							}
						}
					}
				}
			}
		}
		String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
		throw new NullPointerException(message);
	}

	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((BaseViewHolder) holder).bind(position);
	}

	@Override public Filter getFilter() {
		return new SuggestionFilter(this);
	}

	/**
	 * searchResults is cleared first so getCurrentList falls back to the showMine choice. An empty
	 * or null filter refreshes at once and reselects the nearest request; otherwise the result
	 * arrives later through SuggestionFilter.
	 */
	public void applyFilter(CharSequence filter) {
		searchResults = null;
		if (filter == null || filter.length() < 1) {
			notifyDataSetChanged();
			selectedIndex = findNearestIndex(getCurrentList());
		} else {
			new SuggestionFilter(this).filter(filter);
		}
	}

	/** @return The index of the request starting nearest to the reference time, the last index if none is nearer. */
	public static int findNearestIndex(List requestList) {
		// Reference is 09:00 on the day returned by truncateToDay: day start T gives T +
		// 32,400,000 ms.
		long today = MiscUtils.truncateToDay(System.currentTimeMillis());
		// plus 9 hours
		long reference = today + 9 * 3600 * 1000;
		// An empty list returns -1, the same "no selection" value selectedIndex starts with.
		// Scanning downward with a strict comparison keeps the higher index when two requests tie.
		int smallestIndex = requestList.size() - 1;
		long smallestDifference = Long.MAX_VALUE;
		for (int index = requestList.size() - 1; index >= 0; --index) {
			ScoutingRequest request = (ScoutingRequest) requestList.get(index);
			long difference = Math.abs(request.startTime - reference);
			if (difference < smallestDifference) {
				smallestDifference = difference;
				smallestIndex = index;
			}
		}
		return smallestIndex;
	}
}
