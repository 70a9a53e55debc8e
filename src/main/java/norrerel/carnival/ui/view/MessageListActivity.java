/*
 * Shows the current user's message threads in a list, with an empty-state panel until there is
 * something to show, delete confirmation and a way into a single thread. Loaded message lists
 * arrive through setAdapter, and the adapter calls back through the Interactor methods to page,
 * open or delete. While the activity is resumed, an incoming message push triggers a refetch, a
 * snackbar and a short vibration. Depending on DeviceUtil.is26OreoOrAbove(), the push is handled
 * by a static callback on NotificationReceiver or by a runtime-registered receiver. Scroll
 * position survives recreation through savedLayoutManager, which is applied once when data next
 * arrives.
 */
package norrerel.carnival.ui.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.database.Message;
import norrerel.carnival.model.database.Notification;
import norrerel.carnival.model.database.User;
import norrerel.carnival.notification.push.NotificationReceiver;
import norrerel.carnival.ui.adapter.MessageListAdapter;
import norrerel.carnival.ui.presenter.MessageListActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.utils.CustomPaddingItemDecoration;
import norrerel.carnival.utils.DeviceUtil;

@RequiresPresenter(MessageListActivityPresenter.class)
public class MessageListActivity extends BaseActivity<MessageListActivityPresenter> implements MessageListAdapter.Interactor {
  /**
   * Scroll state recorded in onSaveInstanceState and written to the Bundle by the state saver.
   * After a restore it stays non-null only until the next setAdapter call applies it.
   */
  Parcelable savedLayoutManager;
  private MessageListPushBroadcastReceiver pushBroadcastReceiver;

  BasicRecyclerViewBinding binding;

  public static Intent getActivityStartIntent(Context context) {
    return new Intent(context, MessageListActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = BasicRecyclerViewBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setTitle(R.string.messages);
    // The list starts with the progress bar hidden and the empty state showing; setAdapter and
    // restoreMessage hide the empty state once there is something to list.
    binding.progressBar.setVisibility(View.GONE);
    showEmptyStateView();
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The decoration receives resource ids, not pixels: single_margin goes to the first argument
    // and double_margin to the other three.
    int padding = R.dimen.double_margin;
    binding.recyclerView.addItemDecoration(new CustomPaddingItemDecoration(R.dimen.single_margin, padding, padding, padding));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registered in onResume and removed in onPause, so pushes are handled here only while the
    // list is in the foreground. The two calls must stay paired, because deregisterPushReceiver
    // unregisters the receiver this call created.
    registerPushReceiver();
  }

  @Override
  protected void onPause() {
    super.onPause();
    deregisterPushReceiver();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Recorded first, so savedLayoutManager already holds the current scroll state when
    // super.onSaveInstanceState runs.
    this.savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();
    super.onSaveInstanceState(outState);
  }

  private void restorePageIfNecessary() {
    // The saved scroll state is applied only once; clearing it afterwards stops later data
    // refreshes from jumping back to the old position.
    if (savedLayoutManager != null) {
      binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
      savedLayoutManager = null;
    }
  }

  private MessageListAdapter getAdapter() {
    return (MessageListAdapter) binding.recyclerView.getAdapter();
  }

  /**
   * Creates the adapter on the first delivery and afterwards only swaps its data, so the
   * RecyclerView keeps one adapter. An empty list leaves the empty-state view as it was.
   */
  public void setAdapter(ArrayList<Message> messages) {
    if (!messages.isEmpty()) {
      hideEmptyStateView();
    }
    if (getAdapter() == null) {
      binding.recyclerView.setAdapter(new MessageListAdapter(this, messages));
    } else {
      getAdapter().setMessages(messages);
    }
    // Restored after the adapter has its data, so the saved position refers to items that are
    // present.
    restorePageIfNecessary();
  }

  public boolean isAdapterPopulated() {
    // False while no adapter exists yet; otherwise the adapter decides.
    return getAdapter() != null && getAdapter().isPopulated();
  }

  /**
   * Reinserts a message at the given position. getAdapter() is used directly, so setAdapter must
   * already have created the adapter.
   */
  public void restoreMessage(int position, Message message) {
    hideEmptyStateView();
    getAdapter().addMessage(position, message);
  }

  private void showEmptyStateView() {
    binding.emptyStateView.emptyStateIcon.setImageResource(R.drawable.icon_circle_messages);
    binding.emptyStateView.emptyStateTitle.setText(R.string.messages_empty_state_title);
    binding.emptyStateView.emptyStateDescription.setText(R.string.messages_empty_state_description);
    binding.emptyStateView.getRoot().setVisibility(View.VISIBLE);
  }

  private void hideEmptyStateView() {
    binding.emptyStateView.getRoot().setVisibility(View.GONE);
  }

  @Override
  public boolean canLoadMore() {
    return getPresenter().canLoadMore();
  }

  @Override
  public void requestNextPage(long time) {
    getPresenter().requestNextPage(time);
  }

  @Override
  public void openMessageThreadActivity(Message message) {
    try {
      // The thread partner is whichever side is not the current user: a message from someone else
      // opens the sender's thread, and one the user sent opens the recipient's.
      if (message.getFromUser().getId() != User.CurrentUser.getUserId()) {
        startActivity(MessageThreadActivity.getActivityStartIntent(this, message.getFromUser()));
      }
      else {
        startActivity(MessageThreadActivity.getActivityStartIntent(this, message.getToUser()));
      }
    }
    catch (Exception e) {
      // If reading the sender or the current user's id throws, the recipient's thread is opened
      // instead.
      startActivity(MessageThreadActivity.getActivityStartIntent(this, message.getToUser()));
    }
  }

  @Override
  public void showDeleteConfirmDialog(int position) {
    AlertDialog alertDialog = new AlertDialog.Builder(MessageListActivity.this).setTitle(String.format(getString(R.string.delete_confirm_dialog_title), getString(R.string.message_thread))).setMessage(getString(R.string.delete_confirm_dialog_message))
        .setPositiveButton(R.string.delete, (dialog, which) -> {
          // The row is removed from the adapter at once, and the removed message is handed to the
          // presenter with its position, which is what restoreMessage takes to put it back.
          getPresenter().deleteMessageThread(position, getAdapter().removeMessage(position));
          // Deleting the last thread brings the empty-state panel back.
          if (!isAdapterPopulated()) {
            showEmptyStateView();
          }
        }).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create();
    showDialog(alertDialog);
  }

  private void registerPushReceiver() {
    // One branch installs a static callback that deregisterPushReceiver clears. The other disables
    // the NotificationReceiver component and registers a private subclass for the push action in
    // its place, re-enabling the component on pause.
    if (DeviceUtil.is26OreoOrAbove()) {
      NotificationReceiver.setMessageNotificationReceiver((context, notification) -> {
        // Fetches from 30 less than the notification's creation time; for example, a push created
        // at 1000 fetches from 970.
        getPresenter().fetchMessageList((notification.getCreatedDate() - 30L));
        Snackbar.make(binding.coordinatorLayout, notification.getTitle(), Snackbar.LENGTH_LONG).setAction(NorreRelApp.getAppContext().getString(R.string.open), v -> {
          startActivity(MessageThreadActivity.getActivityStartIntent(context, notification.getUserId(), notification.getUsername()));
        }).show();

        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // getSystemService may return null, in which case the vibration is skipped.
        if (v != null) {
          v.vibrate(300L);
        }
      });
    }
    else {
      getPackageManager().setComponentEnabledSetting(new ComponentName(this, NotificationReceiver.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
      pushBroadcastReceiver = new MessageListPushBroadcastReceiver();
      IntentFilter pushFilter = new IntentFilter();
      pushFilter.addAction("norrerel.carnival.push.intent.received");
      registerReceiver(pushBroadcastReceiver, pushFilter);
    }
  }

  private void deregisterPushReceiver() {
    if (DeviceUtil.is26OreoOrAbove()) {
      NotificationReceiver.clearMessageNotificationReceiver();
    }
    else {
      getPackageManager().setComponentEnabledSetting(new ComponentName(this, NotificationReceiver.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
      // Turns the NotificationReceiver component back on before dropping the local receiver,
      // undoing what registerPushReceiver disabled.
      unregisterReceiver(pushBroadcastReceiver);
      pushBroadcastReceiver = null;
    }
  }

  /**
   * Reacts to a push the same way as the callback branch, then passes the notification on to the
   * base class's handling.
   */
  private class MessageListPushBroadcastReceiver extends NotificationReceiver {
    @Override
    public void onMessageNotification(Context context, Notification notification) {
      getPresenter().fetchMessageList((notification.getCreatedDate() - 30L));
      Snackbar.make(binding.coordinatorLayout, notification.getTitle(), Snackbar.LENGTH_LONG).setAction(NorreRelApp.getAppContext().getString(R.string.open),
          v -> startActivity(MessageThreadActivity.getActivityStartIntent(context, notification.getUserId(), notification.getUsername()))).show();

      Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
      v.vibrate(300L);
      super.onMessageNotification(context, notification);
    }
  }
}
