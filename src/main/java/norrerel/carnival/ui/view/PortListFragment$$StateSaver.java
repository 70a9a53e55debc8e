/*
 * Writes the fragment's saved layout-manager Parcelable and its current search text into the
 * instance-state Bundle after the base fragment's fields, and assigns both back in restore. Each
 * field uses one fixed key in both directions, so renaming a key on only one side would lose that
 * value on recreation.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseFragment$$StateSaver;

public class PortListFragment$$StateSaver<T extends PortListFragment> extends BaseFragment$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.PortListFragment$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle outState) {
        super.save(target, outState);
        HELPER.putParcelable(outState, "savedLayoutManager", target.savedLayoutManager);
        HELPER.putString(outState, "searchQuery", target.searchQuery);
    }

    @Override
    public void restore(T target, Bundle savedState) {
        super.restore(target, savedState);
        target.savedLayoutManager = HELPER.getParcelable(savedState, "savedLayoutManager");
        target.searchQuery = HELPER.getString(savedState, "searchQuery");
    }
}
