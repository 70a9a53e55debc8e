package norrerel.carnival.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.model.database.Message;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.viewholder.LoadPreviousViewHolder;
import norrerel.carnival.ui.adapter.viewholder.ReceivedMessageViewHolder;
import norrerel.carnival.ui.adapter.viewholder.SentMessageViewHolder;

/**
 * Adapter position 0 is the load-previous header, and message i sits at adapter position i + 1.
 * Most methods here take an adapter position and subtract one to get the list index.
 */
public class MessageThreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int MESSAGE_RECEIVED_TYPE = 1;
  private static final int MESSAGE_SENT_TYPE = 0;
  public static final int LOAD_PREVIOUS_VIEW_TYPE_ID = 2;

  /**
   * Temporary message id for messages that have not yet been successfully sent to the server
   */
  private static final long TEMP_MESSAGE_ID = -1L;

  /**
   * The message id for messages that failed to be sent to the server
   */
  public static final long SEND_ERROR_ID = -2L;

  public interface Interactor {

    void fetchOlderMessages(long lastMessageTimeInSeconds);

    /**
     * @return Whether we can load more messages.
     */
    boolean canLoadMore();

    /**
     * @return Whether we can perform user actions. Eg. we can't perform clicks if the previous click
     * is still being processed.
     */
    boolean canPerformUserAction();

    void retrySendMessage(int position, Message message);

    void showDeleteConfirmDialog(int position);

    void showPhotoViewActivity(int position, String imageURL);

    void showPhotoViewActivity(String imageURL);

    boolean isFetching();
  }

  private final Interactor interactor;

  private final ArrayList<Message> messages;

  public MessageThreadAdapter(ArrayList<Message> initialMessages, Interactor interactor) {
    this.messages = initialMessages;
    this.interactor = interactor;
  }

  /**
   * Add older messages to the list.
   *
   * @param messages list of older messages to be added to the list
   */
  public void addOlderMessages(ArrayList<Message> messages) {
    // Older messages go to the front of the list, which is adapter positions 1 to n after the
    // header. The header at 0 is rebound so it can update its progress or text.
    this.messages.addAll(0, messages);
    notifyItemRangeInserted(1, messages.size());
    notifyItemChanged(0);
  }

  /**
   * Add newer messages to the list.
   *
   * @param messages list of newer messages to be added to the list
   */
  public void addNewerMessages(ArrayList<Message> messages) {
    // Adapter position of the first appended message. With 10 messages, the new ones start at 11.
    int start = this.messages.size() + 1;
    this.messages.addAll(messages);
    notifyItemRangeInserted(start, messages.size());
    notifyItemChanged(0);
  }

  public void addMessage(int position, Message message) {
    messages.add(position - 1, message);
    notifyItemInserted(position);
  }

  public void replaceMessage(int position, Message message) {
    // position is an adapter position, so the list index is one lower.
    messages.set(position - 1, message);
    notifyItemChanged(position);
  }

  /**
   * Add a message to the end of the adapter while its being sent to be displayed on the UI. Called
   * when the user clicks the send text message button.
   *
   * @return The position in the list of the inserted item
   */
  public int addTempMessage(User recipient, String text) {
    // Read before the add. The count then equals the new message's adapter position. For example,
    // 4 messages give a count of 5, so the new message lands at adapter position 5.
    int insertPosition = getItemCount();
    // Marked with TEMP_MESSAGE_ID and as read, and sent from the current user to the recipient.
    // The thread id is the recipient's id.
    Message message = new Message.Builder()
        .id(TEMP_MESSAGE_ID)
        .messageThreadId(recipient.getId())
        .text(text)
        .read(true)
        .fromUserId(User.CurrentUser.getUserId())
        .toUser(recipient)
        .toUserId(recipient.getId())
        .build();
    messages.add(message);
    notifyItemInserted(insertPosition);
    return insertPosition;
  }


  /**
   * Add a message to the end of the adapter while its being sent to be displayed on the UI. Called
   * when the user sends a picture message.
   *
   * @return The position in the list of the inserted item
   */
  public int addTempMessage(User recipient, File imageFile) {
    int insertPosition = getItemCount();
    Message message = new Message.Builder()
        .id(TEMP_MESSAGE_ID)
        .messageThreadId(recipient.getId())
        .imageFile(imageFile)
        .read(true)
        .fromUserId(User.CurrentUser.getUserId())
        .toUser(recipient)
        .toUserId(recipient.getId())
        .build();
    messages.add(message);
    notifyItemInserted(insertPosition);
    return insertPosition;
  }

  /**
   * Add a temporary message to the end of the adapter while its being sent.
   *
   * @param fullMessage The message to be added
   * @return The position in the list of the inserted item
   */
  private int addTempMessage(Message fullMessage) {
    // Used on retry. The message keeps whatever id it already had.
    int insertPosition = getItemCount();

    messages.add(fullMessage);
    notifyItemInserted(insertPosition);
    return insertPosition;
  }


  public void onSendMessageError(int messagePosition) {
    // Sets the failed id on the message and rebinds its row. messagePosition is an adapter
    // position.
    messages.get(messagePosition - 1).setId(SEND_ERROR_ID);
    notifyItemChanged(messagePosition);
  }


  public Message removeMessage(int position) {
    // Adapter position minus one, to skip the header.
    Message removedMessage = messages.remove(position - 1);
    notifyItemRemoved(position);
    return removedMessage;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == MESSAGE_RECEIVED_TYPE) {
      View messageReceivedView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.message_thread_received_item, parent, false);

      ReceivedMessageViewHolder viewHolder = new ReceivedMessageViewHolder(messageReceivedView);

      viewHolder.itemView.setOnClickListener(v -> {  // show image of received message
        int adapterPosition = viewHolder.getAdapterPosition();
        // The message index is one below the adapter position because of the header.
        int messageIdx = adapterPosition - 1;
        if (adapterPosition != RecyclerView.NO_POSITION && !TextUtils
            .isEmpty(messages.get(messageIdx).getImageUrl())) {
          interactor.showPhotoViewActivity(messages.get(messageIdx).getImageUrl());
        }
      });
      return viewHolder;
    } else if (viewType == MESSAGE_SENT_TYPE) {
      View messageSentView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.message_thread_sent_item, parent, false);

      SentMessageViewHolder viewHolder = new SentMessageViewHolder(messageSentView);

      // Click listener for the send error button
      viewHolder.binding.errorButton.setOnClickListener(v -> {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION && interactor.canPerformUserAction()) {
          // Retry moves the failed message to the end of the thread. The position passed on is its
          // new adapter position, not the old one.
          Message errorMessage = removeMessage(adapterPosition);

          int insertPosition = addTempMessage(errorMessage);

          interactor.retrySendMessage(insertPosition, errorMessage);
        }
      });

      // Click listener for deletion of messages
      viewHolder.itemView.setOnLongClickListener(v -> {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION && interactor.canPerformUserAction()) {
          interactor.showDeleteConfirmDialog(adapterPosition);
        }
        return true;
      });

      // Click listener for showing the image in the message
      viewHolder.itemView.setOnClickListener(v -> {
        int adapterPosition = viewHolder.getAdapterPosition();
        int messageIdx = adapterPosition - 1;
        if (adapterPosition != RecyclerView.NO_POSITION && !TextUtils
            .isEmpty(messages.get(messageIdx).getImageUrl())) {
          interactor.showPhotoViewActivity(adapterPosition, messages.get(messageIdx).getImageUrl());
        }
      });
      return viewHolder;
    } else {
      View loadPreviousView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.basic_recycler_view_load_previous_item, parent, false);
      LoadPreviousViewHolder loadPreviousViewHolder = new LoadPreviousViewHolder(loadPreviousView,
          parent.getContext().getString(R.string.load_previous_messages));

      loadPreviousViewHolder.itemView.setOnClickListener(v -> {
        // Loads only when the interactor allows it; see fetchMoreMessages.
        fetchMoreMessages();
      });

      return loadPreviousViewHolder;
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == MESSAGE_RECEIVED_TYPE) {
      Message message = messages.get(position - 1);
      ReceivedMessageViewHolder receivedMessageViewHolder = (ReceivedMessageViewHolder) holder;
      receivedMessageViewHolder.bind(message);
    } else if (getItemViewType(position) == MESSAGE_SENT_TYPE) {
      Message message = messages.get(position - 1);
      SentMessageViewHolder sentMessageViewHolder = (SentMessageViewHolder) holder;
      sentMessageViewHolder.bind(message);
    } else if (getItemViewType(position) == LOAD_PREVIOUS_VIEW_TYPE_ID) {
      LoadPreviousViewHolder loadPreviousViewHolder = (LoadPreviousViewHolder) holder;

      // Parsed as (!canLoadMore && !isFetching) || empty. The header hides when nothing more can
      // be loaded and no fetch is running, or when there are no messages. A running fetch shows
      // the spinner.
      if (!interactor.canLoadMore() && !interactor.isFetching() || messages.isEmpty()) {
        loadPreviousViewHolder.hideAll();
      } else if (interactor.isFetching()) {
        loadPreviousViewHolder.showProgressBar();
      } else {
        loadPreviousViewHolder.showLoadPreviousText();
      }
    }

  }

  /**
   * Handled before position 0 so the message lookup is never reached with index -2. Any message
   * not from the current user uses the received layout.
   */
  @Override
  public int getItemViewType(int position) {
    if (position == RecyclerView.NO_POSITION) {
      // no adapter position
      return -1;
    } else if (position == 0) {
      return LOAD_PREVIOUS_VIEW_TYPE_ID;
    } else if (messages.get(position - 1).getFromUserId() != User.CurrentUser.getUserId()) {
      return MESSAGE_RECEIVED_TYPE;
    } else {
      return MESSAGE_SENT_TYPE;
    }
  }

  @Override
  public int getItemCount() {
    // plus one because of the message loader item
    return messages.size() + 1;
  }

  public void fetchMoreMessages() {
    if (interactor.canLoadMore()) {
      // The oldest loaded message (index 0) is the anchor for the older page, so at least one
      // message is required. The header is rebound so it can show the progress bar.
      interactor.fetchOlderMessages(messages.get(0).getCreatedSeconds());
      notifyItemChanged(0);
    }
  }


  public boolean isPopulated() {
    // Counts messages only; the header row does not count.
    return messages != null && !messages.isEmpty();
  }


  public ArrayList<Message> getMessages() {
    // Returns the live list, not a copy. Changes made through it skip the adapter's notifications.
    return messages;
  }


  public Message getMessage(int position) {
    // Takes an adapter position.
    return messages.get(position - 1);
  }
}
