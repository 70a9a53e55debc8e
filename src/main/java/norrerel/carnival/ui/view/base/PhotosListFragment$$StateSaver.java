/*
 * Writes the fragment's saved list scroll state into the Bundle under the key "savedLayoutManager"
 * and reads it back under the same key. In each direction, the parent saver handles the inherited
 * fields first.
 */
package norrerel.carnival.ui.view.base;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class PhotosListFragment$$StateSaver<T extends PhotosListFragment> extends BaseFragment$$StateSaver<T>
{
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    /**
     * The helper does the typed Bundle reads and writes for this class, using the shared BUNDLERS
     * map.
     */
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.base.PhotosListFragment$$StateSaver", BUNDLERS);

    
    @Override
    public void save(T target, Bundle state)
    {
        super.save(target, state);
        HELPER.putParcelable(state, "savedLayoutManager", target.savedLayoutManager);
    }
    
    @Override
    public void restore(T target, Bundle state)
    {
        super.restore(target, state);
        // If save never ran, or stored null, this sets savedLayoutManager to null, so
        // restorePageIfNecessary skips the scroll restore.
        target.savedLayoutManager = HELPER.getParcelable(state, "savedLayoutManager");
    }
    
}
