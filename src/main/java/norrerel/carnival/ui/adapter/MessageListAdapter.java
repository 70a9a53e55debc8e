package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.model.database.Message;
import norrerel.carnival.ui.adapter.viewholder.LoadingFooterViewHolder;
import norrerel.carnival.ui.adapter.viewholder.MessageListItemViewHolder;

/**
 * RecyclerView Adapter for a list of messages.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


  private static final int MESSAGE_VIEW_TYPE = 0;
  private static final int LOADING_FOOTER_VIEW_TYPE = 1;

  private final Interactor interactor;

  /**
   * Interactor interface that has to be supplied to interact with the MessageListAdapter.
   */
  public interface Interactor {

    void openMessageThreadActivity(Message message);

    /**
     * @return Whether the user is online.
     */
    boolean isOnline();

    /**
     * @return Whether we can load more messages.
     */
    boolean canLoadMore();

    /**
     * @return Whether we can perform user actions. Eg. we can't perform clicks if the previous click
     * is still being processed.
     */
    boolean canPerformUserAction();

    /**
     * Request the next page of messages, starting from the argument timeInSeconds
     */
    void requestNextPage(long timeInSeconds);

    void showDeleteConfirmDialog(int position);
  }

  /**
   * Held by reference, not copied, so removeMessage and addMessage also change the caller's list.
   */
  private ArrayList<Message> messages;

  public MessageListAdapter(Interactor interactor, ArrayList<Message> messages) {
    this.interactor = interactor;
    this.messages = messages;
  }


  /**
   * Positions map directly to list indexes because the only extra row is the footer at the end.
   */
  public Message removeMessage(int position) {
    Message removedMessage = messages.remove(position);
    notifyItemRemoved(position);
    return removedMessage;
  }

  public void addMessage(int position, Message message) {
    messages.add(position, message);
    notifyItemInserted(position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == MESSAGE_VIEW_TYPE) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.message_list_item, parent, false);
      MessageListItemViewHolder viewHolder = new MessageListItemViewHolder(view);

      viewHolder.itemView.setOnClickListener(v -> {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
          interactor.openMessageThreadActivity(messages.get(adapterPosition));
        }
      });
      // Returning true consumes the long press, so the normal click does not also fire.
      viewHolder.itemView.setOnLongClickListener(v -> {
        int adapterPosition = viewHolder.getAdapterPosition();
        // canPerformUserAction keeps a new dialog from opening while a previous action is still
        // being processed.
        if (adapterPosition != RecyclerView.NO_POSITION && interactor.canPerformUserAction()) {
          interactor.showDeleteConfirmDialog(adapterPosition);
        }
        return true;
      });

      return viewHolder;
    } else {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.basic_recycler_view_progress_bar_footer, parent, false);
      return new LoadingFooterViewHolder(view);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == MESSAGE_VIEW_TYPE) {
      Message message = messages.get(position);
      MessageListItemViewHolder messageListItemViewHolder = (MessageListItemViewHolder) holder;
      messageListItemViewHolder.bind(message);
    } else {
      LoadingFooterViewHolder loadingFooterViewHolder = (LoadingFooterViewHolder) holder;

      // The spinner needs all three: another page to load, at least one message, and a connection.
      if (interactor.canLoadMore() && messages.size() != 0 && interactor.isOnline()) {
        loadingFooterViewHolder.binding.basicFooterProgressBar.setVisibility(View.VISIBLE);
      } else {
        loadingFooterViewHolder.binding.basicFooterProgressBar.setVisibility(View.GONE);
      }
    }

    // if there are still messages to be fetched
    int START_LOADING_INDEX = getItemCount() - 5;
    // Prefetch trigger. With 20 messages the count is 21 and the footer sits at 20, so binding
    // position 16 requests the next page. That page starts from the creation time of the last
    // loaded message.
    if (interactor.isOnline() && interactor.canLoadMore()
        && holder.getAdapterPosition() == START_LOADING_INDEX) {
      interactor.requestNextPage(messages.get(messages.size() - 1).getCreatedSeconds());
    }
  }

  @Override
  public int getItemViewType(int position) {
    // The footer is always the last position. With no messages it is position 0.
    if (position == getItemCount() - 1) {
      return LOADING_FOOTER_VIEW_TYPE;
    } else {
      return MESSAGE_VIEW_TYPE;
    }
  }

  @Override
  public int getItemCount() {
    return messages.size() + 1;
  }

  /**
   * Set the messages of the adapter and notify that the data has changed.
   */
  public void setMessages(ArrayList<Message> messages) {
    // Replaces the list reference, so the new list is also shared with the caller.
    this.messages = messages;
    notifyDataSetChanged();
  }

  /**
   * @return whether the adapter contains message rather than only the loading footer.
   */
  public boolean isPopulated() {
    // A count of 1 means only the footer is present.
    return getItemCount() != 1;
  }
}
