/*
 * Saves and restores the fragment's hasNoPosts flag in a Bundle under the key "hasNoPosts", after
 * the parent saver handles the inherited fields. The static helper and bundler map are shared by
 * every instance of this saver.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.NewsfeedListFragment$$StateSaver;

public class UserPostListFragment$$StateSaver<T extends UserPostListFragment> extends NewsfeedListFragment$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.UserPostListFragment$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    // The parent saver runs first, so inherited state lands in the same Bundle before this flag.
    super.save(target, state);
    HELPER.putBoolean(state, "hasNoPosts", target.hasNoPosts);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    // Reads the same key that save writes, so the two strings must stay equal.
    target.hasNoPosts = HELPER.getBoolean(state, "hasNoPosts");
  }
}
