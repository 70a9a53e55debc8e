/*
 * Copies the eight @State fields of LogInMainFragmentPresenter into an Android Bundle and back for
 * the Evernote StateSaver library. save writes each field under a key equal to its field name, and
 * restore reads the same keys, so the two methods must keep matching key strings and types.
 * Booleans go through putBoolean/getBoolean and the rest through the string calls. The static
 * block creates an empty bundler map, because no field needs a custom Bundler, and the shared
 * InjectionHelper that both methods use.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class LogInMainFragmentPresenter$$StateSaver<T extends LogInMainFragmentPresenter> extends Injector.Object<T> {
	private static final HashMap<String, Bundler<?>> BUNDLERS;
	private static final InjectionHelper HELPER;
	
	@Override public void save(final T target, final Bundle state) {
		HELPER.putBoolean(state, "biometricEnabled", target.biometricEnabled);
		HELPER.putString(state, "email", target.email);
		HELPER.putString(state, "facebookId", target.facebookId);
		HELPER.putString(state, "facebookPermissions", target.facebookPermissions);
		HELPER.putString(state, "facebookToken", target.facebookToken);
		HELPER.putString(state, "password", target.password);
		HELPER.putBoolean(state, "shouldShowDialog", target.shouldShowDialog);
		HELPER.putString(state, "username", target.username);
	}
	
	/**
	 * restore assigns every field from the Bundle, so any values the target held before are
	 * replaced.
	 */
	@Override public void restore(final T target, final Bundle state) {
		target.biometricEnabled = HELPER.getBoolean(state, "biometricEnabled");
		target.email = HELPER.getString(state, "email");
		target.facebookId = HELPER.getString(state, "facebookId");
		target.facebookPermissions = HELPER.getString(state, "facebookPermissions");
		target.facebookToken = HELPER.getString(state, "facebookToken");
		target.password = HELPER.getString(state, "password");
		target.shouldShowDialog = HELPER.getBoolean(state, "shouldShowDialog");
		target.username = HELPER.getString(state, "username");
	}
	
	static {
	    BUNDLERS = new HashMap<String, Bundler<?>>();
	    HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.LogInMainFragmentPresenter$$StateSaver", BUNDLERS);
	}
}
