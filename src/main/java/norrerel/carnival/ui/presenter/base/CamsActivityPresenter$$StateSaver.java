/*
 * Saves the presenter's slug field into a Bundle under the key "slug" and reads it back on
 * restore. Both go through an InjectionHelper registered under this class's name with an empty
 * bundler map.
 */
package norrerel.carnival.ui.presenter.base;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * @see Injector
 */
public class CamsActivityPresenter$$StateSaver<T extends CamsActivityPresenter> extends Injector.Object<T>
{
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.base.CamsActivityPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state)
    {
        HELPER.putString(state, "slug", target.slug);
    }

    @Override
    public void restore(T target, Bundle state)
    {
        // Restore overwrites slug with whatever the bundle holds under that key.
        target.slug = HELPER.getString(state, "slug");
    }
}
