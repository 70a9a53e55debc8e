/*
 * Shows the public newsfeed, with all loading done by the presenter named in the annotation. The
 * fragment only leaves the filter action empty and switches to the list view once the base view
 * exists.
 */
package norrerel.carnival.features.newsfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.features.newsfeed.base.NewsfeedListFragment;

@RequiresPresenter(GeneralNewsfeedListFragmentPresenter.class)
public class GeneralNewsfeedListFragment extends NewsfeedListFragment<GeneralNewsfeedListFragmentPresenter> {

    public static GeneralNewsfeedListFragment newInstance() {
        Bundle args = new Bundle();
        GeneralNewsfeedListFragment fragment = new GeneralNewsfeedListFragment();
        // The bundle stays empty because this feed takes no arguments.
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void showFilterDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView, so the views created by the base class exist before the
        // list is shown.
        showNewsfeedListView();
        return view;
    }
}
