/*
 * Saves ChatReplyActivity's analytics flag and list scroll state into a Bundle and reads them
 * back, after the base class has handled its own fields. The string keys in save and restore must
 * match exactly, or the restored values come back as defaults.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseActivity$$StateSaver;

public class ChatReplyActivity$$StateSaver<T extends ChatReplyActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new java.util.HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.ChatReplyActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state)  {
    // The superclass goes first in both save and restore, so base activity state is written and
    // read in the same order as this class's two fields.
    super.save(target, state);
    HELPER.putBoolean(state, "hasSubmittedAnalytics", target.hasSubmittedAnalytics);
    HELPER.putParcelable(state, "savedLayoutManager", target.savedLayoutManager);
  }
  
  @Override
  public void restore(T target, Bundle state)  {
    super.restore(target, state);
    target.hasSubmittedAnalytics = HELPER.getBoolean(state, "hasSubmittedAnalytics");
    target.savedLayoutManager = HELPER.getParcelable(state, "savedLayoutManager");
  }
}
