/*
 * Runs a picker that returns either a destination or a port to the activity that started it.
 * DestinationListFragment is shown first. In destination-only mode, a selection finishes with the
 * Destination under DESTINATION_RESULT_ARG. Otherwise PortListFragment is pushed for that
 * destination, and a port choice finishes with the Port under PORT_RESULT_ARG. The mode lives in
 * the static destinationOnly flag, which the start-intent builders set and onCreate refreshes from
 * the intent extra.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.StringDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import norrerel.carnival.R;
import norrerel.carnival.model.database.Destination;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.view.base.BaseActivity;

public class SelectPortActivity extends BaseActivity implements DestinationListFragment.OnFragmentInteractionListener,
    PortListFragment.OnFragmentInteractionListener {
  public static final String DESTINATION_RESULT_ARG = "DESTINATION_RESULT_ARG";
  public static final String PORT_RESULT_ARG = "PORT_RESULT_ARG";
  public static final String EXCURSION = "EXCURSION";
  public static final String SHOPPING = "SHOPPING";
  /**
   * The flag is static, so every instance shares it and it outlives a single launch;
   * onDestinationSelected reads it to pick the mode.
   */
  public static boolean destinationOnly = false;
  private static final String DESTINATION_ONLY_ARG = "DESTINATION_ONLY_ARG";

  public static Intent getActivityStartIntent(Context context) {
    // Reset a flag possibly left over from an earlier destination-only start
    destinationOnly = false;
    return new Intent(context, SelectPortActivity.class);
  }

  /**
   * Sets the flag both statically and as an intent extra, so onCreate can set it again from the
   * intent when the activity is recreated.
   */
  public static Intent getActivityStartIntent(Context context, boolean selectDestinationOnly) {
    destinationOnly = selectDestinationOnly;
    return new Intent(context, SelectPortActivity.class)
        .putExtra(DESTINATION_ONLY_ARG, selectDestinationOnly);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.single_fragment_view);
    // The flag is overridden only when the extra exists; an intent from the one-argument builder
    // leaves the static value as it is.
    if (getIntent().hasExtra(DESTINATION_ONLY_ARG)) {
      destinationOnly = getIntent().getBooleanExtra(DESTINATION_ONLY_ARG, false);
    }

    if(savedInstanceState == null) {
      showDestinationListFragment();
    }
  }

  protected void showDestinationListFragment() {
    showFragment(DestinationListFragment.newInstance());
  }


  @Override
  public void onDestinationSelected(Destination destination) {
    if (destinationOnly) {
      Intent intent = new Intent();
      intent.putExtra(DESTINATION_RESULT_ARG, destination);
      setResult(RESULT_OK, intent);
      finish();
    } else {
      showFragment(PortListFragment.newInstance(destination));
    }
  }

  @Override
  public void onPortSelected(Port port) {
    Intent intent = new Intent();
    intent.putExtra(PORT_RESULT_ARG, port);
    setResult(RESULT_OK, intent);
    finish();
  }

  protected void showFragment(Fragment fragment) {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().
        beginTransaction();

    // The first fragment replaces without using the back stack, so Back from the destination list
    // closes the activity; the port list is stacked, so Back returns to the destinations.
    if (getSupportFragmentManager().getFragments() != null &&
        !getSupportFragmentManager().getFragments().isEmpty() ) {
      fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
          .replace(getFragmentViewId(), fragment)
          .addToBackStack(null);
    } else {
      fragmentTransaction.replace(getFragmentViewId(), fragment);
    }

    fragmentTransaction.commit();
  }

  @StringDef ({EXCURSION, SHOPPING})
  @Retention(RetentionPolicy.SOURCE)
  public @interface PortFilter {}

  private int getFragmentViewId() {
    return R.id.fragment_container;
  }
}
