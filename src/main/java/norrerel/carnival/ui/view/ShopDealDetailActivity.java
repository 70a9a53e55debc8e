/*
 * Displays one shop deal, passed as a Parcelable extra packed by getActivityStartIntent, under a
 * fixed title. It fills the deal's title and description text, and loads its image through
 * GlideUtil.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import norrerel.carnival.R;
import norrerel.carnival.databinding.ShopDealDetailActivityBinding;
import norrerel.carnival.model.database.ShopDeal;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.glide.GlideUtil;

public class ShopDealDetailActivity extends BaseActivity {

    private static final String DEAL_ARG = "DEAL_ARG";

    public static Intent getActivityStartIntent(Context context, ShopDeal deal) {
        Intent intent = new Intent(context, ShopDealDetailActivity.class);
        intent.putExtra(DEAL_ARG, deal);
        return intent;
    }

    ShopDealDetailActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ShopDealDetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(R.string.ship_mate_deal);

        // Read after setContentView so the binding views exist when the fields are filled.
        ShopDeal deal = getIntent().getParcelableExtra(DEAL_ARG);
        binding.dealTitle.setText(deal.getTitle());
        binding.dealDescription.setText(deal.getDescription());
        // An empty or null image URL skips loading, and the image view is left as the layout
        // defines it.
        if (!TextUtils.isEmpty(deal.getImageUrl())) {
            GlideUtil.loadShopDealImage(deal, binding.dealImage);
        }
    }
}
