/*
 * Provides a two-tab pager for a single deck, with page 0 showing its map and page 1 the venues on
 * it. Each page fragment is built on first request and cached in a field, so later getItem calls
 * for the same position return the same instance. clearAll pops the fragment manager's back stack
 * once per page, logging any IllegalStateException instead of rethrowing it.
 */
package norrerel.carnival.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.model.database.Deck;
import norrerel.carnival.ui.adapter.base.TabsPagerAdapter;
import norrerel.carnival.ui.view.ImageMapFragment;
import norrerel.carnival.ui.view.VenuesOfDeckFragment;

import timber.log.Timber;

public class DeckMapAndVenuesTabsPagerAdapter extends TabsPagerAdapter {

    /**
     * The manager is kept so clearAll can pop its back stack.
     */
    private final FragmentManager fm;
    private final Deck deck;
    private ImageMapFragment deckMapFragment;
    private VenuesOfDeckFragment venuesOfDeckFragment;

    public DeckMapAndVenuesTabsPagerAdapter(FragmentManager fm, Deck deck) {
        super(fm);
        this.fm = fm;
        this.deck = deck;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        switch (position) {

            case 0:     // return the deck map page
                if (deckMapFragment == null) {
                    deckMapFragment = ImageMapFragment.newInstance(deck);
                }
                return deckMapFragment;
            case 1:     // return the venues page
                if (venuesOfDeckFragment == null) {
                    venuesOfDeckFragment = VenuesOfDeckFragment.newInstance(deck);
                }
                return venuesOfDeckFragment;

            default:
                return new Fragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return NorreRelApp.getAppContext().getString(R.string.deck_maps);
            case 1:
                return NorreRelApp.getAppContext().getString(R.string.venues);
            default:
                break;
        }
        // Positions beyond the two pages get no title.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    public void clearAll() {

        // The loop runs getCount() times, and each pop is attempted even if an earlier one found
        // nothing to pop.
        for(int i=0; i < getCount(); i++) {
            try {
                fm.popBackStackImmediate();
            } catch (IllegalStateException e) {
                Timber.e(e);
            }
        }
    }

}
