/*
 * Keeps an editable packing checklist in a RecyclerView. The first rows hold a copy of the
 * caller's items, and one footer row always follows for adding entries. Edits in item rows
 * (checkbox, text, delete, drag handle) write straight into the adapter's own list, using the
 * holder's adapter position at the moment of the event. The footer's add button and editor action
 * append trimmed text. Each structural change is announced to RecyclerView and then reported
 * through Interactor.onListChanged, and the item touch helper callback drives onItemMove and
 * onItemDismiss.
 */
package norrerel.carnival.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import norrerel.carnival.R;
import norrerel.carnival.model.PackingItem;
import norrerel.carnival.ui.adapter.utils.PackingChecklistItemTouchHelperCallback;
import norrerel.carnival.ui.adapter.viewholder.PackingChecklistFooterViewHolder;
import norrerel.carnival.ui.adapter.viewholder.PackingItemViewHolder;

public class PackingChecklistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PackingChecklistItemTouchHelperCallback.Interactor {

	public final static int PACKING_ITEM_VIEW_TYPE = 1;
	public final static int ADD_VIEW_TYPE = 2;

	private final Interactor interactor;
	private final ArrayList<PackingItem> packingItems;

	public PackingChecklistAdapter(Interactor interactor, ArrayList<PackingItem> packingItems){
		this.interactor = interactor;
		// Copying means later changes to the caller's list never reach the rows; getPackingItems
		// hands back this copy.
		this.packingItems = new ArrayList<>(packingItems);
	}

	/**
	 * Valid positions run from 0 to packingItems.size(); inserting at size() places the item just
	 * above the footer, and anything larger throws from ArrayList.
	 */
	public void addItem(int position, @NonNull final PackingItem item){
		packingItems.add(position, item);
		notifyItemInserted(position);
		interactor.onListChanged();
	}

	public void deleteAllItems() {
		// The size is read before clearing, because afterwards it is 0 and the removed range would
		// be empty; the footer stays and becomes row 0.
		final int removeSize = packingItems.size();
		packingItems.clear();
		notifyItemRangeRemoved(0, removeSize);
		interactor.onListChanged();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if(viewType == PACKING_ITEM_VIEW_TYPE) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.packing_checklist_item, parent, false);
			final PackingItemViewHolder holder = new PackingItemViewHolder(view);

			// Pressing the handle starts a drag; returning false leaves the touch for the view's
			// other handlers.
			holder.binding.handle.setOnTouchListener((v, event) -> {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					interactor.onPackingItemDragged(holder);
				}
				return false;
			});
			holder.binding.delete.setOnClickListener(v -> {
				// The position is looked up at click time because holders are reused and rows
				// move; NO_POSITION means the row is being removed or not laid out yet, so the
				// click is dropped.
				final int position = holder.getAdapterPosition();
				if (position != RecyclerView.NO_POSITION) {
					onItemDismiss(position);
				}
			});
			holder.binding.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
				final int position = holder.getAdapterPosition();
				if (position != RecyclerView.NO_POSITION) {
					// The model is updated without a notify, as the checkbox already shows the new
					// state.
					packingItems.get(position).setPacked(isChecked);
				}
			});
			holder.binding.text.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				}

				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				}

				public void afterTextChanged(Editable editable) {
					final int position = holder.getAdapterPosition();
					if (position != RecyclerView.NO_POSITION) {
						// Every text change copies the whole field into the item's name.
						packingItems.get(position).setName(editable.toString());
					}
				}
			});
			return holder;
		}

		// Any view type other than PACKING_ITEM_VIEW_TYPE gets the footer.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.packing_checklist_footer_item, parent, false);
		final PackingChecklistFooterViewHolder holder = new PackingChecklistFooterViewHolder(view);
		holder.binding.deleteAllButton.setOnClickListener(v -> interactor.showDeleteAllDialog());
		holder.binding.maxReachedButton.setOnClickListener(v -> interactor.showMaxReachedDialog());
		holder.binding.addButton.setOnClickListener(v -> {
			String inputText = holder.binding.itemNameInput.getText().toString();
			// The field is cleared before the add, so the text is discarded even when
			// addPackingItem rejects it as blank or over the limit.
			holder.binding.itemNameInput.setText("");
			addPackingItem(inputText);
		});

		holder.binding.itemNameInput.setOnEditorActionListener((v, actionId, event) -> {
			String inputText = holder.binding.itemNameInput.getText().toString();
			holder.binding.itemNameInput.setText("");
			addPackingItem(inputText);
			// Returning true consumes every editor action, whatever its id.
			return true;
		});

		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		if(getItemViewType(position) == PACKING_ITEM_VIEW_TYPE) {
			final PackingItemViewHolder cast = (PackingItemViewHolder) holder;
			// Whether delete buttons show is asked at bind time, so changing it takes a rebind of
			// the rows.
			cast.bind(packingItems.get(position), interactor.showDeleteButton());
		}
		else {
			final PackingChecklistFooterViewHolder cast = (PackingChecklistFooterViewHolder) holder;
			// The footer's buttons follow the interactor's current answers; notifyFooter triggers
			// this rebind.
			cast.bind(interactor.showDeleteButton(), interactor.maxReached());
		}
	}

	@Override
	public int getItemCount() {
		//There is always one extra spot for the 'add item' view
		return packingItems.size()+1;
	}

	@Override
	public int getItemViewType(int position) {
		// With 3 items, positions 0 to 2 are items and position 3 is the footer.
		if(position < packingItems.size()){
			return PACKING_ITEM_VIEW_TYPE;
		}
		return ADD_VIEW_TYPE;
	}

	//Called on swipe to delete and by the delete button
	@Override
	public void onItemDismiss(int position) {
		// Items with an empty name are removed without onPackingItemDeleted; onListChanged runs in
		// both cases.
		final PackingItem removed = packingItems.remove(position);
		notifyItemRemoved(position);
		if (!TextUtils.isEmpty(removed.getName())) {
			interactor.onPackingItemDeleted(position, removed);
		}
		interactor.onListChanged();
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		// Adjacent swaps walk the item one step at a time so the others shift by one: moving from
		// 1 to 3 turns [a,b,c,d] into [a,c,b,d] and then [a,c,d,b].
		if (fromPosition < toPosition) {
			for (int i = fromPosition; i < toPosition; i++) {
				Collections.swap(this.packingItems, i, i + 1);
			}
		} else {
			for (int i = fromPosition; i > toPosition; i--) {
				Collections.swap(this.packingItems, i, i - 1);
			}
		}
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}

	//Called on clicking add button or pressing enter
	private void addPackingItem(final String rawText) {
		// The limit is checked before adding and again afterwards, so the keyboard is hidden only
		// when this item fills the list. Input such as "  socks " is stored as "socks".
		if(!rawText.trim().isEmpty() && !interactor.maxReached()){
			packingItems.add(PackingItem.newInstance(rawText.trim()));
			// The new item sits at size - 1, directly above the footer.
			notifyItemInserted(packingItems.size() - 1);
			interactor.onListChanged();
			if(interactor.maxReached()){
				interactor.hideKeyboard();
			}
		}
	}

	public ArrayList<PackingItem> getPackingItems() {
		// This is the live list, so changes made through it skip RecyclerView notifications and
		// onListChanged.
		return packingItems;
	}

	public void notifyFooter(){
		// The last row is always the footer, at index packingItems.size().
		notifyItemChanged(getItemCount()-1);
	}

	/**
	 * Implemented by the host; maxReached and showDeleteButton are queried during binding and
	 * adding, and the rest are event callbacks.
	 */
	public interface Interactor {
		void onListChanged();
		void onPackingItemDragged(final PackingItemViewHolder viewHolder);
		void onPackingItemDeleted(final int position, final PackingItem item);
		void showDeleteAllDialog();
		void showMaxReachedDialog();
		void hideKeyboard();
		boolean maxReached();
		boolean showDeleteButton();
	}
}
