/*
 * Abstract fragment that lists the twelve months of one year for choosing cruises. It reads a
 * CruisesPerYear from the arguments and sets the screen title to that year. setAdapter fills the
 * missing months on the computation thread, then attaches the adapter on the main thread. The
 * subscription is handed to addSubscription. Subclasses handle the choice in onMonthSelected.
 */
package norrerel.carnival.ui.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.CruisesPerMonth;
import norrerel.carnival.model.CruisesPerYear;
import norrerel.carnival.ui.adapter.AddCruisesMonthListAdapter;
import norrerel.carnival.ui.view.utils.SimplePaddingItemDecoration;

public abstract class SelectCruiseMonthFragment extends BaseFragment {

  protected static final String CRUISES_PER_YEAR_ARG = "CRUISES_PER_YEAR_ARG";
  protected static final String CRUISE_SHIP_SLUG_ARG = "CRUISE_SHIP_SLUG_ARG";

  public BasicRecyclerViewBinding binding;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = BasicRecyclerViewBinding.inflate(inflater, container, false);
    View view = binding.getRoot();
    // The argument must be present; the next line dereferences it.
    CruisesPerYear cruisesPerYear = getArguments().getParcelable(CRUISES_PER_YEAR_ARG);

    requireActivity().setTitle(Integer.toString(cruisesPerYear.getYear()));
    // The data is already in the arguments, so no spinner is needed.
    binding.progressBar.setVisibility(View.GONE);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    binding.recyclerView.addItemDecoration(new SimplePaddingItemDecoration(R.dimen.double_margin));
    setAdapter(cruisesPerYear.getCruisesPerMonths());
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  protected void setAdapter(ArrayList<CruisesPerMonth> cruisesPerMonths) {

    // The given list is sorted and extended in place, off the main thread.
    addSubscription(
        Observable
            .just(cruisesPerMonths)
            .map((cruisesPerMonth) -> {
              // Fill in empty entries so that every month of the year is listed.
              Collections.sort(cruisesPerMonth);
              // The sort must put months in ascending order for this gap check. Example with
              // months 3 and 5: i=0 inserts 1, i=1 inserts 2, i=2 matches 3, i=3 inserts 4, i=4
              // matches 5, and i=5 to 11 append 6 to 12, giving twelve entries.
              for (int i = 0; i < 12; i++) {
                if (i < cruisesPerMonth.size()) {
                  if (cruisesPerMonth.get(i).getMonth() != i + 1) {
                    cruisesPerMonth.add(i, new CruisesPerMonth(i + 1, 0));
                  }
                } else {
                  cruisesPerMonth.add(i, new CruisesPerMonth(i + 1, 0));
                }
              }
              return cruisesPerMonth;
            })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                cruisesPerMonth -> binding.recyclerView.setAdapter(new AddCruisesMonthListAdapter(this, cruisesPerMonth)),
                throwable -> {
                }));

  }

  protected int getCruiseYear() {
    // The argument is re-read on each call instead of being cached.
    return ((CruisesPerYear) getArguments().getParcelable(CRUISES_PER_YEAR_ARG)).getYear();
  }

  /*
   * Called when the month has been selected from the user's list of choices
   * @param month int of representing selected month between 1 and 12.
   */
  public abstract void onMonthSelected(int month);
}
