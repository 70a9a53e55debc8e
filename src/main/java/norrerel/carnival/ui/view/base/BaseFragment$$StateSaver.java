/*
 * Writes BaseFragment's @State field dialogFragTag into a Bundle under the key "dialogFragTag" and
 * reads it back. BaseFragment calls it through StateSaver in onSaveInstanceState and onCreate.
 */
package norrerel.carnival.ui.view.base;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class BaseFragment$$StateSaver<T extends BaseFragment> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper(BaseFragment$$StateSaver.class.getName(), BUNDLERS);

  @Override public void save(T target, Bundle state) {
    HELPER.putString(state, "dialogFragTag", target.dialogFragTag);
  }

  @Override public void restore(T target, Bundle state) {
    target.dialogFragTag = HELPER.getString(state, "dialogFragTag");
  }
}
