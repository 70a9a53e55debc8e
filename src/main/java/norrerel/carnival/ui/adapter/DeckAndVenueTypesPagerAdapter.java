/*
 * Supplies a two-tab pager for one ship: page 0 holds its deck list and page 1 its venue types,
 * with titles read from app-wide string resources. The caller's opened tab only changes the second
 * argument passed to the deck list page.
 */
package norrerel.carnival.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.adapter.base.TabsPagerAdapter;
import norrerel.carnival.ui.view.DeckListFragment;
import norrerel.carnival.ui.view.VenueTypeFragment;

/**
 * Displays both the ship's decks and a list of its venue types grouped together.
 */
public class DeckAndVenueTypesPagerAdapter extends TabsPagerAdapter {

    private final CruiseShip cruiseShip;
    private final int openedTab;

    public DeckAndVenueTypesPagerAdapter(FragmentManager fm, CruiseShip ship, int openedTab) {
        super(fm);
        cruiseShip = ship;
        this.openedTab = openedTab;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:         // return deck list fragment
                // Any openedTab other than 0 is passed on as 1, so the deck list fragment only
                // ever receives 0 or 1.
                if(openedTab == 0){
                    return DeckListFragment.newInstance(cruiseShip, 0);
                } else {
                    return DeckListFragment.newInstance(cruiseShip, 1);
                }
            case 1:         // return venue types fragment
                return VenueTypeFragment.newInstance(cruiseShip);
            // Positions outside the two counted pages get an empty Fragment instead of an
            // exception.
            default:
                return new Fragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return NorreRelApp.getAppContext().getString(R.string.decks);
            case 1:
                return NorreRelApp.getAppContext().getString(R.string.venues);
            // Only positions other than 0 and 1 fall through here and get the app name as their
            // title.
            default:
                break;
        }
        return NorreRelApp.getAppContext().getResources().getString(R.string.app_name);
    }

    @Override
    public int getCount() {
        return 2;
    }

}
