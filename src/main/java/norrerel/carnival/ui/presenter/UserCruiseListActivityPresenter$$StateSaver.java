/*
 * Saves the presenter's user into the Bundle as a Parcelable under the key "user". On restore it
 * reads the value back and casts it to User, so the presenter can refetch that user's cruises
 * after being recreated.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.User;

public class UserCruiseListActivityPresenter$$StateSaver<T extends UserCruiseListActivityPresenter> extends Injector.Object<T> {
	private final static HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

	private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.UserCruiseListActivityPresenter$$StateSaver", BUNDLERS);

	@Override
	public void save(T target, Bundle state) {
		HELPER.putParcelable(state, "user", target.user);
	}

	@Override
	public void restore(T target, Bundle state) {
		target.user = (User) HELPER.getParcelable(state, "user");
	}
}
