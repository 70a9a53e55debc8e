/*
 * Binds one shop card: its image through GlideUtil, a white type icon looked up from the shop's
 * type name, the name, and two labels shown or hidden from the shop's data.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.databinding.ShopListItemBinding;
import norrerel.carnival.model.database.Shop;
import norrerel.carnival.utils.ShopTypeEnum;
import norrerel.carnival.utils.glide.GlideUtil;

public class ShopItemViewHolder extends RecyclerView.ViewHolder {

    public ShopListItemBinding binding;

    public ShopItemViewHolder(View view) {
        super(view);
        binding = ShopListItemBinding.bind(view);
        // Marks the whole card clickable so touches register on it.
        view.setClickable(true);
    }

    public void bind(Shop shop) {
        GlideUtil.loadShopImage(shop, binding.shopImage);
        binding.shopTypeIcon.setImageResource(ShopTypeEnum.getIconWhiteResource(shop.getTypeName()));
        binding.shopName.setText(shop.getName());
        // The deal label shows when the shop has at least one deal; a null deal list is treated
        // like an empty one and hides it.
        if (shop.getShopDeals() == null || shop.getShopDeals().isEmpty()) {
            binding.dealName.setVisibility(View.GONE);
        } else {
            binding.dealName.setVisibility(View.VISIBLE);
        }
        // The approved tag depends on isPremium alone and is set on every bind, so recycled cards
        // stay in step.
        if (shop.isPremium()) {
            binding.norreRelApprovedTag.setVisibility(View.VISIBLE);
        } else {
            binding.norreRelApprovedTag.setVisibility(View.GONE);
        }
    }
}
