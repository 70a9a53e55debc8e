/*
 * Copies the activity's hasSubmittedAnalytics flag into the instance-state Bundle and back, after
 * the base class saves or restores its own fields. Both directions use the same key, so a
 * recreated activity still knows whether the port-view event was already logged.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseActivity$$StateSaver;

public class PortDetailActivity$$StateSaver<T extends PortDetailActivity> extends BaseActivity$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.PortDetailActivity$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle outState) {
        super.save(target, outState);
        HELPER.putBoolean(outState, "hasSubmittedAnalytics", target.hasSubmittedAnalytics);
    }

    @Override
    public void restore(T target, Bundle savedState) {
        super.restore(target, savedState);
        target.hasSubmittedAnalytics = HELPER.getBoolean(savedState, "hasSubmittedAnalytics");
    }
}
