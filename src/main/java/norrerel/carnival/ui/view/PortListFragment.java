/*
 * Searchable list of the ports in one destination; the selection is passed to the host activity.
 * The destination name and an optional filter from the arguments drive a one-time presenter fetch.
 * The presenter's results then arrive through setPortsListAdapter. Search text flows from the
 * SearchView subscription into searchQuery and the adapter's filter, and searchQuery survives
 * recreation so that it can be re-applied. The host must be a BaseActivity that implements
 * OnFragmentInteractionListener.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evernote.android.state.State;
import com.jakewharton.rxbinding.support.v7.widget.RxSearchView;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.PortAnalytics;
import norrerel.carnival.databinding.PortListFragmentBinding;
import norrerel.carnival.model.database.Destination;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.adapter.PortListAdapter;
import norrerel.carnival.ui.presenter.PortListFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.utils.OneDpMarginItemDecoration;

@RequiresPresenter(PortListFragmentPresenter.class)
public class PortListFragment extends BaseFragment<PortListFragmentPresenter> {

    /**
     * Argument keys written by newInstance; getDestination and onCreateView read them without null
     * checks, so the fragment must be created through these factories.
     */
    private static final String DESTINATION_ARG = "DESTINATION_ARG";
    private static final String FILTER_ARG = "FILTER_ARG";

    PortListFragmentBinding binding;
    /**
     * Set in onAttach and cleared in onDetach; onPortSelected uses it without a null check.
     */
    private OnFragmentInteractionListener fragmentInteractionListener;

    @State
    Parcelable savedLayoutManager;

    /**
     * Current search text. It is set by every SearchView change and re-applied when the adapter is
     * created or gets new ports.
     */
    @State
    String searchQuery;

    public interface OnFragmentInteractionListener {
        void onPortSelected(Port port);
    }

    public static PortListFragment newInstance(final Destination destination) {
        final Bundle args = new Bundle();
        args.putParcelable(DESTINATION_ARG, destination);
        final PortListFragment fragment = new PortListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With this factory, the filter is passed to fetchPorts; the other factory leaves it null.
     */
    public static PortListFragment newInstance(final Destination destination, final String filter) {
        final Bundle args = new Bundle();
        args.putParcelable(DESTINATION_ARG, destination);
        args.putString(FILTER_ARG, filter);
        final PortListFragment fragment = new PortListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = PortListFragmentBinding.inflate(inflater, container, false);
        final View view = binding.getRoot();

        // The host's toolbar is replaced with this fragment's own. The cast throws if the host is
        // not a BaseActivity.
        BaseActivity activity = (BaseActivity) requireActivity();
        activity.setSupportActionBar(binding.toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        activity.getSupportActionBar()
            .setTitle(Html.fromHtml("<font color=\"#38526B\">" + getDestination().getName() + "</font>"));

        showProgressBar();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new OneDpMarginItemDecoration());
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                // Only real scrolling hides the keyboard; callbacks with dy of 0 are ignored.
                if (dy != 0) {
                    hideKeyboard();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Ports are fetched only on first creation, not after recreation.
        if (savedInstanceState == null) {
            getPresenter().fetchPorts(getDestination().getName(), getArguments().getString(FILTER_ARG));
        }
        // The subscription is made before the saved query is put back into the SearchView, so
        // restoring the text also goes through the same filter path.
        startSearchObservable();

        if (!TextUtils.isEmpty(searchQuery)) {
            binding.searchView.setQuery(searchQuery, false);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared because the view is gone; the show, hide, adapter and search methods dereference
        // binding and must not run until onCreateView runs again.
        binding = null;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            try {
                // The host activity must implement the listener; a failed cast is rethrown with a
                // message naming the context.
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (final ClassCastException e) {
                throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentInteractionListener = null;
    }

    private Destination getDestination() {
        return getArguments().getParcelable(DESTINATION_ARG);
    }

    public void showProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * On the first call, this creates the adapter and re-applies any saved query. For example, 12
     * ports with searchQuery "bay" become a new adapter filtered by "bay". On later calls, the
     * ports and the query are handed to setPorts.
     */
    public void setPortsListAdapter(List<Port> ports) {
        hideProgressBar();
        if (getAdapter() == null) {
            binding.recyclerView.setAdapter(new PortListAdapter(this, ports));
            if (!TextUtils.isEmpty(searchQuery)) {
                getAdapter().getFilter().filter(searchQuery);
            }
        }
        else {
            getAdapter().setPorts(ports, searchQuery);
        }
    }

    @Nullable
    public PortListAdapter getAdapter() {
        return (PortListAdapter) binding.recyclerView.getAdapter();
    }

    /**
     * False both when no adapter exists yet and when it holds zero items.
     */
    public boolean isAdapterPopulated() {
        return getAdapter() != null && getAdapter().getItemCount() > 0;
    }

    public void onPortSelected(final Port port) {
        // The search analytics event is logged only when the port was picked while a query was
        // entered.
        if (!TextUtils.isEmpty(searchQuery)) {
            PortAnalytics.logPortSearch(getContext(), port, getDestination());
        }
        fragmentInteractionListener.onPortSelected(port);
    }

    private void startSearchObservable() {
        addSubscription(RxSearchView.queryTextChangeEvents(binding.searchView)
                            .subscribe((searchViewQueryTextEvent) -> {
                                // Stored before filtering so the query is kept for recreation and
                                // for later port updates.
                                searchQuery = searchViewQueryTextEvent.queryText().toString();
                                search(searchQuery);
                                if (searchViewQueryTextEvent.isSubmitted()) {
                                    hideKeyboard();
                                }
                            }, this::showGenericErrorDialog));
    }

    public void search(String text) {
        // Before the adapter exists this does nothing; setPortsListAdapter applies searchQuery
        // once the ports arrive.
        if (getAdapter() != null) {
            getAdapter().getFilter().filter(text);
        }
    }
}
