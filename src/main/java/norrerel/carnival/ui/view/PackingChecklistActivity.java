/*
 * Lets the user view, reorder, delete and restore items of a cruise packing checklist; the
 * presenter does the loading, saving, conflict resolution and upload. The cruise comes from the
 * start intent. On first creation a loading dialog shows while the presenter fetches, and it later
 * calls setAdapter or, with a remote and a local checklist, showConflictDialog. The isInEditMode
 * flag is shared by the menu, the adapter (through showDeleteButton) and onListChanged, which
 * clears it when the list empties. Items go to the server in onPause once the activity is
 * finishing.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evernote.android.state.State;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.CruiseAnalytics;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.PackingItem;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.PackingChecklist;
import norrerel.carnival.ui.adapter.PackingChecklistAdapter;
import norrerel.carnival.ui.adapter.utils.PackingChecklistItemTouchHelperCallback;
import norrerel.carnival.ui.adapter.viewholder.PackingItemViewHolder;
import norrerel.carnival.ui.presenter.PackingChecklistActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.dialog.PackingChecklistConflictDialogFragment;
import norrerel.carnival.ui.view.dialog.ProgressDialogFragment;
import norrerel.carnival.ui.view.dialog.SimpleAlertDialogFragment;
import norrerel.carnival.ui.view.dialog.SimpleAlertDialogWithCallbacksFragment;
import norrerel.carnival.ui.view.utils.SimplePaddingItemDecoration;

@RequiresPresenter(PackingChecklistActivityPresenter.class)
public class PackingChecklistActivity extends BaseActivity<PackingChecklistActivityPresenter> implements PackingChecklistAdapter.Interactor,
        ProgressDialogFragment.OnCancelListener, SimpleAlertDialogWithCallbacksFragment.Listener, PackingChecklistConflictDialogFragment.Listener {

    private static final String CRUISE_ARG = "CRUISE_ARG";
    /**
     * This tag is used when showing the max-items alert.
     */
    private static final String MAX_REACHED_DIALOG_TAG = "MAX_REACHED_DIALOG_TAG";

    /**
     * Set by the edit and done menu items. The adapter reads it through showDeleteButton.
     */
    @State boolean isInEditMode;
    BasicRecyclerViewBinding binding;
    /**
     * Rebuilt on every setAdapter so drags act on the current adapter.
     */
    private ItemTouchHelper packingItemTouchHelper;
    @State Parcelable savedLayoutManager;

    public static Intent getActivityStartIntent(Context context, Cruise cruise) {
        Intent intent = new Intent(context, PackingChecklistActivity.class);
        intent.putExtra(CRUISE_ARG, cruise);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = BasicRecyclerViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(R.string.packing_checklist);

        binding.coordinatorLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_gray));
        binding.progressBar.setVisibility(View.GONE);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new SimplePaddingItemDecoration(R.dimen.single_margin));
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any vertical scroll hides the keyboard; purely horizontal movement does not.
                if (dy != 0) {
                    hideKeyboard();
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Skipped on recreation, so the fetch and the open event each run once per launch. After
        // recreation, the items come from what onSaveInstanceState handed to the presenter.
        if (savedInstanceState == null) {
            Cruise cruise = getIntent().getParcelableExtra(CRUISE_ARG);
            fetchPackingChecklist(cruise);
            CruiseAnalytics.logOpenPackingChecklist(this, cruise);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.packing_checklist_menu, menu);

        // With no adapter or no items, neither edit nor done shows. Otherwise exactly one of them
        // shows, chosen by isInEditMode.
        if (getAdapter() == null || getAdapter().getPackingItems().size() <= 0) {
            menu.findItem(R.id.edit).setVisible(false);
            menu.findItem(R.id.done).setVisible(false);
        } else {
            if (isInEditMode) {
                menu.findItem(R.id.edit).setVisible(false);
                menu.findItem(R.id.done).setVisible(true);
            } else {
                menu.findItem(R.id.edit).setVisible(true);
                menu.findItem(R.id.done).setVisible(false);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        hideKeyboard();

        switch (item.getItemId()) {
            // Rebinds every row so delete buttons appear or vanish, then rebuilds the menu so done
            // replaces edit.
            case R.id.edit:
                isInEditMode = true;
                getAdapter().notifyDataSetChanged();
                invalidateOptionsMenu();
                return true;

            case R.id.done:
                isInEditMode = false;
                getAdapter().notifyDataSetChanged();
                invalidateOptionsMenu();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Hands the current items to the presenter so a recreated screen can show them without
        // fetching again.
        if (getAdapter() != null) {
            getPresenter().savePackingItems(getAdapter().getPackingItems());
        }
        savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        // Uploads only when the screen is really closing. A configuration change or another screen
        // on top does not trigger it.
        if (isFinishing() && getAdapter() != null) {
            getPresenter().postToServer(getAdapter().getPackingItems());
        }

        super.onPause();
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
    }

    private void fetchPackingChecklist(Cruise cruise) {
        // Cancelling this dialog reaches onProgressDialogCanceled, which closes the screen.
        showProgressDialogFragment(getString(R.string.loading));
        getPresenter().fetchPackingChecklist(cruise);
    }

    private void restorePageIfNecessary() {
        if (savedLayoutManager != null) {
            binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
            savedLayoutManager = null;
        }
    }

    private PackingChecklistAdapter getAdapter() {
        return (PackingChecklistAdapter) binding.recyclerView.getAdapter();
    }

    public void setAdapter(ArrayList<PackingItem> packingItems) {
        // Closes the loading dialog opened by fetchPackingChecklist or onPackingChecklistChosen.
        hideDialog();
        binding.recyclerView.setAdapter(new PackingChecklistAdapter(this, packingItems));

        restorePageIfNecessary();

        // Detaches the old helper so the helper tied to the replaced adapter stops receiving
        // touches before a new one is attached.
        if (packingItemTouchHelper != null) {
            packingItemTouchHelper.attachToRecyclerView(null);
        }

        PackingChecklistItemTouchHelperCallback packingItemTouchHelperCallback = new PackingChecklistItemTouchHelperCallback(getAdapter());
        packingItemTouchHelper = new ItemTouchHelper(packingItemTouchHelperCallback);
        packingItemTouchHelper.attachToRecyclerView(binding.recyclerView);

        // Brings the edit flag, footer and menu in line with the new list.
        onListChanged();
    }


    @Override
    public void onPackingItemDragged(PackingItemViewHolder viewHolder) {
        // Needs the helper created in setAdapter, so the list must have been set first.
        packingItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onPackingItemDeleted(int position, PackingItem packingItem) {
        String message = getString(R.string.deleted_x, packingItem.getName());
        Snackbar snackbar = Snackbar.make(binding.coordinatorLayout, message, Snackbar.LENGTH_LONG);
        // Undo puts the same item back at its old index. For example, deleting the item at
        // position 2 and tapping undo calls addItem(2, item).
        snackbar.setAction(R.string.undo, v -> {
            getAdapter().addItem(position, packingItem);
        });
        snackbar.show();
    }

    @Override
    public boolean showDeleteButton() {
        return isInEditMode;
    }

    @Override
    public void showDeleteAllDialog() {
        SimpleAlertDialogWithCallbacksFragment dialog = SimpleAlertDialogWithCallbacksFragment.newInstance(
                getString(R.string.delete_packing_checklist_dialog_title),
                getString(R.string.delete_packing_checklist_dialog_message),
                getString(R.string.delete), getString(R.string.cancel));
        showDialogFragment(dialog, "SimpleAlertDialogWithCallbacksFragment");
    }

    @Override
    public void onListChanged() {
        // Edit mode is dropped when the last item goes, because onCreateOptionsMenu hides both
        // edit and done for an empty list.
        if (getAdapter().getPackingItems().size() == 0) {
            isInEditMode = false;
        }
        getAdapter().notifyFooter();
        invalidateOptionsMenu();
    }

    @Override
    public boolean maxReached() {
        // The presenter decides whether the limit is hit, based on the current item count.
        return getPresenter().maxReached(getAdapter().getPackingItems().size());
    }

    @Override
    public void showMaxReachedDialog() {
        hideKeyboard();
        showDialogFragment(SimpleAlertDialogFragment.newInstance(getString(R.string.max_packing_checklist_items_reached_dialog_title),
                getString(R.string.max_packing_checklist_items_reached_dialog_message),
                getString(R.string.okay)), MAX_REACHED_DIALOG_TAG);
    }

    @Override
    public void onProgressDialogCanceled() {
        finish();
    }

    @Override
    public void onPositiveButtonClicked(DialogInterface dialog) {
        // The delete-all alert is the only SimpleAlertDialogWithCallbacksFragment shown here, so
        // its positive button removes every item.
        getAdapter().deleteAllItems();
    }

    @Override
    public void onNegativeButtonClicked(DialogInterface dialog) {
        dialog.cancel();
    }

    @Override
    public void onPackingChecklistChosen(PackingChecklist packingChecklist) {
        // The loading dialog stays up until hideDialog in setAdapter closes it.
        showProgressDialogFragment(getString(R.string.loading));
        getPresenter().resolvePackingChecklistConflict(packingChecklist);
    }

    public void showConflictDialog(PackingChecklist remote, PackingChecklist local) {
        // Passes both the remote and local checklists. The user's choice comes back through
        // onPackingChecklistChosen.
        showDialogFragment(PackingChecklistConflictDialogFragment.newInstance(remote, local), "PackingChecklistConflictDialogFragment");
    }

}
