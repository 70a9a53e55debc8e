/*
 * Saves and restores the presenter's @State cruiseLine field through a Bundle, as a Parcelable
 * under the key "cruiseLine". It reads and writes the field directly, so the field must stay
 * visible to this package. The key must also match between save and restore.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class AddCruiseInputCruiseShipFragmentPresenter$$StateSaver<T extends AddCruiseInputCruiseShipFragmentPresenter> extends Injector.Object<T> {
	private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
	private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.AddCruiseInputCruiseShipFragmentPresenter$$StateSaver", BUNDLERS);

	@Override
    public void save(T target, Bundle outState) {
        HELPER.putParcelable(outState, "cruiseLine", target.cruiseLine);
    }

	@Override
    public void restore(T target, Bundle savedState) {
        target.cruiseLine = HELPER.getParcelable(savedState, "cruiseLine");
    }

}
