package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * Only unreadCount and the paging cursor are persisted. canLoadMore and the list restart at their
 * field defaults unless the view supplies the list through saveNotifications.
 */
public class NotificationListFragmentPresenter$$StateSaver<T extends NotificationListFragmentPresenter> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.NotificationListFragmentPresenter$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putInt(state, "unreadCount", target.unreadCount);
    HELPER.putLong(state, "lastNotificationEpochSeconds", target.lastNotificationEpochSeconds);
  }

  @Override
  public void restore(T target, Bundle state) {
    // The key "unreadCount" must match the one used in save.
    target.unreadCount = (int) HELPER.getInt(state, "unreadCount");
    target.lastNotificationEpochSeconds = HELPER.getLong(state, "lastNotificationEpochSeconds");
  }
}
