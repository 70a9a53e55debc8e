/*
 * Saves and restores the presenter's boxed deckId in a Bundle under the key "deckId". The boxed
 * Long helpers keep the field's Long type, and the presenter treats null as meaning that no deck
 * has been chosen yet.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class VenuesOfDeckFragmentPresenter$$StateSaver<T extends VenuesOfDeckFragmentPresenter> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper(VenuesOfDeckFragmentPresenter$$StateSaver.class.getName(), BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putBoxedLong(state, "deckId", target.deckId);
  }

  @Override
  public void restore(T target, Bundle state) {
    target.deckId = HELPER.getBoxedLong(state, "deckId");
  }
}
