/*
 * Copies the photo presenter's twelve @State fields into a Bundle and back. These are the two
 * rotation angles, title, list id, tag models, their lookup keys, cabin number and the working
 * photo file. Each field uses the same key on both sides, and each helper call matches the field's
 * type.
 */
package norrerel.carnival.ui.presenter;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

public class AddPhotoPresenter$$StateSaver<T extends AddPhotoPresenter> extends Injector.Object<T> {
	private static final java.lang.String TARGET_CLASS_NAME = "norrerel.carnival.ui.presenter.AddPhotoPresenter$$StateSaver";
	private static final java.util.HashMap<java.lang.String, Bundler<?>> BUNDLERS = new java.util.HashMap<java.lang.String, Bundler<?>>();
	private static final InjectionHelper HELPER = new InjectionHelper(TARGET_CLASS_NAME, BUNDLERS);

	@Override
	public void save(T target, android.os.Bundle state) {
		final InjectionHelper helper = HELPER;
		helper.putFloat(state, "appliedRotation", target.appliedRotation);
		helper.putString(state, "cabinNumber", target.cabinNumber);
		// The tag models are stored as Parcelables, so CruiseShip, Port and Venue must be
		// Parcelable for these calls to compile.
		helper.putParcelable(state, "cruiseShip", target.cruiseShip);
		helper.putString(state, "cruiseShipSlug", target.cruiseShipSlug);
		// The File is stored through Serializable, and restore casts it back to File.
		helper.putSerializable(state, "photoFile", target.photoFile);
		helper.putString(state, "photoListId", target.photoListId);
		helper.putParcelable(state, "port", target.port);
		helper.putString(state, "portSlug", target.portSlug);
		helper.putFloat(state, "rotateAngle", target.rotateAngle);
		helper.putString(state, "title", target.title);
		helper.putParcelable(state, "venue", target.venue);
		// venueId is a primitive long, so it is saved even if no venue was fetched, with whatever
		// the field holds (0 by default).
		helper.putLong(state, "venueId", target.venueId);
	}

	@Override
	public void restore(T target, android.os.Bundle state) {
		final InjectionHelper helper = HELPER;
		target.appliedRotation = helper.getFloat(state, "appliedRotation");
		target.cabinNumber = helper.getString(state, "cabinNumber");
		target.cruiseShip = helper.getParcelable(state, "cruiseShip");
		target.cruiseShipSlug = helper.getString(state, "cruiseShipSlug");
		target.photoFile = (java.io.File) helper.getSerializable(state, "photoFile");
		target.photoListId = helper.getString(state, "photoListId");
		target.port = helper.getParcelable(state, "port");
		target.portSlug = helper.getString(state, "portSlug");
		target.rotateAngle = helper.getFloat(state, "rotateAngle");
		target.title = helper.getString(state, "title");
		target.venue = helper.getParcelable(state, "venue");
		target.venueId = helper.getLong(state, "venueId");
	}
}
