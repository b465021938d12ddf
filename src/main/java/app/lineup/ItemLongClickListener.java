package app.lineup;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import app.request.ScoutingRequestSender;

import com.sap.sports.scoutone.application.AccountDetailsActivity;
import com.sap.sports.scoutone.application.LineupEditorSection;
import com.sap.sports.scoutone.application.StartActivity;
import com.sap.sports.scoutone.application.fragment.BookmarkPlayerHolder;
import com.sap.sports.scoutone.person.ScoutingRequestPlayerHolder;
import com.sap.sports.scoutone.request.ScoutingRequest;

/**
 * Each kind casts target to one fixed type, so a mismatch throws ClassCastException. Returning
 * true consumes the long click.
 */
public final class ItemLongClickListener implements View.OnLongClickListener{
    /**
     * Selects the action run by {@code onLongClick(View)}.
     * 0 -> show the actions for the holder's ScoutingRequest;
     * 1 -> switch the line-up editor's activity into edit mode;
     * 2 -> open the account details of the start screen's account;
     * 3 -> show the holder's popup menu;
     * otherwise -> open the contact person of a {@link ScoutingRequestPlayerHolder}, if it has one.
     */
    public final int kind;
    public ItemLongClickListener(final int kind,final Object target){this.kind=kind;this.target=target;
    }
    /** The passed in target. */
    public final Object target;

    @Override public final boolean onLongClick(final View view){
        return switch(kind){
            case 0->{
                final ItemViewHolder holder=(ItemViewHolder)target;
                final RequestListAdapter adapter=(RequestListAdapter) holder.owner;
                // holder.secondaryView is the ScoutingRequest stored by ItemViewHolder.bind for
                // view type 0.
                ScoutingRequestSender.showRequestMenu(adapter.database,adapter.activity,(ScoutingRequest)holder.secondaryView,view);
                yield true;}
            case 1->{
                ((LineupEditorSection)target).activity.showPlayerPicker(true);
                yield true;}
            case 2->{
                final StartActivity contextProvider=(StartActivity)target;
                // Haptic constant 0 is HapticFeedbackConstants.LONG_PRESS.
                view.performHapticFeedback(0);
                final Intent launchIntent=new Intent(contextProvider,AccountDetailsActivity.class);
                // The same account id is sent under both the "accountId" and "target" extras.
                launchIntent.putExtra("accountId",contextProvider.account.accountId);
                launchIntent.putExtra("target", contextProvider.account.accountId);
                contextProvider.startActivity(launchIntent);
                yield true;}
            case 3->{
                final BookmarkPlayerHolder holder=(BookmarkPlayerHolder)target;
                final ContextThemeWrapper themedContext=new ContextThemeWrapper(holder.adapter.owner.getContext(),2131951950);
                final MenuBuilder menu=new MenuBuilder(themedContext);
                final MenuInflater inflater=new MenuInflater(themedContext);
                inflater.inflate(2131623937,menu);
                final MenuPopupHelper popupWindow=new MenuPopupHelper(themedContext,menu,view);
                // The icon flag is set on the helper and also on its popup when that popup already
                // exists.
                popupWindow.setForceShowIcon(true);
                // 8388613 is Gravity.END, which aligns the popup to the anchor's end edge.
                popupWindow.setGravity(8388613);
                menu.setCallback(new BookmarkMenuCallback(holder));
                popupWindow.show();
                yield true;}
            default->{
                final ScoutingRequestPlayerHolder holder=(ScoutingRequestPlayerHolder)target;
                // Returns false when there is no navigator, so the long click stays unconsumed.
                if(holder.navigator==null){yield false;}
                holder.openReport();
                yield true;}
        };}

}
