/*
 * Extends the parent saver so a CabinReviewListActivity also keeps its savedLayoutManager
 * Parcelable under the key "savedLayoutManager". Super runs first in both save and restore, so the
 * parent's fields and this one share one Bundle.
 */
package norrerel.carnival.ui.view.base;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class CabinReviewListActivity$$StateSaver<T extends CabinReviewListActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper(CabinReviewListActivity$$StateSaver.class.getName(), BUNDLERS);

  @Override public void save(T target, Bundle state) {
    super.save(target, state);

    HELPER.putParcelable(state, "savedLayoutManager", target.savedLayoutManager);
  }

  @Override public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.savedLayoutManager = HELPER.getParcelable(state, "savedLayoutManager");
  }
}
