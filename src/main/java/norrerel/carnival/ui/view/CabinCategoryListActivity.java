/*
 * Lists the cabin categories of the cruise ship passed in the intent. The presenter fetches the
 * items and calls setAdapter with them. The RecyclerView's scroll state is captured at save time
 * and restored once after the next adapter is set. A private decoration pads each row by its view
 * type.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.CabinCategory;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.adapter.CabinCategoryListAdapter;
import norrerel.carnival.ui.presenter.CabinCategoryListActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;

@RequiresPresenter(CabinCategoryListActivityPresenter.class)
public class CabinCategoryListActivity extends BaseActivity<CabinCategoryListActivityPresenter>
    implements CabinCategoryListAdapter.Interactor {

  public static final String SHIP_ARG = "SHIP_ARG";

  BasicRecyclerViewBinding binding;
  /**
   * Written in onSaveInstanceState and saved and restored by the generated state saver. It is
   * cleared once applied.
   */
  Parcelable savedLayoutManager;

  public static Intent getActivityStartIntent(Context context, CruiseShip cruiseShip) {
    Intent intent = new Intent(context, CabinCategoryListActivity.class);
    intent.putExtra(SHIP_ARG, cruiseShip);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = BasicRecyclerViewBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setTitle(R.string.cabin_categories);
    binding.recyclerView.setHasFixedSize(true);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    binding.recyclerView.addItemDecoration(new CabinCategoryListItemDecoration());

    // Categories are fetched only on first creation. After recreation, the restore path in
    // restorePageIfNecessary takes over.
    if (savedInstanceState == null) {
      getPresenter().fetchCabinCategories(getShip());
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The layout manager state must be captured before super.onSaveInstanceState, so the state
    // saver writes the current value.
    savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();
    super.onSaveInstanceState(outState);
  }

  public void setAdapter(ArrayList<Object> cabinCategoryListItems) {
    hideProgressBar();
    binding.recyclerView.setAdapter(new CabinCategoryListAdapter(this, cabinCategoryListItems));
    // Restoring runs after the adapter is set, so the saved scroll position applies to the new
    // items.
    restorePageIfNecessary();
  }

  /**
   * Restores the saved layout manager state, if any, and refetches the categories when no
   * adapter is set.
   */
  private void restorePageIfNecessary() {
    if (savedLayoutManager != null) {
      binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);

      if (binding.recyclerView.getAdapter() == null) {
        getPresenter().fetchCabinCategories(getShip());
      }

      // Clearing the field keeps later adapter sets from jumping back to the old position.
      savedLayoutManager = null;
    }
  }

  private CruiseShip getShip() {
    return getIntent().getParcelableExtra(SHIP_ARG);
  }

  protected void hideProgressBar() {
    binding.progressBar.setVisibility(View.GONE);
  }

  @Override
  public void onCabinCategorySelected(CabinCategory cabinCategory) {
    Intent intent = CabinCategoryDetailActivity.getActivityStartIntent(this, cabinCategory);
    startActivity(intent);
  }

  /**
   * Pads the list items depending on their view type.
   */
  private class CabinCategoryListItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int position = parent.getChildAdapterPosition(view);

      int verticalImageMargin = getResources().getDimensionPixelSize(R.dimen.double_margin);
      // The bottom padding for stateroom name rows is half the other sides. For example, a 16px
      // double_margin gives 16px on three sides and 8px below.
      int verticalSideMargin = verticalImageMargin / 2;

      if (parent.getAdapter().getItemViewType(position) == CabinCategoryListAdapter.STATEROOM_NAME_VIEW_TYPE) {
        view.setPadding(verticalImageMargin, verticalImageMargin, verticalImageMargin, verticalSideMargin);
      } else {
        view.setPadding(verticalImageMargin, verticalImageMargin, verticalImageMargin, verticalImageMargin);
      }
    }
  }
}
