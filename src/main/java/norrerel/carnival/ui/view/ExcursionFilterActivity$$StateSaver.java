/*
 * Saves and restores the activity's excursionFilter field in a Bundle under the key
 * "excursionFilter", after letting the BaseActivity saver handle inherited state first. Save and
 * restore must use the same key for the value to round-trip.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseActivity$$StateSaver;

public class ExcursionFilterActivity$$StateSaver<T extends ExcursionFilterActivity>
    extends BaseActivity$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper(
        "norrerel.carnival.ui.view.ExcursionFilterActivity$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putParcelable(state,"excursionFilter", target.excursionFilter);
    }

    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.excursionFilter = HELPER.getParcelable(state,"excursionFilter");
    }
}
