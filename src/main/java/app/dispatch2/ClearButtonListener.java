package app.dispatch2;

import android.content.DialogInterface;

import com.sap.sports.scoutone.application.EditLineUpActivity;
import com.sap.sports.scoutone.application.LineUpApplyClickListener;
import com.sap.sports.scoutone.application.ScoutingRequestAdapter;

import java.util.Map;

/**
 * The clear button of the lineup's player picker (kind 1): unselects every player of the list,
 * then applies that empty selection through the picker's apply listener.
 */
public final class ClearButtonListener implements DialogInterface.OnClickListener {
    public final EditLineUpActivity activity;
    public final ScoutingRequestAdapter listAdapter;
    public final LineUpApplyClickListener applyListener;
    public final int kind;

    public ClearButtonListener(EditLineUpActivity activity, ScoutingRequestAdapter listAdapter,
            LineUpApplyClickListener applyListener, int kind) {
        this.activity = activity;
        this.listAdapter = listAdapter;
        this.applyListener = applyListener;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (Object entry : listAdapter.selectionMap.entrySet()) {
            ((Map.Entry) entry).setValue(Boolean.FALSE);
        }
        applyListener.onClick(dialog, which);
    }
}
