/*
 * Handles the two clicks of a ReportDetailViewHolder whose owner is a DetailsAdapter hosted by a
 * CreateRequestFragment. Action 0 creates an F1.e_2 over a themed context of the host activity,
 * configures it through several calls including an ActionDispatcher that carries this holder, and
 * calls j(). Any other action starts a web shell login for the attachment of the request held in
 * the fragment's view model.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.ContextThemeWrapper;
import android.view.View;

import app.account.BackendClient;
import account.WebShellUrlResolver;
import app.account2.CachedAccount;
import com.sap.sports.scoutone.application.ReportDetailViewHolder;
import com.sap.sports.scoutone.request.ScoutingRequest;
import app.eventlist.ActionDispatcher;

import java.util.regex.Pattern;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final ReportDetailViewHolder owner;

    public ActionClickListener(ReportDetailViewHolder reportDetailViewHolder, int i) {
        this.actionId = i;
        this.owner = reportDetailViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReportDetailViewHolder reportDetailViewHolder = this.owner;
        int i = this.actionId;
        switch (i) {
            case 0:
                // The casts require a DetailsAdapter whose host is a CreateRequestFragment; the
                // host activity is wrapped in a ContextThemeWrapper so the created object takes
                // that theme.
                F1.e_2 dialogBuilder = new F1.e_2(new ContextThemeWrapper(((CreateRequestFragment) ((DetailsAdapter) reportDetailViewHolder.owner).host).activity, 2131951910));
                dialogBuilder.i(2131886593);
                dialogBuilder.e(2131886592);
                dialogBuilder.f(2131886159, null);
                // ActionDispatcher gets code 5 and this holder; the other callback, set on the
                // line before, is null.
                dialogBuilder.g(2131886167, new ActionDispatcher(5, reportDetailViewHolder));
                ((h.h_2) dialogBuilder.f).l = true;
                dialogBuilder.j();
                return;
            default:
                Pattern pattern = WebShellUrlResolver.URL_PATTERN;
                WebShellUrlResolver resolver = BackendClient.instance;
                CreateRequestFragment fragment = (CreateRequestFragment) ((DetailsAdapter) reportDetailViewHolder.owner).host;
                CachedAccount account = fragment.account;
                h.m_2 activity = fragment.activity;
                // The request data must hold a ScoutingRequest with a non-null attachmentInfo,
                // otherwise this line throws NullPointerException.
                String webShellNavigationPath = ((ScoutingRequest) fragment.viewModel.requestData.getValue()).attachmentInfo.getWebShellNavigationPath();
                // getClass() makes the click throw NullPointerException when
                // BackendClient.instance is not set, although startLogin itself is called
                // statically.
                resolver.getClass();
                WebShellUrlResolver.startLogin(account, activity, webShellNavigationPath);
                return;
        }
    }
}
