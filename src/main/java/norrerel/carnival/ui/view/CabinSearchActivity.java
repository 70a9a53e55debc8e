/*
 * Lets the user pick a cabin on a given ship, or type a cabin number freely when the ship has no
 * known cabins, and returns the choice to the caller through setResult under CABIN_NUMBER. Typed
 * text flows from the search view's change events into searchQuery and then into the adapter's
 * filter. The presenter delivers the cabin list through setAdapter, which replaces cabins, builds
 * a new adapter and reapplies the current query. searchQuery is shared by the subscription,
 * onBackPressed, the keyboard Done action and the state saver, so each exit path returns the text
 * last typed.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evernote.android.state.State;
import com.jakewharton.rxbinding.support.v7.widget.RxSearchView;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.CabinSearchActivityBinding;
import norrerel.carnival.model.database.Cabin;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.adapter.FilterCabinAdapter;
import norrerel.carnival.ui.presenter.CabinSearchActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;

@RequiresPresenter(CabinSearchActivityPresenter.class)
public class CabinSearchActivity extends BaseActivity<CabinSearchActivityPresenter>
        implements FilterCabinAdapter.Interactor
{
    /**
     * CABIN_NUMBER_ARG and SHIP_ARG are incoming extras; CABIN_NUMBER is the public result key
     * callers read after setResult.
     */
    private static final String CABIN_NUMBER_ARG = "CABIN_NUMBER_ARG";
    private static final String SHIP_ARG = "SHIP_ARG";
    public static final String CABIN_NUMBER = "CABIN_NUMBER";
    CabinSearchActivityBinding binding;
    @State String searchQuery;

    /**
     * Starts empty, so until setAdapter replaces it, onBackPressed treats the ship as having no
     * cabins.
     */
    private List<Cabin> cabins = new ArrayList<>();

    public static Intent getActivityStartIntent(Context context, CruiseShip ship,
                                                String cabinNumber)
    {
        Intent intent = new Intent(context, CabinSearchActivity.class);
        intent.putExtra(SHIP_ARG, ship);
        intent.putExtra(CABIN_NUMBER_ARG, cabinNumber);
        return intent;
    }

    public static Intent getActivityStartIntent(Context context, CruiseShip ship)
    {
        Intent intent = new Intent(context, CabinSearchActivity.class);
        intent.putExtra(SHIP_ARG, ship);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = CabinSearchActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.my_cabin);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Every text change, including the one caused by setQuery below, updates searchQuery and
        // filters the adapter.
        startSearchObservable();
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CabinSearchItemDecoration());

        // restore values if user rotates screen
        if (savedInstanceState == null)
        {
            searchQuery = getIntent().getStringExtra(CABIN_NUMBER_ARG);

            // Online, the presenter fetches cabin numbers for the ship; offline, it falls back to
            // cabins stored in the database, and only when a ship was passed.
            if (isOnline())
            {
                getPresenter().getCabinNumbers(getShip());
            } else if (getShip() != null)
            {
                getPresenter().getCabinsFromDb(getShip());
            }
        }

        // Runs on both fresh and restored starts, so the search view shows the intent's cabin
        // number or the restored query.
        if (!TextUtils.isEmpty(searchQuery))
        {
            binding.searchView.setQuery(searchQuery, false);
        }
    }

    @Override
    public void onItemSelected(Cabin cabin)
    {
        Intent intent = new Intent();
        intent.putExtra(CABIN_NUMBER, cabin.getNumber());
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onBackPressed()
    {
        // with no known cabins, the typed query is returned as the cabin number
        if (cabins != null && searchQuery != null && cabins.isEmpty()
                && !searchQuery.isEmpty())
        {
            Intent intent = new Intent();
            intent.putExtra(CABIN_NUMBER, searchQuery);
            setResult(RESULT_OK, intent);
            finish();
        } else
        {
            super.onBackPressed();
        }
    }

    private FilterCabinAdapter getAdapter()
    {
        return (FilterCabinAdapter) binding.recyclerView.getAdapter();
    }

    /**
     * Called with the presenter's result; cabins must not be null, since isEmpty is called on it
     * directly. An empty list turns the search field into a free-entry box with a hint and a Done
     * key that returns the typed text.
     */
    public void setAdapter(List<Cabin> cabins)
    {
        this.cabins = cabins;
        //noinspection ConstantConditions
        if (cabins.isEmpty())
        {
            // Looks up the EditText inside the SearchView by its id; if it is not found, the
            // free-entry setup is skipped but the adapter is still set.
            EditText editText = binding.searchView.findViewById(R.id.search_src_text);
            if (editText != null)
            {
                editText.setHint(R.string.cabin_number_hint);
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                editText.setOnEditorActionListener((view, actionId, keyEvent) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(searchQuery))
                    {
                        Intent intent = new Intent();
                        // Returns searchQuery only when it is not empty, like onBackPressed.
                        intent.putExtra(CABIN_NUMBER, searchQuery);
                        setResult(RESULT_OK, intent);
                        finish();
                        return true;
                    }
                    return false;
                });
            }
        }
        hideProgressBar();
        binding.recyclerView.setAdapter(new FilterCabinAdapter(cabins, this));

        // apply the current query to the new adapter
        if (!TextUtils.isEmpty(searchQuery))
        {
            getAdapter().getFilter().filter(searchQuery);
        }
    }

    /**
     * Read from the intent on each call and null when no ship extra was given.
     */
    private CruiseShip getShip()
    {
        return getIntent().getParcelableExtra(SHIP_ARG);
    }

    protected void hideProgressBar()
    {
        binding.progressBar.setVisibility(View.GONE);
    }

    private void startSearchObservable()
    {
        // Errors in the stream open the generic error dialog instead of ending silently.
        addSubscription(RxSearchView.queryTextChangeEvents(binding.searchView)
                .subscribe(searchViewQueryTextEvent -> {
                    searchQuery = searchViewQueryTextEvent.queryText().toString();
                    search(searchQuery);

                    if (searchViewQueryTextEvent.isSubmitted())
                    {
                        hideKeyboard();
                    }
                }, this::showGenericErrorDialog));
    }

    /**
     * Does nothing until setAdapter has installed an adapter, so text typed before the cabin list
     * arrives is applied later by setAdapter.
     */
    public void search(String searchQuery)
    {
        if (getAdapter() != null)
        {
            getAdapter().getFilter().filter(searchQuery);
        }
    }

    /**
     * Spaces rows by setting each item view's padding: a left inset from search_list_left_margin,
     * a full double_margin on the right, and vertical gaps of double_margin at the outer edges and
     * half of it between rows.
     */
    private class CabinSearchItemDecoration extends RecyclerView.ItemDecoration
    {
        private final int left;
        private final int space;
        private final int halfSpace;

        public CabinSearchItemDecoration()
        {
            left = getResources().getDimensionPixelSize(R.dimen.search_list_left_margin);
            space = getResources().getDimensionPixelSize(R.dimen.double_margin);

            // Setting vertical spacing by half since one side comes from the vertical
            // padding of the item and the other side from the one adjacent to it
            halfSpace = space / 2;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {

            // Despite its name this is the last index: with 5 items it is 4, so position 4 gets
            // the bottom padding.
            int totalItemCount = parent.getAdapter().getItemCount() - 1;
            int position = parent.getChildAdapterPosition(view);

            // With a single item, position 0 is also the last index and the first-row branch wins,
            // giving full top space and half bottom space.
            if (position == 0)
            {
                // first top row
                view.setPadding(left, space, space, halfSpace);
            } else if (position == totalItemCount)
            {
                // last bottom row
                view.setPadding(left, halfSpace, space, space);
            } else
            {
                // general list row
                view.setPadding(left, halfSpace, space, halfSpace);
            }
        }
    }
}
