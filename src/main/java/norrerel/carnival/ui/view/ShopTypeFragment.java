/*
 * Lists shop categories for one port in a single-column grid and reports taps and the map menu
 * choice to its host activity. The port comes in the arguments, and the presenter fetches the
 * types on first creation. The result comes back through setAdapter, which hides the progress bar
 * and installs a TypeListAdapter. The host must implement OnFragmentInteractionListener, which is
 * bound on attach and cleared on detach.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.adapter.TypeListAdapter;
import norrerel.carnival.ui.presenter.ShopTypeFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.utils.EvenPaddingItemDecoration;
import norrerel.carnival.utils.MutablePair;
import norrerel.carnival.utils.ShopTypeEnum;

@RequiresPresenter(ShopTypeFragmentPresenter.class)
public class ShopTypeFragment extends BaseFragment<ShopTypeFragmentPresenter> implements TypeListAdapter.Interactor {
    public static final String PORT_ARG = "PORT_ARG";
    private OnFragmentInteractionListener fragmentInteractionListener;
    BasicRecyclerViewBinding binding;

    public static ShopTypeFragment newInstance(Port port) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PORT_ARG, port);
        ShopTypeFragment fragment = new ShopTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is only tried when attached to an activity, and a host without the listener
        // fails at once with a message naming it.
        if (context instanceof Activity) {
            try {
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(
                        context + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BasicRecyclerViewBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        setHasOptionsMenu(true);
        requireActivity().setTitle(R.string.shopping);
        // A grid with a span count of one lays the types out as a single column.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        binding.recyclerView.addItemDecoration(new EvenPaddingItemDecoration(R.dimen.triple_margin));
        showProgressBar();
        // The fetch starts only on first creation, so no new request is made here after
        // recreation.
        if (savedInstanceState == null) {
            getPresenter().fetchShopTypes((Port) getArguments().getParcelable(PORT_ARG));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on the binding is null, so the progress bar and adapter helpers below must
        // only be called while the view exists.
        binding = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // When offline no menu is inflated, so the map option never appears.
        if (isOnline()) {
            inflater.inflate(R.menu.list_map_menu, menu);
            MenuItem mapMenuItem = menu.findItem(R.id.show_map);
            mapMenuItem.setVisible(true);
            menu.findItem(R.id.show_list).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.show_map) {
            fragmentInteractionListener.onMapOptionSelected();
            return true;
        }
        // Returning false lets other handlers process any item other than the map option.
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached activity, and tap or menu
        // callbacks after this would fail on null.
        fragmentInteractionListener = null;
    }

    @Override
    public void onTypeSelected(String shopType) {
        // The host in this code answers by replacing this fragment with the shop list for that
        // type.
        fragmentInteractionListener.onTypeSelected(shopType);
    }

    @Override
    public int getIconForType(String type) {
        return ShopTypeEnum.getIconResource(type);
    }

    public void showProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * False when no adapter has been set yet; otherwise whatever the adapter's isPopulated
     * reports.
     */
    public boolean isAdapterPopulated() {
        return getAdapter() != null && getAdapter().isPopulated();
    }

    public TypeListAdapter getAdapter() {
        return (TypeListAdapter) binding.recyclerView.getAdapter();
    }

    public void setAdapter(List<MutablePair<String, Integer>> allPairs) {
        // A null or empty list is ignored, so the progress bar stays visible and any adapter set
        // earlier is kept.
        if (allPairs != null && !allPairs.isEmpty()) {
            hideProgressBar();
            binding.recyclerView.setAdapter(new TypeListAdapter(this, allPairs));
        }
    }

    public interface OnFragmentInteractionListener {
        void onTypeSelected(String shopType);

        void onMapOptionSelected();
    }
}
