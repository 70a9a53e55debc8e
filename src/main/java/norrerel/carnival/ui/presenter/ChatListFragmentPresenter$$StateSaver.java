/*
 * Saves and restores the chat presenter's source and sourceObjectId in a Bundle. source is stored
 * as a Serializable and cast back to ChatService.Source on restore, while sourceObjectId is stored
 * as a primitive long. Each key must match between save and restore.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.cruiselinesdk.api.service.ChatService;

public class ChatListFragmentPresenter$$StateSaver<T extends ChatListFragmentPresenter> extends Injector.Object<T> {

  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.ChatListFragmentPresenter$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putSerializable(state, "source", target.source);
    HELPER.putLong(state, "sourceObjectId", target.sourceObjectId);
  }

  @Override
  public void restore(T target, Bundle savedState) {
    target.source = (ChatService.Source) HELPER.getSerializable(savedState, "source");
    target.sourceObjectId = HELPER.getLong(savedState, "sourceObjectId");
  }

}
