/*
 * Binds one RecyclerView row for one of three adapters, picked by the constructor that built it: a
 * scouting-request card for RequestListAdapter (viewType 0), a report section for
 * ReportSectionAdapter (viewType 1) or a team row for TeamListAdapter (viewType 2). Each
 * constructor fills the same untyped fields with different objects, and bind(int) casts them back
 * according to viewType, so a field's meaning depends on which constructor ran. bind reads its
 * data from the owning adapter at call time and also installs the row's click and long-click
 * listeners, passing this holder so they can reach the owner and the bound request.
 */
package app.lineup;

import app.account2.AccountManager2;
import app.binding.CompetitionBinding;
import app.diagnostics.DiagnosticsReporter;
import androidx.recyclerview.widget.RecyclerView;
import app.eventlist.ActionClickListener;
import app.eventlist.ActionLongClickListener;
import app.eventlist.PictureLoader;
import app.eventlist.ReportSectionAdapter;
import app.list.BaseViewHolder;
import app.status.StatusFormatter;
import app.teams.TeamListAdapter;
import app.ui.interop.ViewUtils;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sap.sports.scoutone.application.DisplayReportActivity;
import com.sap.sports.scoutone.application.fragment.MultiActionClickListener;
import com.sap.sports.scoutone.request.ScoutingRequest;
import com.sap.sports.scoutone.team.DetailedTeam;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public final class ItemViewHolder extends BaseViewHolder{
    /**
     * Fixed by the constructor; bind treats any value other than 0 and 1 as a team row.
     */
    public final int viewType;
    /**
     * The adapter's current request list for type 0 (replaced on every bind), a container view for
     * type 1 and the team name TextView for type 2.
     */
    public Object primaryView;
    /**
     * The ScoutingRequest bound last for type 0, which ItemLongClickListener reads back; the
     * lineup position TextView for type 1; a TextView that bind hides for type 2.
     */
    public Object secondaryView;
    /**
     * The CompetitionBinding for type 0, the exact-position TextView for type 1 and the divider
     * view for type 2.
     */
    public final Object tertiaryView;
    /**
     * A ScoutingReportHolder for types 0 and 1, an AccountManager2 built from one child view for
     * type 2.
     */
    public final Object bindings;
    /**
     * bind casts this to the adapter type matching viewType, so it must be of that type.
     */
    public final RecyclerView.Adapter owner;
    /**
     * The binding's root must be a CardView, since both the base class and the report holder
     * receive it cast to one.
     */
    public ItemViewHolder(final RequestListAdapter adapter,final CompetitionBinding binding){
        super((CardView)binding.root);
        viewType=0;
        owner=adapter;
        tertiaryView=binding;
        bindings=new ScoutingReportHolder(adapter.database,(CardView)binding.root);
    }public ItemViewHolder(final TeamListAdapter adapter,final View itemView){
        super(itemView);
        viewType=2;
        owner=adapter;
        primaryView=(TextView)itemView.findViewById(2131297094);
        secondaryView=(TextView)itemView.findViewById(2131297090);
        tertiaryView=itemView.findViewById(2131296511);
        bindings=new AccountManager2(itemView.findViewById(2131297093));
    }public ItemViewHolder(final ReportSectionAdapter adapter,final View itemView){
        super(itemView);
        viewType=1;
        owner=adapter;
        bindings=new ScoutingReportHolder(((DisplayReportActivity)adapter.host).account,itemView.findViewById(2131296614));
        primaryView=itemView.findViewById(2131296884);
        secondaryView=(TextView)itemView.findViewById(2131296883);
        tertiaryView=(TextView)itemView.findViewById(2131296571);
    }@Override public final void bind(int position){
        final Object tertiary=tertiaryView;
        final Object bindings=this.bindings;
        switch(viewType){
            case 1:{
                final ReportSectionAdapter sectionAdapter=(ReportSectionAdapter)owner;
                ((ScoutingReportHolder)bindings).bindReport(((DisplayReportActivity)sectionAdapter.host).scoutingReport);
                // The position box is hidden only when both lineupPosition and lineupExactPosition
                // are null; otherwise each text is shown only when its own value is non-null, so a
                // position without an exact position shows just the first line.
                if((((DisplayReportActivity)sectionAdapter.host).lineupPosition==null)&&(((DisplayReportActivity)sectionAdapter.host).lineupExactPosition==null)){
                    (((View)primaryView)).setVisibility(View.GONE);}
                else{
                    (((View)(primaryView))).setVisibility(View.VISIBLE);
                    ((TextView)(secondaryView)).setVisibility(((DisplayReportActivity)sectionAdapter.host).lineupPosition==null?View.GONE:View.VISIBLE);
                    ((TextView)(tertiary)).setVisibility(((DisplayReportActivity)sectionAdapter.host).lineupExactPosition==null?View.GONE:View.VISIBLE);
                    ((TextView)(secondaryView)).setText(((DisplayReportActivity)sectionAdapter.host).lineupPosition==null?null:((DisplayReportActivity)sectionAdapter.host).getString(2131886306,((DisplayReportActivity)sectionAdapter.host).lineupPosition));
                    ((TextView)(tertiary)).setText(((DisplayReportActivity)sectionAdapter.host).lineupExactPosition==null?null:((DisplayReportActivity)sectionAdapter.host).getString(2131886300,((DisplayReportActivity)sectionAdapter.host).lineupExactPosition));
                }
                return;}
            case 0:{
                final var requestAdapter=(RequestListAdapter)owner;
                // Fetched on every bind so the row follows the adapter's current, possibly
                // filtered, list.
                primaryView=requestAdapter.getCurrentList();
                // A position at or beyond the list's end binds nothing and leaves the row's views
                // as they were.
                if(((List<ScoutingRequest>)(primaryView)).size()>position){
                    // Clicks always go to a MultiActionClickListener, while a long-click handler
                    // is set only when the request has a myStatus; otherwise any earlier handler
                    // on the recycled view is removed.
                    secondaryView=(ScoutingRequest)(((List<ScoutingRequest>)(primaryView)).get(position));
                    ((LinearLayout)((CompetitionBinding)tertiary).contentLayout).setOnClickListener(new MultiActionClickListener(2,this));
                    ((LinearLayout)((CompetitionBinding)tertiary).contentLayout).setOnLongClickListener((((ScoutingRequest)(secondaryView)).myStatus==null)?null:new ItemLongClickListener(0,this));
                    final ScoutingRequest request=(ScoutingRequest)(secondaryView);
                    final ScoutingReportHolder reportHolder=(ScoutingReportHolder)bindings;
                    if(request==null){reportHolder.bind(null,null);}
                    else{
                        final View matchLayout=reportHolder.matchLayout;
                        final View eventLayout=reportHolder.eventLayout;
                        // Matches and free events use separate layouts; one is shown and the other
                        // hidden so a recycled card never shows both.
                        if(request.isMatch()){
                            eventLayout.setVisibility(View.GONE);
                            matchLayout.setVisibility(View.VISIBLE);
                            reportHolder.competitionText.setText(request.competitionName);
                            // Missing team names show as "---" and a missing result as "- : -".
                            reportHolder.awayTeamText.setText(request.awayTeamName==null?"---":request.awayTeamName);
                            reportHolder.homeTeamText.setText(request.homeTeamName!=null?request.homeTeamName:"---");
                            reportHolder.resultText.setText(request.result==null?"- : -":request.result);
                            reportHolder.loadTeamPictures(request.homeTeamPictureId,request.awayTeamPictureId);
                            final String statusText=StatusFormatter.format(DiagnosticsReporter.context,request.status);
                            final TextView timeText=reportHolder.timeText;
                            final TextView dateText=reportHolder.dateText;
                            // A status text takes the place of the start time: with startTime set
                            // and no status, the date and the locale-formatted time are shown;
                            // with a status, the date is hidden and the time field shows the
                            // status.
                            if(request.startTime!=0L&&statusText==null){
                                dateText.setText(request.getFormattedDisplayDate(false));
                                dateText.setVisibility(View.VISIBLE);
                                timeText.setText(DateFormat.getTimeFormat(DiagnosticsReporter.context).format(new Date(request.startTime)));}
                            else if(statusText!=null){
                                dateText.setText("");
                                dateText.setVisibility(View.GONE);
                                timeText.setText(statusText);}
                        }
                        else if(request.isFreeEvent()){
                            eventLayout.setVisibility(View.VISIBLE);
                            matchLayout.setVisibility(View.GONE);
                            reportHolder.eventNameText.setText(request.getEventName());
                            reportHolder.eventDateText.setText(request.getFormattedDisplayDate(true));
                        }
                    }
                    // The scouts line appears only for a non-empty scouts list.
                    if(((ScoutingRequest)(secondaryView)).scouts!=null&&!((ScoutingRequest)(secondaryView)).scouts.isEmpty()){
                        ((TextView)((CompetitionBinding)tertiary).scoutsView).setVisibility(View.VISIBLE);
                        ((TextView)((CompetitionBinding)tertiary).scoutsView).setText(((ScoutingRequest)(secondaryView)).getFormattedScoutsNames(requestAdapter.database.personId,requestAdapter.activity.getString(2131886642),2131886665,", ",requestAdapter.activity));
                    }
                    else{((TextView)((CompetitionBinding)tertiary).scoutsView).setVisibility(View.GONE);}
                    ((RelativeLayout)((CompetitionBinding)tertiary).videoBadge).setVisibility(((ScoutingRequest)(secondaryView)).isVideoScouting?View.VISIBLE:View.GONE);
                    ((ImageView)((CompetitionBinding)tertiary).statusIconView).setImageBitmap(((ScoutingRequest)secondaryView).getStatusIcon());
                }
                return;}
            default:{
                // Team positions are offset by one row before the mainTeams and, when mainTeams is
                // non-empty, one more before the otherTeams. With 3 main teams, positions 1 to 3
                // show mainTeams 0 to 2, position 4 is skipped and position 5 shows otherTeams[0]
                // (5 - 3 - 2); with no main teams, position p shows otherTeams[p - 1].
                final TeamListAdapter unionMembers=(TeamListAdapter)owner;
                final ArrayList<DetailedTeam> finalHandled=unionMembers.mainTeams;
                final LinkedList<DetailedTeam> members2=unionMembers.otherTeams;
                DetailedTeam teamPerForm=null;
                if(!finalHandled.isEmpty()){
                    if(position<=finalHandled.size()){
                        teamPerForm=finalHandled.get(position-1);}
                    else if(((position-finalHandled.size())-2<members2.size())&&!members2.isEmpty()){
                        teamPerForm=members2.get((position-finalHandled.size())-2);}
                }
                else if(!members2.isEmpty()&&((position-1)<members2.size())){
                    teamPerForm=members2.get(position-1);}
                // Hide the divider after the last team of each list.
                final int membersRawSize;
                // Hidden for the last main team, for the last other team when there are no main
                // teams, and past the combined sizes; with 3 main and 2 other teams the last other
                // team sits at 6, above 5, so its divider is hidden.
                if((!finalHandled.isEmpty()&&(position==finalHandled.size()))||(finalHandled.isEmpty()&&(position==members2.size()))||position>(finalHandled.size()+members2.size())){
                    membersRawSize=1;}
                else{membersRawSize=0;}
                ((View)(tertiary)).setVisibility(membersRawSize!=0?View.GONE:View.VISIBLE);
                final String localizedTeamName=teamPerForm.fullName(unionMembers.sportsType);
                ((TextView)(primaryView)).setText(localizedTeamName);
                ((TextView)(secondaryView)).setVisibility(View.GONE);
                // setIconOrClear gets the cache-miss flag and a drawable before PictureLoader
                // loads the picture into the same holder.
                final boolean teamPictureNotInCache=!unionMembers.pictureStore.profileCache.contains(teamPerForm.pictureId);
                ViewUtils.setIconOrClear(((AccountManager2)bindings),teamPictureNotInCache,2131230950);
                PictureLoader.load(unionMembers.pictureStore,teamPerForm.pictureId,(AccountManager2)bindings);
                // Every team row gets click action 16; long-click action 6 goes only to rows from
                // otherTeams, and main-team rows have any earlier long-click handler removed.
                final ActionClickListener actionClickListener=new ActionClickListener(this,16,teamPerForm);
                itemView.setOnClickListener(actionClickListener);
                if((!members2.isEmpty())&&(position>finalHandled.size())){
                    itemView.setOnLongClickListener(new ActionLongClickListener(this,6,teamPerForm));
                }
                else{
                    itemView.setOnLongClickListener(null);}
                return;}
        }
    }
}
