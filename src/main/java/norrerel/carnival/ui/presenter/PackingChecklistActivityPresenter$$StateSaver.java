/*
 * Writes the cruise and packingChecklist fields of PackingChecklistActivityPresenter into a Bundle
 * as Parcelables, and reads them back. Each field uses its own name as the key. There is no parent
 * saver to call, so these two fields are all of that presenter's saved state.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.PackingChecklist;

public class PackingChecklistActivityPresenter$$StateSaver<T extends PackingChecklistActivityPresenter> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.PackingChecklistActivityPresenter$$StateSaver", BUNDLERS);



    @Override
    public void save(T target, Bundle state) {
        HELPER.putParcelable(state, "cruise", target.cruise);
        HELPER.putParcelable(state, "packingChecklist", target.packingChecklist);
    }


    @Override
    public void restore(T target, Bundle state) {
        // The casts are needed because the helper hands back the value untyped; the key must match
        // the one used in save.
        target.cruise = (Cruise) HELPER.getParcelable(state, "cruise");
        target.packingChecklist = (PackingChecklist) HELPER.getParcelable(state, "packingChecklist");
    }


}
