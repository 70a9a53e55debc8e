/*
 * Displays one user's profile by hosting a single fragment in the single_fragment_view layout. The
 * User comes in through the intent under USER_ARG, and its username becomes the title. On first
 * creation, the current user gets MyProfileFragment and any other user gets UserProfileFragment
 * built from that user. Both transactions replace the container named by getFragmentViewId.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import norrerel.carnival.R;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.base.FragmentContainerView;

public class ProfileActivity extends BaseActivity
        implements FragmentContainerView
{
    public static final String USER_ARG = "USER_ARG";

    public static Intent getActivityStartIntent(Context context, User user) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(USER_ARG, user);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_fragment_view);

        // There is no null check, so the intent must come from getActivityStartIntent with a
        // non-null user.
        User user = getIntent().getParcelableExtra(USER_ARG);
        setTitle(user.getUsername());

        // After recreation the fragment manager restores the fragment already shown, so a new one
        // is added only on a fresh start.
        if (savedInstanceState == null) {
            showFragment(user);
        }
    }

    private void showFragment(User user) {
        // The choice depends on isCurrentUser of the passed User, not on who opened the screen.
        if (user.isCurrentUser()) {
            getSupportFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(getFragmentViewId(), MyProfileFragment.newInstance())
                    .commit();
        }
        else {
            getSupportFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(getFragmentViewId(), UserProfileFragment.newInstance(user))
                    .commit();
        }
    }

    @Override
    public int getFragmentViewId() {
        return R.id.fragment_container;
    }
}
