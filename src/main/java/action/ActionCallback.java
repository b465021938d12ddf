package action;

import android.view.View;

import app.eventlist.ClickDispatcher;

import com.sap.sports.scoutone.application.ConsentViewer;

/**
 * Delayed action posted on a view. Kind 14 offers the accept button of a consent viewer once its
 * text has been shown for a moment.
 */
public final class ActionCallback implements Runnable {
    public final int kind;
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 1 lays a carousel out again after its view's bounds changed.
        if (kind == 1) {
            ((com.google.android.material.carousel.CarouselLayoutManager) target).requestLayout();
        }
        // Kinds 2 and 3 show the requests now stored on the rows of an event list.
        if (kind == 2) {
            app.eventlist.EventListAdapter adapter = (app.eventlist.EventListAdapter) target;
            adapter.refreshRequests((java.util.List) app.lineup.RequestCache.fromDatabase(adapter.listener).loadCachedList());
        }
        if (kind == 3) {
            app.eventlist.MinoLorAdapter adapter = (app.eventlist.MinoLorAdapter) target;
            adapter.refreshRequests((java.util.List) app.lineup.RequestCache.fromDatabase(adapter.getAccount()).loadCachedList());
        }
        if (kind == 14) {
            ConsentViewer viewer = (ConsentViewer) target;
            viewer.acceptButton.setOnClickListener(new ClickDispatcher(2, viewer));
            viewer.acceptButton.setVisibility(View.VISIBLE);
        }
    }
}
