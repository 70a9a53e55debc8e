/*
 * Shows destinations in a list and hands a tapped one to the host activity. On first creation the
 * presenter fetches with the filter from the arguments, or null without arguments. It answers
 * through setDestinationsListAdapter, which hides the progress bar shown in onCreateView. The
 * adapter calls back into onDestinationSelected, which passes the destination to the listener
 * taken from the activity in onAttach.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.DestinationListFragmentBinding;
import norrerel.carnival.model.database.Destination;
import norrerel.carnival.ui.adapter.DestinationsListAdapter;
import norrerel.carnival.ui.presenter.DestinationListFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.utils.OneDpMarginItemDecoration;

/**
 * List of destinations, the first step of picking a port. The optional filter ("EXCURSION" or
 * "SHOPPING") keeps only destinations with excursions or shops. A tapped destination is forwarded
 * to the host activity, which must implement OnFragmentInteractionListener.
 */
@RequiresPresenter(DestinationListFragmentPresenter.class)
public class DestinationListFragment extends BaseFragment<DestinationListFragmentPresenter> {

    private static final String FILTER_ARG = "FILTER_ARG";

    /**
     * Set in onCreateView and cleared in onDestroyView, so the view methods below need a live
     * view.
     */
    DestinationListFragmentBinding binding;
    private OnFragmentInteractionListener fragmentInteractionListener;

    public interface OnFragmentInteractionListener {
        void onDestinationSelected(Destination destination);
    }

    /**
     * Without arguments the fetch gets a null filter, which keeps every destination.
     */
    public static DestinationListFragment newInstance() {
        return new DestinationListFragment();
    }

    public static DestinationListFragment newInstance(@SelectPortActivity.PortFilter String filter) {
        final Bundle args = new Bundle();
        args.putString(FILTER_ARG, filter);
        final DestinationListFragment fragment = new DestinationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DestinationListFragmentBinding.inflate(inflater, container, false);
        final View view = binding.getRoot();

        // Assumes the host is a BaseActivity; the toolbar from this fragment's layout becomes the
        // activity's action bar.
        BaseActivity activity = (BaseActivity) requireActivity();
        activity.setSupportActionBar(binding.toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The HTML font tag colours the title text.
        activity.getSupportActionBar()
            .setTitle(Html.fromHtml("<font color=\"#38526B\">" + getString(R.string.ports) + "</font>"));

        // Stays visible until setDestinationsListAdapter delivers the list.
        showProgressBar();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new OneDpMarginItemDecoration());
        // Fetch only on first creation, so a rotation does not refetch.
        if (savedInstanceState == null) {
            getPresenter().fetchDestinations(getArguments() == null ? null : getArguments().getString(FILTER_ARG));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed views are not held until the next onCreateView.
        binding = null;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            try {
                // The cast is checked here so a wrong host fails at attach with a clear message,
                // not at the first tap.
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (final ClassCastException e) {
                throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host so a detached fragment does not keep the activity.
        fragmentInteractionListener = null;
    }

    public void showProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * The first delivery creates the adapter; later deliveries swap its data.
     */
    public void setDestinationsListAdapter(List<Destination> destinations) {
        hideProgressBar();
        // Null on a fresh view, including one rebuilt after onDestroyView.
        if (getAdapter() == null) {
            binding.recyclerView.setAdapter(new DestinationsListAdapter(this, destinations));
        } else {
            getAdapter().setDestinations(destinations);
        }
    }

    public DestinationsListAdapter getAdapter() {
        return (DestinationsListAdapter) binding.recyclerView.getAdapter();
    }

    /**
     * False both before any delivery and after an empty list.
     */
    public boolean isAdapterPopulated() {
        return getAdapter() != null && getAdapter().getItemCount() > 0;
    }

    /**
     * Called by the adapter, which was given this fragment when it was created.
     */
    public void onDestinationSelected(final Destination destination) {
        fragmentInteractionListener.onDestinationSelected(destination);
    }
}
