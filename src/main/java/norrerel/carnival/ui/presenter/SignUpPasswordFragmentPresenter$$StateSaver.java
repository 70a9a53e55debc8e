/*
 * Saves the presenter's password field into the Bundle under the key "password" and restores it
 * from the same key via the state library's InjectionHelper. The value therefore survives the
 * presenter being recreated before validation finishes.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class SignUpPasswordFragmentPresenter$$StateSaver<T extends SignUpPasswordFragmentPresenter> extends Injector.Object<T> {
	private final static HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

	private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.SignUpPasswordFragmentPresenter$$StateSaver", BUNDLERS);

	@Override
	public void save(T target, Bundle state) {
		HELPER.putString(state, "password", target.password);
	}

	@Override
	public void restore(T target, Bundle state) {
		target.password = HELPER.getString(state, "password");
	}
}
