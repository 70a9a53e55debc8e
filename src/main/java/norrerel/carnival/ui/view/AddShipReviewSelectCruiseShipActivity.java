/*
 * A ship picker that leads into writing a ship review. Picking a ship starts the ship review
 * screen with that ship's slug and id. When that screen returns RESULT_OK, this picker also
 * returns RESULT_OK with an empty intent and finishes, so its caller sees a single success. Any
 * other result leaves the picker open.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import norrerel.carnival.model.database.CruiseShip;

public class AddShipReviewSelectCruiseShipActivity extends SelectCruiseShipActivity {
  protected static final int REQUEST_CODE_ADD_REVIEW = 1;

  public static Intent getActivityStartIntent(Context context) {
    return new Intent(context, AddShipReviewSelectCruiseShipActivity.class);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == REQUEST_CODE_ADD_REVIEW) {
        final Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
      }
    }
  }

  @Override
  public void onCruiseShipSelected(CruiseShip cruiseShip) {
    startActivityForResult(AddShipReviewActivity.getActivityStartIntent(this,
        cruiseShip.getSlug(), cruiseShip.getId()), REQUEST_CODE_ADD_REVIEW);
  }
}
