/*
 * Saves the presenter's cruise into a Bundle under "cruise" and restores it by writing the
 * package-private field directly. Members, page and paging flag are not saved, so after recreation
 * onTakeView fetches again when no members are held.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.Cruise;

public class RollcallListMemberListActivityPresenter$$StateSaver<T extends RollcallListMemberListActivityPresenter> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.RollcallListMemberListActivityPresenter$$StateSaver", BUNDLERS);


    public void save(T target, Bundle state) {
        HELPER.putParcelable(state, "cruise", target.cruise);
    }

    public void restore(T target, Bundle state) {
        target.cruise = (Cruise) HELPER.getParcelable(state, "cruise");
    }

}
