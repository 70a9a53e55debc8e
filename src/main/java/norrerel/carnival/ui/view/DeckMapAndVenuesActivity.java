package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.databinding.BasicTextviewTabBinding;
import norrerel.carnival.databinding.DeckMapAndVenuesActivityBinding;
import norrerel.carnival.model.database.Deck;
import norrerel.carnival.ui.adapter.DeckMapAndVenuesTabsPagerAdapter;
import norrerel.carnival.ui.view.base.BaseActivity;

/**
 * One deck of a ship with two tabs, its deck map and its venues. The toolbar's spinner switches
 * between the decks passed in; the open tab is kept across a switch.
 */
public class DeckMapAndVenuesActivity extends BaseActivity
        implements TabLayout.OnTabSelectedListener, AdapterView.OnItemSelectedListener {

    public static final String DECK_LIST_ARG = "DECK_LIST_ARG";
    public static final String DECK_POSITION_ARG = "DECK_POSITION_ARG";
    public static final String TAB_TO_OPEN_ARG = "TAB_TO_OPEN_ARG";

    DeckMapAndVenuesActivityBinding binding;
    private ArrayList<Deck> decks;
    private DeckMapAndVenuesTabsPagerAdapter adapter;
    private int deckPosition = -1;

    /**
     * The tab is a DeckListAndVenueTypesActivity page index: DECKS opens the deck map,
     * VENUE_TYPES the venues of the deck.
     */
    public static Intent getActivityStartIntent(Context context, ArrayList<Deck> decks, int deckPosition, int tabToOpen) {
        Intent intent = new Intent(context, DeckMapAndVenuesActivity.class);
        intent.putParcelableArrayListExtra(DECK_LIST_ARG, decks);
        intent.putExtra(DECK_POSITION_ARG, deckPosition);
        intent.putExtra(TAB_TO_OPEN_ARG, tabToOpen);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DeckMapAndVenuesActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        decks = getIntent().getParcelableArrayListExtra(DECK_LIST_ARG);

        ArrayList<String> deckNames = new ArrayList<>();
        for (Deck deck : decks) {
            deckNames.add(deck.getName());
        }
        ArrayAdapter<String> deckAdapter = new ArrayAdapter<>(this, R.layout.basic_spinner_item, deckNames);
        deckAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerNav.setAdapter(deckAdapter);

        int position = getIntent().getIntExtra(DECK_POSITION_ARG, 0);
        binding.spinnerNav.setSelection(position, false);
        showDeck(position, getIntent().getIntExtra(TAB_TO_OPEN_ARG, DeckListAndVenueTypesActivity.DECKS));
        binding.spinnerNav.setOnItemSelectedListener(this);
    }

    /**
     * Puts a new pager adapter for the deck in place and opens the given tab. Our tab listener is
     * off while the tabs are rebuilt, because the rebuilt tabs have no custom views yet.
     */
    private void showDeck(int position, int tab) {
        deckPosition = position;
        binding.tabLayout.removeOnTabSelectedListener(this);
        if (adapter != null) {
            adapter.clearAll();
        }
        adapter = new DeckMapAndVenuesTabsPagerAdapter(getSupportFragmentManager(), decks.get(position));
        binding.viewpager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewpager);
        binding.viewpager.setCurrentItem(tab, false);

        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabItem = binding.tabLayout.getTabAt(i);
            tabItem.setCustomView(adapter.getTabView(i, tabItem.isSelected()));
        }
        binding.tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner also reports its first selection; the deck is already shown then.
        if (position != deckPosition) {
            showDeck(position, binding.viewpager.getCurrentItem());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        BasicTextviewTabBinding.bind(tab.getCustomView()).basicTextviewTabTitle.setTextColor(ContextCompat.getColor(NorreRelApp.getAppContext(), R.color.tab_title_selected));
        binding.viewpager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        BasicTextviewTabBinding.bind(tab.getCustomView()).basicTextviewTabTitle.setTextColor(ContextCompat.getColor(NorreRelApp.getAppContext(), R.color.tab_title_unselected));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
