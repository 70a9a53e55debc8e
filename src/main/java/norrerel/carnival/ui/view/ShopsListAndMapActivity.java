/*
 * Routes between the shop type list, per-type shop lists and the shops map for the port carried in
 * the intent, acting as listener for both list fragments. Each screen change goes through
 * showFragment, which adds a back-stack entry only once a fragment is already present, so Back
 * walks back through the screens and leaves from the first one. Shop taps open the detail screen
 * with the same port and the source from the intent.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import norrerel.carnival.R;
import norrerel.carnival.analytics.Source;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.Shop;
import norrerel.carnival.ui.view.base.BaseActivityNoPresenter;

/**
 * Hosts the shop screens for one port; both start intents carry the port under PORT_ARG, and
 * START_FRAG_ARG names the first screen: the shop types list or the map.
 */
public class ShopsListAndMapActivity extends BaseActivityNoPresenter
        implements ShopTypeFragment.OnFragmentInteractionListener, ShopListFragment.OnFragmentInteractionListener {
    private static final String PORT_ARG = "PORT_ARG";
    private static final String SOURCE_ARG = "SOURCE_ARG";
    private static final String START_FRAG_ARG = "START_FRAG_ARG";
    private static final String SHOP_TYPE_FRAG = "SHOP_TYPE_FRAG";
    private static final String MAP_FRAG = "MAP_FRAG";
    /**
     * Saved and restored across recreation by the matching state saver.
     */
    boolean showingBack;

    public static Intent getShopListIntent(Context context, Port port, Source source) {
        Intent intent = new Intent(context, ShopsListAndMapActivity.class);
        intent.putExtra(PORT_ARG, port);
        intent.putExtra(SOURCE_ARG, source);
        intent.putExtra(START_FRAG_ARG, SHOP_TYPE_FRAG);
        return intent;
    }

    /**
     * No source is put here, so shops opened from a screen started this way pass a null source to
     * the detail screen.
     */
    public static Intent getShopMapIntent(Context context, Port port) {
        Intent intent = new Intent(context, ShopsListAndMapActivity.class);
        intent.putExtra(PORT_ARG, port);
        intent.putExtra(START_FRAG_ARG, MAP_FRAG);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_fragment_view);
        // After recreation the fragment manager restores the shown fragment and the back stack, so
        // nothing is added again.
        if (savedInstanceState != null) {
            return;
        }
        // Opens the fragment the intent names for the intent's port; the map by default.
        if (SHOP_TYPE_FRAG.equals(getIntent().getStringExtra(START_FRAG_ARG))) {
            showFragment(ShopTypeFragment.newInstance(getPort()), SHOP_TYPE_FRAG);
        } else {
            showShopsMapFragment();
        }
    }

    @Override
    public void onTypeSelected(String shopType) {
        // The shop type doubles as the fragment tag and the back-stack entry name.
        showFragment(ShopListFragment.newInstance(getPort(), shopType), shopType);
    }

    @Override
    public void onMapOptionSelected() {
        showShopsMapFragment();
    }

    @Override
    public void onMapOptionSelected(String shopType) {
        // The filtered map shares the MAP_FRAG tag with the unfiltered one.
        showFragment(ShopsMapFragment.newInstance(getPort(), shopType), MAP_FRAG);
    }

    @Override
    public void onShopSelected(Shop shop) {
        startActivity(ShopDetailActivity.getActivityStartIntent(this, getPort(), shop,
                (Source) getIntent().getSerializableExtra(SOURCE_ARG)));
    }

    private void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Example: the first call finds an empty container and does a plain replace with no
        // back-stack entry; a later call, such as picking a type, replaces with an open transition
        // and records an entry, so Back pops to the type list.
        if (getSupportFragmentManager().findFragmentById(getFragmentViewId()) != null) {
            transaction
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(getFragmentViewId(), fragment, tag)
                    .addToBackStack(tag);
        } else {
            transaction
                    .replace(getFragmentViewId(), fragment, tag);
        }
        transaction.commit();
    }

    private void showShopsMapFragment() {
        showFragment(ShopsMapFragment.newInstance(getPort()), MAP_FRAG);
    }

    /**
     * Read from the intent on each call rather than cached, so every screen uses the same port.
     */
    private Port getPort() {
        return getIntent().getParcelableExtra(PORT_ARG);
    }

    private int getFragmentViewId() {
        return R.id.fragment_container;
    }
}
