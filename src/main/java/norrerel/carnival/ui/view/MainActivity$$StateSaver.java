/*
 * Writes MainActivity's allPhotosListId and hitPostResume into a Bundle and reads them back. In
 * both directions the BaseActivity saver handles its own fields first.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseActivity$$StateSaver;

public class MainActivity$$StateSaver<T extends MainActivity> extends BaseActivity$$StateSaver<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.MainActivity$$StateSaver", BUNDLERS);

    public void save(T target, Bundle state) {
        super.save(target, state);
        // The keys are the field names. restore reads the same keys, so renaming one side alone
        // would bring the value back as a default.
        HELPER.putString(state, "allPhotosListId", target.allPhotosListId);
        HELPER.putBoolean(state, "hitPostResume", target.hitPostResume);
    }

    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.allPhotosListId = HELPER.getString(state, "allPhotosListId");
        target.hitPostResume = HELPER.getBoolean(state, "hitPostResume");
    }
}
