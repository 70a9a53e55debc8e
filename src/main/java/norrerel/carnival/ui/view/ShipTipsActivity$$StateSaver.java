/*
 * Writes ShipTipsActivity's savedLayoutManager field into a Bundle and reads it back under the key
 * "savedLayoutManager". Each method calls the BaseActivity saver first, so base state is handled
 * before this field.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseActivity$$StateSaver;

public class ShipTipsActivity$$StateSaver<T extends ShipTipsActivity> extends BaseActivity$$StateSaver<T>
{

	/**
	 * Stays empty, so the helper has no custom bundlers and uses plain Parcelable get/put.
	 */
	private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
	private final static InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.ShipTipsActivity$$StateSaver", BUNDLERS);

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

		// Overwrites the field with whatever the bundle holds under the key.
		target.savedLayoutManager = HELPER.getParcelable(state, "savedLayoutManager");
	}

}
