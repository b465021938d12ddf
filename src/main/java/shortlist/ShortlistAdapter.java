package shortlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.ChapterItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.account2.CachedAccount;
import app.eventlist.ClickDispatcher;
import app.list.BaseViewHolder;
import com.sap.sports.scoutone.application.fragment.base.ListenerForwardingFragment;

/**
 * Lists shortlists, one ChapterItemViewHolder row (kind 1) each. The owner column shows "me" for
 * the session's own shortlists; overrideNames, when set, gives the owner text per shortlist id.
 */
public final class ShortlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final CachedAccount session;
    public List items = new ArrayList();
    public Map overrideNames;

    public ShortlistAdapter(Context context, CachedAccount session) {
        this.context = context;
        this.session = session;
    }

    /** The fragment that lists the shortlists; rows forward their actions to it. */
    public ListenerForwardingFragment listener;
    /** Action of the list's footer; null while the list needs none. */
    public ClickDispatcher footerAction;

    public ShortlistAdapter(CachedAccount session, Context context, ListenerForwardingFragment listener, String playerId) {
        this(context, session);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_shortlist, parent, false);
        return new ChapterItemViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(position);
    }
}
