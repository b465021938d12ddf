/*
 * A fragment lifecycle callback that handles one view creation only. When the view of the watched
 * fragment is created, it unregisters itself from that FragmentManager and passes the view and the
 * container to TagBoardPagerAdapter.attachView.
 */
package app.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sap.sports.scoutone.application.fragment.TagBoardPagerAdapter;

/**
 * Puts a page fragment's view into its page container as soon as the view has been created.
 */
public final class FragmentViewAttacher extends FragmentManager.FragmentLifecycleCallbacks {
    public final TagBoardPagerAdapter adapter;
    public final Fragment fragment;
    public final FrameLayout container;

    public FragmentViewAttacher(TagBoardPagerAdapter adapter, Fragment fragment, FrameLayout container) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        // The callback fires for every fragment of the manager, so this identity check lets only
        // the watched fragment through.
        if (f == fragment) {
            // Unregistering before attaching makes this instance one-shot, so a later recreation
            // of the fragment's view is not handled here.
            fm.unregisterFragmentLifecycleCallbacks(this);
            TagBoardPagerAdapter.attachView(v, container);
        }
    }
}
