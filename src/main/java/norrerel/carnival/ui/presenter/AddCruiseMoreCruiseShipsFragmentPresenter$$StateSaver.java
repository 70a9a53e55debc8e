/*
 * Writes the presenter's cruise line slug and ship-filter flag into a Bundle under fixed string
 * keys, then reads them back through the state library's InjectionHelper, so both survive when the
 * presenter is recreated. save and restore use the same keys, so renaming a key on only one side
 * breaks the round trip.
 */
package norrerel.carnival.ui.presenter;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

public class AddCruiseMoreCruiseShipsFragmentPresenter$$StateSaver<T extends AddCruiseMoreCruiseShipsFragmentPresenter> extends Injector.Object<T> {
	private static final java.lang.String TARGET_CLASS_NAME = "norrerel.carnival.ui.presenter.AddCruiseMoreCruiseShipsFragmentPresenter$$StateSaver";
	/**
	 * Nothing is added to this map in the shown code, so each field goes through the helper's
	 * typed put and get calls.
	 */
	private static final java.util.HashMap<java.lang.String, Bundler<?>> BUNDLERS = new java.util.HashMap<java.lang.String, Bundler<?>>();
	private static final InjectionHelper HELPER = new InjectionHelper(TARGET_CLASS_NAME, BUNDLERS);

	@Override
	public void save(T target, android.os.Bundle state) {
		final InjectionHelper helper = HELPER;
		helper.putString(state, "cruiseLineSlug", target.cruiseLineSlug);
		helper.putBoolean(state, "fetchNonRetiredShips", target.fetchNonRetiredShips);
	}

	@Override
	public void restore(T target, android.os.Bundle state) {
		final InjectionHelper helper = HELPER;
		target.cruiseLineSlug = helper.getString(state, "cruiseLineSlug");
		target.fetchNonRetiredShips = helper.getBoolean(state, "fetchNonRetiredShips");
	}
}
