/*
 * Puts the shop detail presenter's port and shop into a Bundle as Parcelables under the keys
 * "port" and "shop", and casts them back to Port and Shop on restore. The presenter's onCreate
 * refetches the detail only when both come back non-null.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.Shop;

public class ShopDetailActivityPresenter$$StateSaver<T extends ShopDetailActivityPresenter> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.ShopDetailActivityPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putParcelable(state, "port", target.port);
        HELPER.putParcelable(state, "shop", target.shop);
    }

    @Override
    public void restore(T target, Bundle state) {
        target.port = (Port) HELPER.getParcelable(state, "port");
        // Each value is cast back to the type that save wrote under the same key.
        target.shop = (Shop) HELPER.getParcelable(state, "shop");
    }
}
