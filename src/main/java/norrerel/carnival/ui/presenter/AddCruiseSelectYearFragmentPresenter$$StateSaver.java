/*
 * Saves and restores the year presenter's cruise line slug in a Bundle under the key
 * cruiseLineSlug, using the state library's InjectionHelper, so the presenter can fetch again
 * after recreation.
 */
package norrerel.carnival.ui.presenter;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

public class AddCruiseSelectYearFragmentPresenter$$StateSaver<T extends AddCruiseSelectYearFragmentPresenter> extends Injector.Object<T> {
	private static final java.lang.String TARGET_CLASS_NAME = "norrerel.carnival.ui.presenter.AddCruiseSelectYearFragmentPresenter$$StateSaver";
	/**
	 * No custom bundlers are added, so the String goes through the helper's built-in getter and
	 * setter.
	 */
	private static final java.util.HashMap<java.lang.String, Bundler<?>> BUNDLERS = new java.util.HashMap<java.lang.String, Bundler<?>>();
	private static final InjectionHelper HELPER = new InjectionHelper(TARGET_CLASS_NAME, BUNDLERS);

	@Override
	public void save(T target, android.os.Bundle state) {
		final InjectionHelper helper = HELPER;
		helper.putString(state, "cruiseLineSlug", target.cruiseLineSlug);
	}

	@Override
	public void restore(T target, android.os.Bundle state) {
		final InjectionHelper helper = HELPER;
		target.cruiseLineSlug = helper.getString(state, "cruiseLineSlug");
	}
}
