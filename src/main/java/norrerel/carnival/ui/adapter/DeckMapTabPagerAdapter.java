/*
 * Gives one tab per deck in the supplied list, each page an ImageMapFragment for that deck and
 * titled with the deck's name, with the page count equal to the list size.
 */
package norrerel.carnival.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import norrerel.carnival.model.database.Deck;
import norrerel.carnival.ui.adapter.base.TabsPagerAdapter;
import norrerel.carnival.ui.view.ImageMapFragment;

public class DeckMapTabPagerAdapter extends TabsPagerAdapter {

    private final List<Deck> decks;

    public DeckMapTabPagerAdapter(FragmentManager fm, List<Deck> decks) {
        super(fm);
        this.decks = decks;
    }

    /**
     * The position indexes straight into decks, so page order follows list order.
     */
    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return ImageMapFragment.newInstance(decks.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return decks.get(position).getName();
    }

    @Override
    public int getCount() {
        return decks.size();
    }
}
