/*
 * Hosts a NotificationListFragment in a single-fragment container and adds a clear-notifications
 * menu item that delegates to it. The fragment is added only on first creation. After recreation,
 * the existing instance is looked up from the fragment manager by container id, so the field
 * refers to the fragment actually on screen.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.base.BaseActivity;

public class NotificationListActivity extends BaseActivity {

    /**
     * Reference the clear item uses; it is set in showFragment or recovered in onCreate.
     */
    private NotificationListFragment fragment;

    public static Intent getActivityStartIntent(Context context) {
        return new Intent(context, NotificationListActivity.class);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_fragment_view);

        setTitle(R.string.notifications);

        // Adding the fragment only when there is no saved state avoids stacking a second copy on
        // top of the one the fragment manager restores.
        if (savedInstanceState == null) {
            showFragment();
        } else {
            fragment = (NotificationListFragment) getSupportFragmentManager().findFragmentById(getFragmentViewId());
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.notification_list_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.clear_notifications) {
            // The fragment field is set in showFragment or, after recreation, from the fragment
            // manager; if it is null the clear item goes to the superclass. If clearing throws, a generic error
            // dialog appears and the item also goes to the superclass.
            if (fragment != null) {
                try {
                    fragment.clearNotificationsClicked();
                    return true;
                }
                catch (Exception ex) {
                    showGenericErrorDialog(ex, "There was an error clearing your notifications.");
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFragment() {
        fragment = NotificationListFragment.newInstance();

        // Uses replace with no transition, so any fragment already in the container is swapped out
        // without animation.
        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_NONE)
                .replace(getFragmentViewId(), fragment)
                .commit();
    }

    /**
     * The same container id serves both to add the fragment and to find it again after recreation.
     */
    public int getFragmentViewId() {
        return R.id.fragment_container;
    }
}
