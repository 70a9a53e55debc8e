/*
 * Shows the deck cams of one cruise ship passed in the start intent under CRUISE_SHIP_ARG.
 * onCreate titles the screen with the ship name, shows the progress bar from CamsActivity and asks
 * the presenter to fetch cams by the ship's slug.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.presenter.ShipCamsActivityPresenter;
import norrerel.carnival.ui.view.base.CamsActivity;

@RequiresPresenter(ShipCamsActivityPresenter.class)
public class ShipCamsActivity extends CamsActivity<ShipCamsActivityPresenter> {
  public static final String CRUISE_SHIP_ARG = "CRUISE_SHIP_ARG";

  public static Intent getActivityStartIntent(Activity activity, CruiseShip cruiseShip) {
    Intent intent = new Intent(activity, ShipCamsActivity.class);
    intent.putExtra(CRUISE_SHIP_ARG, cruiseShip);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set the initial title
    Intent intent = getIntent();
    CruiseShip cruiseShip = intent.getParcelableExtra(CRUISE_SHIP_ARG);
    if (cruiseShip != null) {
      this.setTitle(cruiseShip.getName() + " Deck Cams");
    } else {
      this.setTitle("Deck Cams");
    }
    showProgressBar();
    // The fetch runs only on first creation and only when a ship was passed; without a ship the
    // screen keeps the generic title and no request is made.
    if (savedInstanceState == null && cruiseShip != null) {
      getPresenter().fetchDeckCams(cruiseShip.getSlug());
    }
  }
}
