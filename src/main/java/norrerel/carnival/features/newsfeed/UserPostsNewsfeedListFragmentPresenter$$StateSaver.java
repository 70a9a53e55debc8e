/*
 * Writes the presenter's user field into a Bundle under the key "user" and reads it back, through
 * the state library's InjectionHelper. This is how the @State user survives recreation; the
 * bundler map is empty, so no custom bundlers apply.
 */
package norrerel.carnival.features.newsfeed;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.User;

public class UserPostsNewsfeedListFragmentPresenter$$StateSaver<T extends UserPostsNewsfeedListFragmentPresenter> extends Injector.Object<T> {


  private final static HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private final static InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.features.newsfeed.UserPostsNewsfeedListFragmentPresenter$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putParcelable(state, "user", target.user);
  }

  @Override
  public void restore(T target, Bundle state) {
    target.user = (User) HELPER.getParcelable(state, "user");
  }
}
