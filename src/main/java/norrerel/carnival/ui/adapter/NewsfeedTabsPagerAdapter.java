/*
 * Provides a two-tab pager, my feed at position 0 and the general feed at 1, and keeps references
 * to both fragments while they exist so both feeds can be refreshed from outside. getItem only
 * creates new fragments; instantiateItem captures the fragment actually in use, new or restored by
 * the FragmentManager, and destroyItem clears the matching reference. forceRefreshFeeds therefore
 * reaches only fragments that are currently alive and skips the others.
 */
package norrerel.carnival.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.features.newsfeed.GeneralNewsfeedListFragment;
import norrerel.carnival.features.newsfeed.MyNewsfeedListFragment;
import norrerel.carnival.ui.adapter.base.TabsPagerAdapter;

public class NewsfeedTabsPagerAdapter extends TabsPagerAdapter {

    private static final int MY_FEED_POS = 0;
    private static final int PUBLIC_FEED_POS = 1;

    private MyNewsfeedListFragment myFeedFrag;
    private GeneralNewsfeedListFragment publicFeedFrag;

    public NewsfeedTabsPagerAdapter(final FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(final int position) {
        switch (position) {
            case MY_FEED_POS: {
                return MyNewsfeedListFragment.newInstance();
            }
            case PUBLIC_FEED_POS: {
                return GeneralNewsfeedListFragment.newInstance();
            }
        }

        // Positions other than 0 and 1 get a blank Fragment; getCount of 2 keeps them from being
        // asked for.
        return new Fragment();
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        if (position == MY_FEED_POS) {
            // super may return a fragment the FragmentManager already holds, so the reference is
            // taken here rather than in getItem; the cast expects the fragment type made for this
            // position.
            myFeedFrag = (MyNewsfeedListFragment) super.instantiateItem(container, position);
            return myFeedFrag;
        } else if (position == PUBLIC_FEED_POS) {
            publicFeedFrag = (GeneralNewsfeedListFragment) super.instantiateItem(container, position);
            return publicFeedFrag;
        }
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
        super.destroyItem(container, position, object);
        if (position == MY_FEED_POS) {
            myFeedFrag = null;
        } else if (position == PUBLIC_FEED_POS) {
            publicFeedFrag = null;
        }
    }


    public void forceRefreshFeeds() {
        if (myFeedFrag != null) {
            myFeedFrag.getPresenter().refreshNewsfeed();
        }
        if (publicFeedFrag != null) {
            publicFeedFrag.getPresenter().refreshNewsfeed();
        }
    }


    @Override
    public CharSequence getPageTitle(final int position) {
        switch (position) {
            case MY_FEED_POS: {
                // Titles are read from the application context, so no activity is needed.
                return NorreRelApp.getAppContext().getString(R.string.my_feed);
            }
            case PUBLIC_FEED_POS: {
                return NorreRelApp.getAppContext().getString(R.string.general_feed);
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
