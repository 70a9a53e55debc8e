/*
 * Shows the offline image map for one shop in a single-fragment screen. The shop travels as a
 * parcelable intent extra, gives the screen its title and is handed to ImageMapFragment, which is
 * added only when the activity is first created.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import norrerel.carnival.R;
import norrerel.carnival.model.database.Shop;
import norrerel.carnival.ui.view.base.BaseActivity;

public class ShopOfflineMapActivity extends BaseActivity {
    private static final String SHOP_ARG = "SHOP_ARG";

    /**
     * Start this screen through this intent, because onCreate needs the shop extra under SHOP_ARG
     * and reads its name at once.
     */
    public static Intent getActivityStartIntent(Context context, Shop shop) {
        Intent intent = new Intent(context, ShopOfflineMapActivity.class);
        intent.putExtra(SHOP_ARG, shop);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_fragment_view);
        Shop shop = getIntent().getParcelableExtra(SHOP_ARG);
        setTitle(shop.getName());
        // On recreation the fragment manager restores the existing map fragment, so adding it
        // again here would put a second copy in the container.
        if (savedInstanceState == null) {
            showFragment(shop);
        }
    }

    private void showFragment(Shop shop) {
        getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_NONE)
                .replace(R.id.fragment_container, ImageMapFragment.newInstance(shop))
                .commit();
    }
}
