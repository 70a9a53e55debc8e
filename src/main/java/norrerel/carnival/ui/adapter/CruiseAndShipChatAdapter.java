/*
 * Backs a two-tab pager of chat lists: tab 0 shows the chat for the cruise and tab 1 the chat for
 * that cruise's ship, each a new ChatListFragment built on every getItem call. Tab titles come
 * from app string resources.
 */
package norrerel.carnival.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.adapter.base.TabsPagerAdapter;
import norrerel.carnival.ui.view.ChatListFragment;

public class CruiseAndShipChatAdapter extends TabsPagerAdapter {

    private final Cruise cruise;

    public CruiseAndShipChatAdapter(FragmentManager fm, Cruise cruise) {
        super(fm);

        this.cruise = cruise;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return ChatListFragment.newInstance(cruise);
            case 1:
                return ChatListFragment.newInstance(cruise.getCruiseShip());
            default:
                // Positions past the two counted tabs get an empty Fragment, and getPageTitle
                // falls back to the app name for them.
                return new Fragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return NorreRelApp.getAppContext().getString(R.string.itin_chat);
            case 1:
                return NorreRelApp.getAppContext().getString(R.string.ship_chat);
        }
        return NorreRelApp.getAppContext().getResources().getString(R.string.app_name);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
