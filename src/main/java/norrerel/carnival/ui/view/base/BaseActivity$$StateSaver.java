/*
 * Saves and restores BaseActivity's dialogFragTag in the instance-state Bundle under the key
 * "dialogFragTag", so that after recreation hideDialog can still find and dismiss a dialog
 * fragment shown earlier.
 */
package norrerel.carnival.ui.view.base;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class BaseActivity$$StateSaver<T extends BaseActivity> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.base.BaseActivity$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {

        target.dialogFragTag = HELPER.getString(state, "dialogFragTag");

    }

    @Override
    public void save(T target, Bundle state) {

        // Reached from BaseActivity.onSaveInstanceState through StateSaver.saveInstanceState.
        HELPER.putString(state, "dialogFragTag", target.dialogFragTag);

    }

}
