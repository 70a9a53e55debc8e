/*
 * Host activity that shows one photo-list fragment for a chosen subject: a ship, port, venue,
 * user, cabin category or cabin number, or a plain photo list for reading or writing a review.
 * Each factory stores the subject parcelable when there is one, a Source code naming its kind, and
 * a photo-list id. onCreate reads the code only on first creation, and showFragment maps it to the
 * matching fragment and title in the single container. On recreation the fragment manager brings
 * back the fragment added earlier.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.fragment.app.FragmentTransaction;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import norrerel.carnival.R;
import norrerel.carnival.model.CabinCategory;
import norrerel.carnival.model.CabinNumber;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.User;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.IdGenerator;

public class PhotosListActivity extends BaseActivity {

    /**
     * SOURCE_ARG holds the subject parcelable, PHOTO_SOURCE_ARG its Source code, and PHOTO_LIST_ID
     * the list id handed to each fragment.
     */
    public static final String SOURCE_ARG = "SOURCE_ARG";
    public static final String PHOTO_SOURCE_ARG = "PHOTO_SOURCE_ARG";
    public static final String PHOTO_LIST_ID = "PHOTO_LIST_ID";

    public static final String REVIEW_ARG = "REVIEW_ARG";


    /**
     * The IntDef lets lint check that a value marked as a Source is one of these eight constants.
     * SOURCE retention means the annotation is not kept at runtime.
     */
    @IntDef({USER, SHIP, PORT, VENUE, CABIN_CATEGORY, CABIN_NUMBER, WRITE_REVIEW, READ_REVIEW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {}
    /**
     * These codes travel in the intent and are matched one by one in showFragment, so each value
     * must stay distinct.
     */
    public static final int USER = 0;
    public static final int SHIP = 1;
    public static final int PORT = 2;
    public static final int VENUE = 3;
    public static final int CABIN_CATEGORY = 4;
    public static final int CABIN_NUMBER = 5;
    public static final int WRITE_REVIEW = 6;
    public static final int READ_REVIEW = 7;


    /**
     * No subject is stored. READ_REVIEW makes showFragment open the all-photos list with its first
     * flag set to true.
     */
    public static Intent getActivityStartIntent(Context context, String photoListId) {
        Intent intent = new Intent(context, PhotosListActivity.class);
        intent.putExtra(PHOTO_LIST_ID, photoListId);
        intent.putExtra(PHOTO_SOURCE_ARG, READ_REVIEW);
        return intent;
    }

    /**
     * Same as the read variant, but WRITE_REVIEW opens the all-photos list with its first flag
     * false.
     */
    public static Intent getWriteReviewActivityStartIntent(Context context, String photoListId) {
        Intent intent = new Intent(context, PhotosListActivity.class);
        intent.putExtra(PHOTO_LIST_ID, photoListId);
        intent.putExtra(PHOTO_SOURCE_ARG, WRITE_REVIEW);
        return intent;
    }

    public static Intent getActivityStartIntent(Context context, CruiseShip cruiseShip, String photoListId) {
        Intent intent = new Intent(context, PhotosListActivity.class);
        intent.putExtra(SOURCE_ARG, cruiseShip);
        intent.putExtra(PHOTO_SOURCE_ARG, SHIP);
        intent.putExtra(PHOTO_LIST_ID, photoListId);
        return intent;
    }

    /**
     * Without a caller-supplied id, one is built from the ship name and a random id. For example,
     * a ship named Aurora gives "Aurora - " followed by the generated part, so each opening gets
     * its own list id.
     */
    public static Intent getActivityStartIntent(Context context, CruiseShip cruiseShip) {
        Intent intent = new Intent(context, PhotosListActivity.class);
        intent.putExtra(SOURCE_ARG, cruiseShip);
        intent.putExtra(PHOTO_SOURCE_ARG, SHIP);
        intent.putExtra(PHOTO_LIST_ID, cruiseShip.getName() + " - " + IdGenerator.getRandomId());
        return intent;
    }

    public static Intent getActivityStartIntent(Context context, Port port, String photoListId) {
        Intent intent = new Intent(context, PhotosListActivity.class);
        intent.putExtra(SOURCE_ARG, port);
        intent.putExtra(PHOTO_SOURCE_ARG, PORT);
        intent.putExtra(PHOTO_LIST_ID, photoListId);
        return intent;
    }

    /**
     * Port version of the generated id, prefixed with the port name.
     */
    public static Intent getActivityStartIntent(Context context, Port port) {
        Intent intent = new Intent(context, PhotosListActivity.class);
        intent.putExtra(SOURCE_ARG, port);
        intent.putExtra(PHOTO_SOURCE_ARG, PORT);
        intent.putExtra(PHOTO_LIST_ID, port.getName() + " - " + IdGenerator.getRandomId());
        return intent;
    }

    public static Intent getActivityStartIntent(Context context, Venue venue, String photoListId) {
        Intent intent = new Intent(context, PhotosListActivity.class);
        intent.putExtra(SOURCE_ARG, venue);
        intent.putExtra(PHOTO_SOURCE_ARG, VENUE);
        intent.putExtra(PHOTO_LIST_ID, photoListId);
        return intent;
    }

    /**
     * Cabin categories, like venues, have only the form that takes a caller-supplied id.
     */
    public static Intent getActivityStartIntent(Context context, CabinCategory cabinCategory, String photoListId) {
        Intent intent = new Intent(context, PhotosListActivity.class);
        intent.putExtra(SOURCE_ARG, cabinCategory);
        intent.putExtra(PHOTO_SOURCE_ARG, CABIN_CATEGORY);
        intent.putExtra(PHOTO_LIST_ID, photoListId);
        return intent;
    }

    /**
     * The cabin number itself is the prefix of the generated id.
     */
    public static Intent getActivityStartIntent(Context context, CabinNumber cabinNumber) {
        Intent intent = new Intent(context, PhotosListActivity.class);
        intent.putExtra(SOURCE_ARG, cabinNumber);
        intent.putExtra(PHOTO_SOURCE_ARG, CABIN_NUMBER);
        intent.putExtra(PHOTO_LIST_ID, cabinNumber.getNumber() + " - " + IdGenerator.getRandomId());
        return intent;
    }

    /**
     * The username is the prefix of the generated id.
     */
    public static Intent getActivityStartIntent(Context context, User user) {
        Intent intent = new Intent(context, PhotosListActivity.class);
        intent.putExtra(SOURCE_ARG, user);
        intent.putExtra(PHOTO_SOURCE_ARG, USER);
        intent.putExtra(PHOTO_LIST_ID, user.getUsername() + " - " + IdGenerator.getRandomId());
        return intent;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_fragment_view);
        // Only a fresh start builds the fragment. After recreation the fragment manager has
        // already restored the earlier one, and replacing it here would throw away its restored
        // state.
        if (savedInstanceState == null) {
            // A missing extra reads as -1. That is not a Source, so it ends in the exception at
            // the end of showFragment.
            int source = getIntent().getIntExtra(PHOTO_SOURCE_ARG, -1);
            showFragment(source);
        }
    }

    private void showFragment(int source) {
        if (source == SHIP) {
            // Each branch reads SOURCE_ARG as the type its own factory stored. If the code and the
            // parcelable type disagree, the assignment throws a ClassCastException.
            CruiseShip cruiseShip = getIntent().getParcelableExtra(SOURCE_ARG);
            setTitle(cruiseShip.getName() + " " + getString(R.string.photos));
            // Uses replace rather than add, so the container holds only this fragment.
            // TRANSIT_FRAGMENT_OPEN selects the standard fragment-open transition.
            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(getFragmentViewId(), ShipPhotosListFragment.newInstance(cruiseShip.getSlug(), getIntent().getStringExtra(PHOTO_LIST_ID)))
                    .commit();
        } else if (source == PORT) {
            Port port = getIntent().getParcelableExtra(SOURCE_ARG);
            setTitle(port.getName() + " " + getString(R.string.photos));
            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(getFragmentViewId(), PortPhotosListFragment.newInstance(port.getSlug(), getIntent().getStringExtra(PHOTO_LIST_ID)))
                    .commit();
        } else if (source == VENUE) {
            // Venues pass both their id and their slug, while ships and ports pass only the slug.
            Venue venue = getIntent().getParcelableExtra(SOURCE_ARG);
            setTitle(venue.getName() + " " + getString(R.string.photos));
            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(getFragmentViewId(), VenuePhotosListFragment.newInstance(venue.getId(), venue.getSlug(), getIntent().getStringExtra(PHOTO_LIST_ID)))
                    .commit();
        } else if (source == USER) {
            // Users reach the fragment by id only.
            User user = getIntent().getParcelableExtra(SOURCE_ARG);
            setTitle(user.getUsername() + " " + getString(R.string.photos));
            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(getFragmentViewId(), UserPhotosListFragment.newInstance(user.getId(), getIntent().getStringExtra(PHOTO_LIST_ID)))
                    .commit();
        } else if (source == CABIN_CATEGORY) {
            CabinCategory cabinCategory = getIntent().getParcelableExtra(SOURCE_ARG);
            setTitle(cabinCategory.getName() + " " + getString(R.string.photos));
            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(getFragmentViewId(), CabinCategoryPhotoListFragment.newInstance(cabinCategory, getIntent().getStringExtra(PHOTO_LIST_ID)))
                    .commit();
        } else if (source == CABIN_NUMBER) {
            CabinNumber cabinNumber = getIntent().getParcelableExtra(SOURCE_ARG);
            // The cabin number is formatted into the cabin_num_x string before the photos suffix
            // is added. The other branches instead prefix a plain name.
            setTitle(getString(R.string.cabin_num_x, cabinNumber.getNumber()) + " " + getString(R.string.photos));
            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(getFragmentViewId(), CabinNumberPhotoListFragment.newInstance(cabinNumber, getIntent().getStringExtra(PHOTO_LIST_ID)))
                    .commit();
        } else if (source == WRITE_REVIEW) {
            String photoListId = getIntent().getStringExtra(PHOTO_LIST_ID);
            setTitle(getString(R.string.photos));
            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(getFragmentViewId(), AllPhotosListFragment.newInstance(photoListId, false, false))
                    .commit();
        } else if (source == READ_REVIEW) {
            String photoListId = getIntent().getStringExtra(PHOTO_LIST_ID);
            setTitle(getString(R.string.photos));
            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(getFragmentViewId(), AllPhotosListFragment.newInstance(photoListId, true, false))
                    .commit();
        } else {
            // Reached for -1 or any unknown code, so a start intent built without these factories
            // fails at once.
            throw new IllegalStateException("This needs to be an integer from PhotosListActivity.Source");
        }
    }

    /**
     * Every branch of showFragment replaces the fragment in this one container. It must be a view
     * inside the layout set in onCreate.
     */
    public int getFragmentViewId() {
        return R.id.fragment_container;
    }

}
