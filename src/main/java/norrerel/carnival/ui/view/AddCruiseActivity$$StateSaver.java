/*
 * Writes AddCruiseActivity's four @State fields into a Bundle and reads them back, each under its
 * field name as the key. The keys in save and restore must match each other, so renaming a field
 * means changing both methods.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class AddCruiseActivity$$StateSaver<T extends AddCruiseActivity> extends Injector.Object<T> {

    /**
     * Left empty, so none of the four fields uses a custom Bundler.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.AddCruiseActivity$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        // The ids are Long fields rather than long, so the boxed helpers are used for them.
        HELPER.putBoxedLong(state, "cruiseLineId", target.cruiseLineId);
        HELPER.putString(state, "cruiseLineName", target.cruiseLineName);
        HELPER.putBoxedLong(state, "cruiseShipId", target.cruiseShipId);
        HELPER.putString(state, "cruiseShipName", target.cruiseShipName);
    }

    @Override
    public void restore(T target, Bundle state) {
        target.cruiseLineId = HELPER.getBoxedLong(state, "cruiseLineId");
        target.cruiseLineName = HELPER.getString(state, "cruiseLineName");
        target.cruiseShipId = HELPER.getBoxedLong(state, "cruiseShipId");
        target.cruiseShipName = HELPER.getString(state, "cruiseShipName");
    }
}
