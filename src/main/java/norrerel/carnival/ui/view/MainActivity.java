/*
 * Hosts the app's main screen, where a bottom navigation bar switches among the newsfeed, my
 * cruises, photos and explore fragments, each kept alive by tag, while the search item launches a
 * separate activity. Fragments are swapped by hiding the primary navigation fragment and adding or
 * showing the chosen one. The tag of the last requested fragment picks the screen name sent with
 * notification analytics. The toolbar menu carries an unread-count badge and a profile button, and
 * a four-step app tour walks the bottom bar items one by one. Dynamic links received at launch or
 * through new intents open ship or port selection screens.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import berlin.volders.badger.BadgeShape;
import berlin.volders.badger.Badger;
import berlin.volders.badger.CountBadge;

import com.evernote.android.state.State;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.analytics.FindACruiseAnalytics;
import norrerel.carnival.analytics.NotificationAnalytics;
import norrerel.carnival.analytics.Source;
import norrerel.carnival.databinding.MainActivityBinding;
import norrerel.carnival.model.database.User;
import norrerel.carnival.notification.push.SMFirebaseMessagingService;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.custom.TourItem;
import norrerel.carnival.ui.view.fac.FindACruiseActivity;
import norrerel.carnival.utils.AppTourUtil;
import norrerel.carnival.utils.DimenUtil;
import norrerel.carnival.utils.IdGenerator;
import norrerel.carnival.utils.LoginOnUpdateUtil;
import norrerel.carnival.utils.ShowCaseViewBuilder;

import timber.log.Timber;

/**
 * Acts as the bottom bar's listener and receives callbacks from the profile and newsfeed
 * fragments.
 */
public class MainActivity extends BaseActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener,
        MyProfileFragment.OnFragmentInteractionListener,
        NewsfeedFragment.OnFragmentInteractionListener {

    /**
     * Each tag names a fragment in the fragment manager, so an existing instance is found by tag
     * and reused rather than created again.
     */
    private static final String NEWSFEED_FRAG_TAG = "NEWSFEED_FRAG_TAG";
    private static final String EXPLORE_FRAG_TAG = "EXPLORE_FRAG_TAG";
    private static final String MY_CRUISES_FRAG_TAG = "MY_CRUISES_FRAG_TAG";
    private static final String PHOTOS_FRAG_TAG = "PHOTOS_FRAG_TAG";
    private static final String PROFILE_FRAG_TAG = "PROFILE_FRAG_TAG";

    MainActivityBinding binding;

    // Id handed to the all photos list fragment
    @State
    String allPhotosListId;

    /**
     * Becomes true after the first onPostResume, so the login-on-update or in-app message step
     * runs once per activity. Because it is saved state, that holds across recreation too.
     */
    @State
    boolean hitPostResume;

    /**
     * Overlay for the current tour step, kept so the previous step can be hidden before the next
     * one is shown.
     */
    private ShowCaseViewBuilder builder;

    // Set in startAppTour, reselected when the tour is closed
    private int itemIdToShowAfterTourEnds;

    /**
     * Tag of the last fragment passed to showFragment. After recreation it is reset from the
     * primary navigation fragment.
     */
    private String currentFragmentTag = NEWSFEED_FRAG_TAG;

    public static Intent getActivityStartIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the app is not running in task root simply finish this activity
        if(!isTaskRoot()) {
            // Returns before any view is set up, so nothing else in onCreate runs for this
            // instance.
            finish();
            return;
        }

        FirebaseApp.initializeApp(NorreRelApp.getAppContext());

        SMFirebaseMessagingService.registerDevice(this);

        binding = MainActivityBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);

        getSupportActionBar().setHomeButtonEnabled(false);

        getSupportActionBar().setBackgroundDrawable(getDrawable(R.color.white));

        // The app name is wrapped in a font tag so the toolbar title is drawn in that color on the
        // white bar.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#38526B\">" + getString(R.string.app_name) + "</font>"));

        // Must be set before the selection below, because setSelectedItemId notifies this
        // listener, and that call is what shows the first fragment.
        binding.bottomNav.setOnNavigationItemSelectedListener(this);

        // Generated only when not already restored from saved state.
        if(allPhotosListId == null) {
            allPhotosListId = IdGenerator.getRandomId();
        }

        // On a fresh start the first tab depends on connectivity: newsfeed when online, my cruises
        // otherwise. After recreation the fragment manager brings the fragments back, so only the
        // current tag is restored.
        if(savedInstanceState == null) {
            if(isOnline()) {
                binding.bottomNav.setSelectedItemId(R.id.newsfeed);
            } else {
                binding.bottomNav.setSelectedItemId(R.id.my_cruises);
            }
        } else {
            Fragment primaryFragment = getSupportFragmentManager().getPrimaryNavigationFragment();
            if(primaryFragment != null && primaryFragment.getTag() != null) {
                currentFragmentTag = primaryFragment.getTag();
            }
        }

        // Also called from onNewIntent, so links delivered to an instance that is already running
        // are handled too.
        checkForDeepLinks(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        checkForDeepLinks(intent);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Only on the first post-resume: if a Parse id exists, the login-on-update screen opens;
        // otherwise an in-app messaging event is triggered.
        if(!hitPostResume) {
            if(LoginOnUpdateUtil.hasParseId()) {

                startActivity(LoginOnUpdateActivity.getActivityStartIntent(this));

            } else {

                FirebaseInAppMessaging.getInstance().triggerEvent("sm_loaded");

            }
        }

        hitPostResume = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // Each unread count the observable emits redraws a circular badge on the notifications
        // item. Errors are only logged.
        addSubscription(User.CurrentUser.getUnreadNotificationCountObservable()
                .subscribe(unreadCount ->
                        Badger.sett(menu.findItem(R.id.action_notifications),
                                new CountBadge.Factory(BadgeShape.circle(0.5f, Gravity.TOP | Gravity.END),
                                        ContextCompat.getColor(this, R.color.warning_red),
                                        ContextCompat.getColor(this, R.color.white)
                                ))
                                .setCount(unreadCount),
                        e -> {
                            Timber.e(e);
                        }
                )
        );

        // Profile has no bottom bar item, so it is reached from the toolbar and shown through the
        // same tag-based reuse as the tabs.
        menu.findItem(R.id.toolbar_profile_button).setOnMenuItemClickListener(menuItem -> {
            Fragment profileFragment = getSupportFragmentManager().findFragmentByTag(PROFILE_FRAG_TAG);

            showFragment(profileFragment == null ? MyProfileFragment.newInstance() : profileFragment, PROFILE_FRAG_TAG);

            return true;
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_notifications) {
            // Logged before the login check, so taps by logged-out users are counted too.
            sendNotificationAnalytics();
            if(User.CurrentUser.isLoggedIn()) {
                startActivity(NotificationListActivity.getActivityStartIntent(this));
            } else {
                showLogInDialog();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.newsfeed: {
                Fragment newsfeedFrag = getSupportFragmentManager().findFragmentByTag(NEWSFEED_FRAG_TAG);

                if(null == newsfeedFrag) {
                    newsfeedFrag = NewsfeedFragment.newInstance();
                } else {
                    // Only an existing instance is refreshed, and only while the app-wide
                    // refreshNewsfeed flag is set. A newly created instance is not refreshed here.
                    if(NorreRelApp.refreshNewsfeed) {
                        ((NewsfeedFragment)newsfeedFrag).refreshNewsfeed();
                    }
                }

                showFragment(newsfeedFrag, NEWSFEED_FRAG_TAG);

                return true;
            }
            case R.id.my_cruises: {
                Fragment myCruisesFrag = getSupportFragmentManager().findFragmentByTag(MY_CRUISES_FRAG_TAG);

                showFragment(myCruisesFrag == null ? MyCruisesFragment.newInstance() : myCruisesFrag, MY_CRUISES_FRAG_TAG);

                return true;
            }
            case R.id.search: {
                // Search opens its own activity instead of a fragment, so showFragment is not
                // called and currentFragmentTag keeps its value.
                FindACruiseAnalytics.Companion.logFacView(this, "", "");

                startActivity(FindACruiseActivity.getActivityStartIntent(this));

                return true;
            }
            case R.id.photos: {
                Fragment photosFragment = getSupportFragmentManager().findFragmentByTag(PHOTOS_FRAG_TAG);

                // A new photos fragment is created with allPhotosListId. Because that id is saved
                // state, a recreated activity hands it the same id.
                showFragment(photosFragment == null
                        ? AllPhotosListFragment.newInstance(allPhotosListId)
                        : photosFragment, PHOTOS_FRAG_TAG);

                return true;
            }
            case R.id.explore: {
                Fragment exploreFragment = getSupportFragmentManager().findFragmentByTag(EXPLORE_FRAG_TAG);

                showFragment(exploreFragment == null ? ExploreFragment.newInstance() : exploreFragment, EXPLORE_FRAG_TAG);

                return true;
            }
        }

        // Ids not matched above are still reported as handled.
        return true;
    }

    @Override
    public void onCruisesClick() {
        binding.bottomNav.setSelectedItemId(R.id.my_cruises);
    }

    @Override
    public String getAllPhotosListId() {
        return allPhotosListId;
    }

    @Override
    public void startAppTour() {
        // Remembered so that closing the tour early puts the bar back on the tab the user had
        // open.
        itemIdToShowAfterTourEnds = binding.bottomNav.getSelectedItemId();

        showNewsfeedTourView();
    }

    /**
     * Runs asynchronously, with its listeners tied to this activity. A link containing /ships
     * opens ship selection and one containing /ports opens port selection, both with the Explore
     * source; any other link, or none, does nothing.
     */
    private void checkForDeepLinks(Intent intent) {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(MainActivity.this, pendingDynamicLinkData -> {
                    // Get deep link from result (may be null if no link is found)
                    if (pendingDynamicLinkData != null) {
                        String deepLink = pendingDynamicLinkData.getLink().toString();
                        if(deepLink.contains("/ships")) {
                            startActivity(ShipDetailSelectCruiseShipActivity.getActivityStartIntent(this, Source.Explore));
                        } else if(deepLink.contains("/ports")) {
                            startActivity(PortDetailSelectPortActivity.getSelectDestinationIntent(this, Source.Explore));
                        }
                    }
                })
                .addOnFailureListener(this, e -> Timber.w(e));
    }

    /**
     * First step of the tour chain: newsfeed, my cruises, explore, then photos. Each step selects
     * its tab, and its next button opens the following step.
     */
    private void showNewsfeedTourView() {
        binding.bottomNav.setSelectedItemId(R.id.newsfeed);

        // itemNo is the child index inside the bottom bar's menu view, so the values 0 to 3 must
        // follow the menu's item order.
        showTourItem(0,
                R.string.newsfeed,
                R.string.app_tour_newsfeed_body,
                R.drawable.icon_newsfeed_blue,
                R.string.next,
                v -> showMyCruisesTourView());
    }

    private void showMyCruisesTourView() {
        binding.bottomNav.setSelectedItemId(R.id.my_cruises);

        showTourItem(1,
                R.string.my_cruises,
                R.string.app_tour_my_cruises_body,
                R.drawable.icon_my_cruises_blue,
                R.string.next,
                v -> showExploreTourView());
    }

    private void showExploreTourView() {
        binding.bottomNav.setSelectedItemId(R.id.explore);

        showTourItem(2,
                R.string.explore,
                R.string.app_tour_explore_body,
                R.drawable.icon_compass,
                R.string.next,
                v -> showPhotosTourView());
    }

    private void showPhotosTourView() {
        binding.bottomNav.setSelectedItemId(R.id.photos);

        // Last step: its button only marks the tour as shown and, unlike the close button, leaves
        // the photos tab selected.
        showTourItem(3,
                R.string.photos,
                R.string.app_tour_photos_body,
                R.drawable.icon_photos_blue,
                R.string.next,
                v -> AppTourUtil.onTourShown(this)
        );
    }

    private void showTourItem(int itemNo, int titleResId, int bodyResId, int icon, int largeButtonTextId, View.OnClickListener buttonClickListener) {
        // Hides the previous step's overlay before builder is replaced by a new one.
        if(null != builder) builder.hide();

        builder = ShowCaseViewBuilder.init(this);

        TourItem tourItem = new TourItem(this);

        tourItem.setTitle(titleResId);

        tourItem.setBody(bodyResId);

        tourItem.setIcon(icon);

        tourItem.setButtonText(largeButtonTextId);

        // Takes the bottom bar's first child as its menu view, whose children are the item views
        // in menu order.
        BottomNavigationMenuView bottomNavMenu = (BottomNavigationMenuView) binding.bottomNav.getChildAt(0);

        View targetView = bottomNavMenu.getChildAt(itemNo);

        builder
                .setTargetView(targetView)
                .setBackgroundOverlayColor(ContextCompat.getColor(this, R.color.black_opacity_75))
                .setRingColor(ContextCompat.getColor(this, R.color.white_opacity_30))
                .setRingWidth(DimenUtil.dimenToPx(R.dimen.single_margin))
                .addCustomView(tourItem)
        ;

        // Closing at any step restores the tab saved in startAppTour and marks the tour as shown.
        builder.setClickListenerOnView(R.id.close_button, v -> {
            binding.bottomNav.setSelectedItemId(itemIdToShowAfterTourEnds);
            builder.hide();

            AppTourUtil.onTourShown(this);
        });

        // Hides this step before running the next one, which then builds its own overlay.
        builder.setClickListenerOnView(R.id.button, v -> {
            builder.hide();

            if(null != buttonClickListener) {
                buttonClickListener.onClick(v);
            }
        });

        builder.show();
    }

    private void showFragment(Fragment fragment, String fragmentTag) {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();

        Fragment currentFragment = getSupportFragmentManager().getPrimaryNavigationFragment();

        // Set before the early return, so the tag is updated even when the requested fragment is
        // already shown.
        currentFragmentTag = fragmentTag;

        if (currentFragment != null) {
            // The requested fragment is already primary, so nothing is committed and the
            // transaction is dropped.
            if (currentFragment.equals(fragment)) {
                return;
            } else {
                transaction.hide(currentFragment);
            }
        }

        // When a fragment already has this tag, callers pass that same instance, so show acts on
        // it. Otherwise the new instance is added under the tag.
        if (fm.findFragmentByTag(fragmentTag) == null) {
            transaction.add(R.id.fragment_container, fragment, fragmentTag);
        } else {
            transaction.show(fragment);
        }

        // Marking it primary lets the next call here, and the restore path in onCreate, find the
        // fragment that is showing.
        transaction.setPrimaryNavigationFragment(fragment);

        // Committing this way does not throw after state has been saved, but such a change can be
        // lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    private void sendNotificationAnalytics() {
        String screenName = "Newsfeed";
        // Maps the current tag to a screen name. The newsfeed tag and any unmatched tag keep the
        // default.
        switch(currentFragmentTag) {
            case MY_CRUISES_FRAG_TAG: {
                screenName = "My Cruises";
                break;
            }
            case PHOTOS_FRAG_TAG: {
                screenName = "Photos";
                break;
            }
            case EXPLORE_FRAG_TAG: {
                screenName = "Explore";
                break;
            }
            case PROFILE_FRAG_TAG: {
                screenName = "Profile";
                break;
            }
            case NEWSFEED_FRAG_TAG:
            default:
                break;
        }

        // Any nonzero count is reported as having unread notifications.
        boolean areUnreadNotifications = User.CurrentUser.getUnreadNotificationCount() != 0;

        NotificationAnalytics.logNotificationAction(this, screenName, areUnreadNotifications);
    }
}
