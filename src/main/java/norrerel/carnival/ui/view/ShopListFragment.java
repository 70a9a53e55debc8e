/*
 * Lists the shops of one type in one port. The type string titles the activity. The presenter
 * fetches the shops on a fresh start and hands them to setAdapter. Shop taps and the map menu item
 * are forwarded to the host activity through OnFragmentInteractionListener. The list's scroll
 * state is kept in savedLayoutManager across recreation and applied once, after the list is filled
 * again.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evernote.android.state.State;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.Shop;
import norrerel.carnival.ui.adapter.ShopListAdapter;
import norrerel.carnival.ui.presenter.ShopListFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.utils.OneDpMarginItemDecoration;

@RequiresPresenter(ShopListFragmentPresenter.class)
public class ShopListFragment extends
        BaseFragment<ShopListFragmentPresenter> implements
        ShopListAdapter.Interactor {

    private static final String SHOP_TYPE_ARG = "SHOP_TYPE_ARG";
    private static final String PORT_ARG = "PORT_ARG";

    /**
     * Set on save only when it is still null, and cleared after it has been applied. This way, a
     * restored position not yet applied is not overwritten by the empty list's state if the
     * fragment is saved again before shops arrive.
     */
    @State Parcelable savedLayoutManager;
    private OnFragmentInteractionListener fragmentInteractionListener;

    BasicRecyclerViewBinding binding;

    public ShopListFragment() {

    }

    public static ShopListFragment newInstance(Port port, String shopType) {
        Bundle args = new Bundle();
        args.putParcelable(PORT_ARG, port);
        args.putString(SHOP_TYPE_ARG, shopType);
        ShopListFragment fragment = new ShopListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is checked. The cast uses requireActivity(), and a host that
        // does not implement the interface fails at attach time.
        if (context instanceof Activity){
            try {
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BasicRecyclerViewBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        setHasOptionsMenu(true);
        requireActivity().setTitle(getArguments().getString(SHOP_TYPE_ARG));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new OneDpMarginItemDecoration());
        showProgressBar();
        // Shops are fetched only on a fresh creation; after recreation no fetch is requested here.
        if (savedInstanceState == null) {
            getPresenter().fetchShops(getArguments().getParcelable(PORT_ARG), getArguments().getString(SHOP_TYPE_ARG));
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, which is why onSaveInstanceState checks binding for null before
        // reading the layout manager.
        binding = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The map/list menu is inflated only while online; offline, no menu items are added.
        if (isOnline()){
            inflater.inflate(R.menu.list_map_menu, menu);
            menu.findItem(R.id.show_map).setVisible(true);
            menu.findItem(R.id.show_list).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item returns false, so it is left for other handlers.
        if (item.getItemId() == R.id.show_map) {
            fragmentInteractionListener.onMapOptionSelected(getArguments().getString(SHOP_TYPE_ARG));
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (binding != null && savedLayoutManager == null) {
            savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentInteractionListener = null;
    }

    /**
     * The progress bar is hidden even for a null or empty result; in that case no adapter is set.
     */
    public void setAdapter(List<Shop> shops) {
        hideProgressBar();
        if (shops != null && !shops.isEmpty()) {
            binding.recyclerView.setAdapter(new ShopListAdapter(this, shops));
        }
        // The scroll state is restored after the adapter is set, so the saved position applies to
        // a list that already has items.
        restorePageIfNecessary();
    }

    private void restorePageIfNecessary() {
        if (savedLayoutManager != null) {
            binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
            savedLayoutManager = null;
        }
    }

    public void showProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onShopSelected(Shop shop) {
        fragmentInteractionListener.onShopSelected(shop);
    }

    public interface OnFragmentInteractionListener {
        void onShopSelected(Shop shop);
        void onMapOptionSelected(String shopType);
    }

}
