/*
 * Runs a two-step picker that returns a cruise ship to the activity that started it. It first
 * shows CruiseLinesListFragment in the single fragment container. When onCruiseLineSelected fires,
 * it swaps in CruiseShipsListFragment for that line's slug. onCruiseShipSelected then puts the
 * chosen ship in the result under CRUISE_SHIP_RESULT_ARG with RESULT_OK and finishes, so callers
 * should start it for a result and read that key.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import norrerel.carnival.R;
import norrerel.carnival.model.database.CruiseLine;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.base.SelectCruiseLineFragment;
import norrerel.carnival.ui.view.base.SelectCruiseShipFragment;

public class SelectCruiseShipActivity extends BaseActivity implements SelectCruiseLineFragment.OnFragmentInteractionListener,
    SelectCruiseShipFragment.OnFragmentInteractionListener {
  public static final String CRUISE_SHIP_RESULT_ARG = "CRUISE_SHIP_RESULT_ARG";

  public static Intent getActivityStartIntent(Context context) {
    return new Intent(context,  SelectCruiseShipActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.single_fragment_view);
    getSupportActionBar().setBackgroundDrawable(getDrawable(R.color.white));
    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#38526B\">" + getString(R.string.app_name) + "</font>"));

    // The fragment is added only on first creation, because after recreation the fragment manager
    // restores the shown fragment and adding it again would stack a duplicate.
    if(savedInstanceState == null) {
      showFirstFragment();
    }
  }

  protected void showFirstFragment() {
    showCruiseLineFragment();
  }

  protected void showFragment(Fragment fragment) {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().
        beginTransaction();

    // When a fragment is already shown, the new one goes on the back stack so Back returns to the
    // cruise line list; the first fragment is not stacked, so Back from it leaves the activity.
    if (getSupportFragmentManager().getFragments() != null &&
        !getSupportFragmentManager().getFragments().isEmpty() ) {
      fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
          .replace(getFragmentViewId(), fragment)
          .addToBackStack(null);
    }
    else {
      fragmentTransaction.replace(getFragmentViewId(), fragment);
    }

    fragmentTransaction.commit();
  }

  protected void showCruiseLineFragment() {
    showFragment(CruiseLinesListFragment.newInstance());
  }

  @Override
  public void onCruiseLineSelected(CruiseLine cruiseLine) {
    showFragment(CruiseShipsListFragment.newInstance(cruiseLine.getSlug()));
  }

  @Override
  public void onCruiseShipSelected(CruiseShip cruiseShip) {
    Intent intent = new Intent();
    intent.putExtra(CRUISE_SHIP_RESULT_ARG, cruiseShip);
    setResult(RESULT_OK, intent);
    finish();
  }

  private int getFragmentViewId() {
    return R.id.fragment_container;
  }
}
