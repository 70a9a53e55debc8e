/*
 * Saves and restores MyFriendsListActivity's savedLayoutManager in the instance-state Bundle
 * through the Evernote Android State InjectionHelper, using the field name as the Bundle key in
 * both directions.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class MyFriendsListActivity$$StateSaver<T extends MyFriendsListActivity> extends Injector.Object<T>{
 /**
  * Nothing is ever added to this map; it is only handed to the helper.
  */
 private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

 private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.MyFriendsListActivity$$StateSaver", BUNDLERS);

 @Override
 @SuppressWarnings({ "deprecation", "unchecked" })
 public void save(T target, Bundle state) {
  HELPER.putParcelable(state, "savedLayoutManager", target.savedLayoutManager);
 }

 @Override
 @SuppressWarnings({ "deprecation", "unchecked" })
 public void restore(T target, Bundle state) {
   target.savedLayoutManager = HELPER.getParcelable(state, "savedLayoutManager");
 }
}
