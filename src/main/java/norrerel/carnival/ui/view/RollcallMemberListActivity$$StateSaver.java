/*
 * Saves and restores the activity's list scroll state, stored in a Bundle under the key
 * "savedLayoutManager". The superclass's fields are handled first, and then this class's field.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseActivity$$StateSaver;

public class RollcallMemberListActivity$$StateSaver<T extends RollcallMemberListActivity> extends BaseActivity$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.RollcallMemberListActivity$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putParcelable(state, "savedLayoutManager", target.savedLayoutManager);
    }

    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        // The field is read back in the same order it was written, so the base class's fields are
        // restored before this one.
        target.savedLayoutManager = HELPER.getParcelable(state, "savedLayoutManager");
    }
}
