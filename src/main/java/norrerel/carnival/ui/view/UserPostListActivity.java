/*
 * Hosts a feed of one user's posts in a single-fragment layout, titled with the username from the
 * intent's User extra. The fragment is added only on first creation, because on recreation the
 * fragment manager brings back the one already in the container.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import norrerel.carnival.R;
import norrerel.carnival.features.newsfeed.UserPostsNewsfeedListFragment;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.view.base.BaseActivity;

public class UserPostListActivity extends BaseActivity {
    private static final String USER_ARG = "USER_ARG";

    public static Intent getActivityStartIntent(Context context, User user) {
        Intent intent = new Intent(context, UserPostListActivity.class);
        intent.putExtra(USER_ARG, user);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_fragment_view);

        // The intent must carry a User; a missing extra would fail on getUsername.
        User user = getIntent().getParcelableExtra(USER_ARG);
        setTitle(getString(R.string.x_users_post, user.getUsername()));

        if (savedInstanceState == null) {
            showFragment(user);
        }
    }

    private void showFragment(User user) {
        // replace clears anything already in fragment_container, and TRANSIT_NONE adds no
        // animation.
        getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_NONE)
                .replace(getFragmentViewId(), UserPostsNewsfeedListFragment.newInstance(user))
                .commit();
    }

    /**
     * Container that showFragment replaces into; it must exist in single_fragment_view.
     */
    public int getFragmentViewId() {
        return R.id.fragment_container;
    }
}
