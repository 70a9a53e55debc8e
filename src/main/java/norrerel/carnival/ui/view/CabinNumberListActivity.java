/*
 * Lists the cabin numbers of one cabin category and opens the detail of the number that is tapped.
 * On first creation the category is taken from the start intent and passed to the presenter, which
 * fetches the numbers and delivers them through setAdapter. Before the state is saved, the list on
 * screen is handed back to the presenter, so a recreated activity does not fetch again.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.CabinCategory;
import norrerel.carnival.model.CabinNumber;
import norrerel.carnival.ui.adapter.CabinNumberListAdapter;
import norrerel.carnival.ui.presenter.CabinNumberListActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.utils.OneDpMarginItemDecoration;

/**
 * The cabin numbers of one cabin category. A tapped number opens its detail.
 */
@RequiresPresenter(CabinNumberListActivityPresenter.class)
public class CabinNumberListActivity extends BaseActivity<CabinNumberListActivityPresenter>
    implements CabinNumberListAdapter.Interactor {

  /**
   * Intent extra key under which the CabinCategory Parcelable travels; getActivityStartIntent and
   * onCreate must use the same key.
   */
  public static final String CABIN_CATEGORY_ARG = "CABIN_CATEGORY_ARG";

  BasicRecyclerViewBinding binding;

  /**
   * Callers should build the intent here so that the extra is put under the key onCreate reads.
   */
  public static Intent getActivityStartIntent(Context context, CabinCategory cabinCategory) {
    Intent intent = new Intent(context, CabinNumberListActivity.class);
    intent.putExtra(CABIN_CATEGORY_ARG, cabinCategory);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = BasicRecyclerViewBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setTitle(R.string.cabin_numbers);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The decoration adds a one-dp margin between the rows.
    binding.recyclerView.addItemDecoration(new OneDpMarginItemDecoration());

    // Fetched only on first creation. A recreated activity gets the numbers the presenter kept
    // through saveCabinNumbers.
    if (savedInstanceState == null) {
      getPresenter().fetchCabinNumbers(getIntent().getParcelableExtra(CABIN_CATEGORY_ARG));
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Skipped while no adapter has been set, that is before the first result arrives.
    if (getAdapter() != null) {
      // The presenter keeps the current list, so after recreation it can be shown again without a
      // new fetch.
      getPresenter().saveCabinNumbers(getAdapter().getCabinNumbers());
    }
    super.onSaveInstanceState(outState);
  }

  public void setAdapter(ArrayList<CabinNumber> cabinNumbers) {
    binding.progressBar.setVisibility(View.GONE);
    // Each call installs a new adapter, replacing whatever list was shown before.
    binding.recyclerView.setAdapter(new CabinNumberListAdapter(this, cabinNumbers));
  }

  private CabinNumberListAdapter getAdapter() {
    return (CabinNumberListAdapter) binding.recyclerView.getAdapter();
  }

  @Override
  public void onCabinNumberSelected(CabinNumber cabinNumber) {
    // Opens the detail of the tapped number, passing the CabinNumber through the intent.
    startActivity(CabinNumberDetailActivity.getActivityStartIntent(this, cabinNumber));
  }
}
