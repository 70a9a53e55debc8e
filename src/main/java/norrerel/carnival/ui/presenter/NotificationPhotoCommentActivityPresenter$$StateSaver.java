/*
 * Calls the parent comment-presenter saver first, then writes and reads photoId as a long under
 * the key photoId. This lets the photo chosen by fetchComments survive a saved-state restore.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class NotificationPhotoCommentActivityPresenter$$StateSaver<T extends NotificationPhotoCommentActivityPresenter> extends PhotoCommentActivityPresenter$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.NotificationPhotoCommentActivityPresenter$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putLong(state, "photoId", target.photoId);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.photoId = (long) HELPER.getLong(state, "photoId");
  }
}
