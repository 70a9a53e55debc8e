/*
 * Writes the presenter's username into the saved-state Bundle under the key "username" and reads
 * it back from that key on restore via the state library's InjectionHelper. A username entered
 * before recreation can therefore still be validated afterwards.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class SignUpUsernameFragmentPresenter$$StateSaver<T extends SignUpUsernameFragmentPresenter> extends Injector.Object<T> {
	private final static HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

	private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.SignUpUsernameFragmentPresenter$$StateSaver", BUNDLERS);

	@Override
	public void save(T target, Bundle state) {
		HELPER.putString(state, "username", target.username);
	}

	@Override
	public void restore(T target, Bundle state) {
		target.username = HELPER.getString(state, "username");
	}
}
