/*
 * Writes the activity's list scroll state into the instance-state Bundle under
 * "savedLayoutManager" and reads it back into the field on restore. Each method first lets the
 * base class handle its own fields, and both must use the same key.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseActivity$$StateSaver;

public class MessageListActivity$$StateSaver<T extends MessageListActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.MessageListActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putParcelable(state, "savedLayoutManager", target.savedLayoutManager);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.savedLayoutManager = HELPER.getParcelable(state, "savedLayoutManager");
  }
}
