/*
 * Writes the presenter's email into the saved-state Bundle under "email" and copies it back on
 * restore via the state library's InjectionHelper. An email entered before the screen is recreated
 * is therefore still there for validation afterwards.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class SignUpEmailFragmentPresenter$$StateSaver<T extends SignUpEmailFragmentPresenter> extends Injector.Object<T> {
	private final static HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

	private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.SignUpEmailFragmentPresenter$$StateSaver", BUNDLERS);

	@Override
	public void save(T target, Bundle state) {
		HELPER.putString(state, "email", target.email);
	}

	@Override
	public void restore(T target, Bundle state) {
		target.email = HELPER.getString(state, "email");
	}
}
