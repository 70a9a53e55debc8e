/*
 * Shows one map image for either a Deck or a Shop. Each factory stores its object under its own
 * argument key; onCreateView inflates the binding, picks the loader by which key is present and
 * passes the image view to GlideUtil. The binding is valid only from onCreateView until
 * onDestroyView.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import norrerel.carnival.databinding.ImageMapFragmentBinding;
import norrerel.carnival.model.database.Deck;
import norrerel.carnival.model.database.Shop;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.utils.glide.GlideUtil;

public class ImageMapFragment extends BaseFragment {
    ImageMapFragmentBinding binding;

    /**
     * Each factory sets just one of these keys, so onCreateView can tell which kind of map to
     * load.
     */
    public static final String DECK_ARG = "DECK_ARG";
    public static final String SHOP_ARG = "SHOP_ARG";

    public static ImageMapFragment newInstance(Deck deck){
        ImageMapFragment fragment = new ImageMapFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DECK_ARG, deck);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ImageMapFragment newInstance(Shop shop){
        ImageMapFragment fragment = new ImageMapFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SHOP_ARG, shop);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ImageMapFragmentBinding.inflate(inflater, container, false);

        // The deck key is checked first. If neither key is present, no image is loaded and the
        // view stays empty. Arguments must be set, as the factories do.
        if(getArguments().containsKey(DECK_ARG)){
            loadDeckMap((Deck) getArguments().getParcelable(DECK_ARG));
        }
        else if(getArguments().containsKey(SHOP_ARG)){
            loadShopMap((Shop) getArguments().getParcelable(SHOP_ARG));
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so the fragment does not hold the destroyed views; the binding must not be used
        // after this.
        binding = null;
    }

    private void loadDeckMap(Deck deck){
        GlideUtil.loadDeckMap(deck, binding.mapImage);
    }

    private void loadShopMap(Shop shop){
        GlideUtil.loadShopMapImage(shop, binding.mapImage);
    }
}
