/*
 * Shows one cruise: its countdown or current day, its itinerary pager with date tabs, the action
 * buttons, the offline-download switch and a review button whose label and action depend on the
 * review state. The cruise comes either from the fragment argument or from the presenter fetching
 * the upcoming cruise. In both cases the presenter is handed this fragment and calls back into the
 * public view methods. The fields cruise, position and lastSelectedItineraryIndex are shared
 * between those callbacks, the pager listeners and onActivityResult, and the last two survive
 * recreation through the state saver. Downloads and deletions go to DownloadCruiseInfoService, and
 * a local broadcast on completion opens the review screen.
 */
package norrerel.carnival.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.threeten.bp.ZonedDateTime;

import rx.schedulers.Schedulers;

import norrerel.carnival.R;
import norrerel.carnival.analytics.MyCruisesAnalytics;
import norrerel.carnival.analytics.Source;
import norrerel.carnival.analytics.WriteReviewAnalytics;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.databinding.CruiseDetailViewBinding;
import norrerel.carnival.model.CruiseReviewMap;
import norrerel.carnival.model.CruiseUserSailing;
import norrerel.carnival.model.WriteCruiseReview;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseStorIOSQLitePutResolver;
import norrerel.carnival.model.database.User;
import norrerel.carnival.model.database.UserCabin;
import norrerel.carnival.ui.adapter.CountdownPagerAdapter;
import norrerel.carnival.ui.adapter.ItineraryPagerAdapter;
import norrerel.carnival.ui.presenter.CruiseDetailFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.dialog.DeleteCruiseInfoDialogFragment;
import norrerel.carnival.ui.view.dialog.DownloadCruiseInfoDialogFragment;
import norrerel.carnival.ui.view.writecruisereview.WriteCruiseReviewActivity;
import norrerel.carnival.utils.DownloadCruiseInfoService;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

@RequiresPresenter(CruiseDetailFragmentPresenter.class)
public class CruiseDetailFragment extends BaseFragment<CruiseDetailFragmentPresenter> implements DownloadCruiseInfoDialogFragment.Interactor, DeleteCruiseInfoDialogFragment.Interactor, ItineraryPagerAdapter.Callback {


    /**
     * Key for the parcelable cruise, used both in the fragment arguments and as the extra read
     * from the download-complete broadcast.
     */
    private static final String CRUISE_ARG = "CRUISE_ARG";
    /**
     * Request code for FullReviewActivity. onActivityResult only acts on EditItineraryActivity's
     * code, so a result with this code reaches only the superclass.
     */
    private static final int REQUEST_CODE_FULL_REVIEW_ACTIVITY = 5;
    CruiseDetailViewBinding binding;
    private Cruise cruise;
    /**
     * Page index last selected in the itinerary pager. It is package-visible so the state saver
     * can write it, and it decides the reselected tab only when the cruise is not current and
     * position is 0.
     */
    int lastSelectedItineraryIndex;


    /**
     * Runs only for the cruise-downloaded action. It opens the review editor for the cruise
     * carried in the intent and hides the progress dialog shown by downloadCruiseInfoForReview.
     * The receiver is registered in onResume and removed only in onDestroy, so it still fires
     * while the fragment is paused.
     */
    private final BroadcastReceiver downloadBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("com.norrerel.CRUISE_DOWNLOADED_ACTION")) {
                    Cruise cruise = intent.getParcelableExtra(CRUISE_ARG);
                    startActivity(WriteCruiseReviewActivity.getActivityStartIntent(getContext(), cruise, "Write A Review"));
                    hideDialog();
                }
            }
        }
    };

    /**
     * Itinerary card index returned by EditItineraryActivity. When it is nonzero, it takes
     * precedence over lastSelectedItineraryIndex each time setItineraryViews rebuilds the tabs.
     */
    int position = 0;

    /**
     * Creates a fragment without a cruise argument; it loads the upcoming cruise itself.
     *
     * @return an instance of a cruise fragment
     */
    public static CruiseDetailFragment newInstance() {
        return new CruiseDetailFragment();
    }

    /**
     * The cruise is only read back from the arguments in onCreateView on a fresh creation, where
     * it skips the upcoming-cruise fetch.
     */
    public static CruiseDetailFragment newInstance(Cruise cruise)
    {
        Bundle args = new Bundle();
        CruiseDetailFragment fragment = new CruiseDetailFragment();
        args.putParcelable(CRUISE_ARG, cruise);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These start empty, so lookups made before the presenter calls the setters find nothing and
     * return null. Each setter replaces the list reference outright.
     */
    private List<WriteCruiseReview> reviewsInProgress = new ArrayList<>();
    private List<CruiseReviewMap> reviewMaps = new ArrayList<>();
    private List<CruiseUserSailing> userSailings = new ArrayList<>();

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = CruiseDetailViewBinding.inflate(inflater, container, false);
        CoordinatorLayout root = binding.getRoot();

        // A tap on a countdown page goes through startCountdownActivity, which does nothing for
        // past or unadded cruises.
        binding.countdownViewpager.setOnItemClickListener(selectedIndex -> startCountdownActivity());

            // On recreation nothing is loaded here. The state saver brings back only the two int
            // fields, not the cruise.
            if (savedInstanceState == null) {
                // With a cruise argument, the presenter fills the views directly. Without one, the
                // spinner stays up until a later call such as showCruiseView or
                // showNoUpcomingCruiseView hides it.
                if (getArguments() != null && getArguments().containsKey(CRUISE_ARG)) {
                    cruise = getArguments().getParcelable(CRUISE_ARG);
                    getPresenter().setCruiseCountdownAndDetails(this, cruise);
                } else {
                    showProgressBar();
                    getPresenter().fetchUpcomingCruise();
                }
            }

        MyCruisesAnalytics.logCruiseDetailAction(requireActivity(), getPresenter().getCruise());

        // Listeners are attached on every view creation, because the binding is new each time.
        setListeners();
        return root;
    }

    @Override
    public void onResume() {
        // Unregistering first keeps repeated onResume calls from registering the receiver twice.
        // LocalBroadcastManager simply ignores a receiver that is not registered.
        LocalBroadcastManager.getInstance(requireActivity())
                    .unregisterReceiver(downloadBroadcastReceiver);
        LocalBroadcastManager.getInstance(requireActivity())
                    .registerReceiver(downloadBroadcastReceiver, new IntentFilter("com.norrerel.CRUISE_DOWNLOADED_ACTION"));

        // Re-applies the countdown and details on each resume once a cruise is known, either from
        // the argument or from the last setCruiseDetails call.
        if(cruise != null)
        {
            getPresenter().setCruiseCountdownAndDetails(this, cruise);
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(downloadBroadcastReceiver);

        super.onDestroy();
    }

    private void showReviewErrorDialog(){
        // The dialog is not cancelable, so the user must choose. Retry calls
        // downloadCruiseInfoForReview again, which reopens this dialog if the device is still
        // offline.
        WriteReviewAnalytics.logReviewEntry(requireActivity(), cruise, "Data Not Available");
        new AlertDialog.Builder(requireActivity(), android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(R.string.internet_required)
                .setMessage(R.string.we_need_to_download_details)
                .setPositiveButton(R.string.retry, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    downloadCruiseInfoForReview();
                })
                .setCancelable(false)
                .setNegativeButton(R.string.cancel,(dialogInterface, i) -> {
                    dialogInterface.dismiss();
                })
                .create()
                .show();
    }

    private void setListeners() {
        binding.chatButton.setOnClickListener(view -> startChatActivity());

        binding.rollcallButton.setOnClickListener(view -> startRollCallActivity());

        binding.saveCabinButton.setOnClickListener(view -> startCabinActivity());

        binding.priceAlertButton.setOnClickListener(view -> startPriceAlertActivity());

        binding.packingChecklistButton.setOnClickListener(view -> startPackingChecklistActivity());
        binding.yourShipButton.setOnClickListener(view -> startShipDetailActivity());
        binding.dayOfCruiseContainer.setOnClickListener(view -> startCountdownActivity());
        binding.dayOfCruiseText.setOnClickListener(view -> startCountdownActivity());
        binding.dayOfCruiseDesc.setOnClickListener(view -> startCountdownActivity());
        binding.countdownContainer.setOnClickListener(view -> startCountdownActivity());
        binding.noCruiseLayout.noCruiseViewAddCruise.setOnClickListener(view -> addCruise());

        // Checking the switch asks to download and unchecking asks to delete. If the user cancels
        // either dialog, the matching onCancel callback puts the switch back through
        // setCheckedSilently.
        binding.downloadOfflineSwitch.setOnCheckedChangeListener((switchView, status) -> {
            if(status)
                showDialogFragment(DownloadCruiseInfoDialogFragment.Companion.newInstance(), "DownloadCruiseInfoDialogFragment");
            else
                showDialogFragment(DeleteCruiseInfoDialogFragment.Companion.newInstance(), "DeleteCruiseInfoDialogFragment");
        });

        // onPageScrolled fires repeatedly during a swipe. Page 0 stores "days" and page 1 stores
        // "mdh", and setCountdown reads this back to choose the starting page.
        binding.countdownViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0) {
                    User.CurrentUser.saveCountdownViewType("days");
                } else if (position == 1) {
                    User.CurrentUser.saveCountdownViewType("mdh");
                }
            }
            @Override public void onPageSelected(int position) {}
            @Override public void onPageScrollStateChanged(int state) {}
        });
    }

    void startChatActivity() {
        startActivity(ChatListActivity.getActivityStartIntent(getContext(), getPresenter().getCruise()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The extra must be present, so the default of 1 is never used. The stored position also
        // makes later rebuilds of the itinerary tabs select this card.
        if (requestCode == EditItineraryActivity.REQUEST_CODE && data != null && data.hasExtra("card_display_position")) {
            position = data.getIntExtra("card_display_position", 1);
            goToDateCard(position);
        }
    }

    void startRollCallActivity() {
        startActivity(RollcallMemberListActivity.getActivityStartIntent(getContext(), getPresenter().getCruise()));
    }

    void startCabinActivity() {
        startActivity(CruiseDetailCabinActivity.getActivityStartIntent(getContext(), getPresenter().getCruise()));
    }

    void startPriceAlertActivity() {
        startActivity(PriceAlertListActivity.getActivityStartIntent(getContext(), getPresenter().getCruise()));
    }

    void startPackingChecklistActivity() { startActivity(PackingChecklistActivity.getActivityStartIntent(getContext(), getPresenter().getCruise())); }

    void startShipDetailActivity() {
        startActivity(ShipDetailActivity.getActivityStartIntent(getContext(), getPresenter().getCruise().getCruiseShip(), Source.CruiseDetail));
    }

    void startCountdownActivity() {
        // Countdown only opens for a cruise that is added and not past. Otherwise every countdown
        // tap target does nothing.
        if(getPresenter().getCruise().getCruiseStatus() != Cruise.PAST && getPresenter().getCruise().isAdded()) {
            startActivity(CruiseCountdownActivity.getActivityStartIntent(getContext(), getPresenter().getCruise()));
        }
    }

    @Override
    public void deleteCruiseInfo() {
        // The downloaded flag is cleared and written on the IO scheduler with both outcomes
        // ignored, while the service removes the offline data. Afterwards the download layout
        // stays visible only when online.
        getPresenter().getCruise().setDownloaded(false);
        DatabaseModule.getStorIOSQLite().put().object(getPresenter().getCruise()).withPutResolver(new CruiseStorIOSQLitePutResolver()).prepare().asRxObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(putResult -> {
                    // no action
                }, throwable -> {
                    // no action
                });
        getContext().startService(DownloadCruiseInfoService.getDeleteCruiseInfoIntent(getContext(), getPresenter().getCruise()));

        if(isOnline()){
            binding.downloadOfflineLayout.setVisibility(VISIBLE);
        } else {
            binding.downloadOfflineLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onCancelDeleteCruiseInfo() {
        // The user backed out of deletion, so the switch returns to on.
        binding.downloadOfflineSwitch.setCheckedSilently(true);
    }

    @Override
    public void downloadCruiseInfo() {
        // Marks the cruise downloaded the same fire-and-forget way and starts the service
        // download. No completion is awaited here.
        getPresenter().getCruise().setDownloaded(true);
        DatabaseModule.getStorIOSQLite().put().object(getPresenter().getCruise()).withPutResolver(new CruiseStorIOSQLitePutResolver()).prepare().asRxObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(putResult -> {
                    // no action
                }, throwable -> {
                    // no action
                });
        getContext().startService(DownloadCruiseInfoService.getDownloadCruiseInfoIntent(getContext(), getPresenter().getCruise()));
    }

    public void downloadCruiseInfoForReview() {
        // Offline leads to the retry dialog. Online shows a progress dialog and starts the review
        // download, and downloadBroadcastReceiver later hides that dialog and opens the editor.
        if(!isOnline()){
            showReviewErrorDialog();
        } else {
            showProgressDialogFragment(getString(R.string.downloading_cruise_info));
            if(cruise.getCruiseShip() == null) {
                getPresenter().getCruise();
            }
            getContext().startService(DownloadCruiseInfoService.getDownloadForReviewIntent(getContext(), getPresenter().getCruise()));
        }
    }

    @Override
    public void onCancelDownloadCruiseInfo() {
        // The user backed out of downloading, so the switch returns to off.
        binding.downloadOfflineSwitch.setCheckedSilently(false);
    }

    void addCruise() {
        MyCruisesAnalytics.logAddCruiseAction(requireActivity(), "Add A Cruise");
        startActivity(AddCruiseActivity.getPickCruiseLineIntent(getContext()));
    }

    public void setCountdown(Cruise cruise) {
        // A current cruise shows only the "day X" label filled from getCurrentCruiseDay. Any other
        // cruise gets a two-page countdown pager that starts on page 1 when the stored view type
        // is "mdh" and on page 0 otherwise.
        if (cruise.getCruiseStatus() == Cruise.CURRENT) {
            binding.dayOfCruiseText.setText(String.format(getResources().getString(R.string.day_x), cruise.getCurrentCruiseDay()));
            binding.countdownContainer.setVisibility(GONE);
            binding.dayOfCruiseContainer.setVisibility(VISIBLE);
        } else {
            binding.countdownViewpager.setAdapter(new CountdownPagerAdapter(requireActivity().getLayoutInflater(), cruise));
            binding.countdownViewpagerIndicator.setViewPager(binding.countdownViewpager);
            if(User.CurrentUser.getCountdownViewType().equals("mdh")) {
                binding.countdownViewpager.setCurrentItem(1, false);
            }
            binding.countdownContainer.setVisibility(VISIBLE);
            binding.dayOfCruiseContainer.setVisibility(GONE);
        }
    }

    /**
     * Hides the loading and offline indicators, then remembers the cruise for onResume and the
     * review button. The download layout shows only for an added cruise while online, and the
     * switch is synced with the downloaded flag before the itinerary is rebuilt.
     */
    public void setCruiseDetails(Cruise cruise) {
        binding.cruiseDetailLayoutProgressBar.setVisibility(GONE);
        binding.offlineErrorText.setVisibility(GONE);
        this.cruise = cruise;

        if(!cruise.isAdded()) {
            binding.downloadOfflineLayout.setVisibility(GONE);
        } else {
            if(isOnline()){
                binding.downloadOfflineLayout.setVisibility(VISIBLE);
            } else {
                binding.downloadOfflineLayout.setVisibility(GONE);
            }

            setDownloadStatus(cruise.isDownloaded());
        }

        setItineraryViews();
    }

    @Override
    public void hideTabLayout() {
        binding.tabLayout.setVisibility(GONE);
    }

    @Override
    public void goToDateCard(int position) {
        // Changing the pager page moves the selected tab too, because the tabs are bound with
        // setupWithViewPager.
        binding.itineraryViewpager.setCurrentItem(position);
    }

    @Override
    public void startEditActivity(Intent intent) {
        // The edited position comes back through onActivityResult under the same request code.
        startActivityForResult(intent, EditItineraryActivity.REQUEST_CODE);
    }

    public void setDownloadStatus(boolean isDownloaded) {
        binding.downloadOfflineSwitch.setCheckedSilently(isDownloaded);
    }

    @Override
    public void onNoNetwork() {
        binding.cruiseDetailLayoutProgressBar.setVisibility(GONE);
        binding.offlineErrorText.setVisibility(VISIBLE);
    }

    /**
     * Rebuilds the whole itinerary pager for the stored cruise. It takes the first user sailing
     * whose rollcall id equals the cruise id, or passes null when setUserSailings has not supplied
     * a match.
     */
    private void setItineraryViews() {
        binding.yourShipButton.setVisibility(VISIBLE);
        binding.shipName.setText(cruise.getShipName());
        CruiseUserSailing userSailing = null;
        for(CruiseUserSailing sailing : userSailings) {
            if(cruise.getId() == sailing.getRollcallId()) {
                userSailing = sailing;
                break;
            }
        }
        ItineraryPagerAdapter adapter = new ItineraryPagerAdapter(getLayoutInflater(), this, cruise, cruise.getItinerary(), userSailing);
        binding.itineraryViewpager.setAdapter(adapter);
        // With clipping off, the 48-pixel side padding lets neighbouring cards show at the edges,
        // and a 12-pixel gap separates them.
        binding.itineraryViewpager.setClipToPadding(false);
        binding.itineraryViewpager.setPadding(48, 0, 48, 0);
        binding.itineraryViewpager.setPageMargin(12);

        binding.itineraryViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tracks the selection so rebuilds and recreation can return to the same card.
                lastSelectedItineraryIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {/* do nothing */}

            @Override
            public void onPageScrollStateChanged(int state) {/* do nothing */}
        });

        binding.tabLayout.setupWithViewPager(binding.itineraryViewpager);

        // Replaces each tab's default content with the adapter's calendar view. This must follow
        // setupWithViewPager, which creates one tab per adapter page.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }
        // Selected and reselected tabs get white text on the calendar background, and unselected
        // tabs get dark gray text on white. Page switching on tab taps comes from the listener
        // that setupWithViewPager installed, because onTabSelected here does not call super.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.itineraryViewpager) {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                try {
                    View tabView = tab.view;
                    TextView numberText = tabView.findViewById(R.id.day_of_month_text);
                    TextView placeText = tabView.findViewById(R.id.day_of_week_text);
                    TextView weekText = tabView.findViewById(R.id.month_text);
                    LinearLayout backgroundView = tabView.findViewById(R.id.calendar_layout);

                    numberText.setTextColor(requireActivity().getResources().getColor(R.color.white));
                    placeText.setTextColor(requireActivity().getResources().getColor(R.color.white));
                    weekText.setTextColor(requireActivity().getResources().getColor(R.color.white));
                    backgroundView.setBackgroundColor(requireActivity().getResources().getColor(R.color.calendar_tab_background));
                } catch (NullPointerException e) {
                    // the tab has no calendar views to restyle
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {
                    View tabView = tab.view;
                    TextView numberText = tabView.findViewById(R.id.day_of_month_text);
                    TextView placeText = tabView.findViewById(R.id.day_of_week_text);
                    TextView weekText = tabView.findViewById(R.id.month_text);
                    LinearLayout backgroundView = tabView.findViewById(R.id.calendar_layout);

                    numberText.setTextColor(requireActivity().getResources().getColor(R.color.dark_gray_text));
                    placeText.setTextColor(requireActivity().getResources().getColor(R.color.dark_gray_text));
                    weekText.setTextColor(requireActivity().getResources().getColor(R.color.dark_gray_text));
                    backgroundView.setBackgroundColor(requireActivity().getResources().getColor(R.color.white));
                } catch (NullPointerException e) {
                    // the tab has no calendar views to restyle
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                try {
                    View tabView = tab.view;
                    TextView numberText = tabView.findViewById(R.id.day_of_month_text);
                    TextView placeText = tabView.findViewById(R.id.day_of_week_text);
                    TextView weekText = tabView.findViewById(R.id.month_text);
                    LinearLayout backgroundView = tabView.findViewById(R.id.calendar_layout);

                    numberText.setTextColor(requireActivity().getResources().getColor(R.color.white));
                    placeText.setTextColor(requireActivity().getResources().getColor(R.color.white));
                    weekText.setTextColor(requireActivity().getResources().getColor(R.color.white));
                    backgroundView.setBackgroundColor(requireActivity().getResources().getColor(R.color.calendar_tab_background));
                } catch (NullPointerException e) {
                    // the tab has no calendar views to restyle
                }
            }
        });

        // Picks the starting card. A current cruise opens today's index; otherwise a nonzero
        // edit-returned position wins, for example 3 selects tab 3; otherwise the last selected
        // index is used. getTabAt returns null for an out-of-range index, which the null checks
        // skip.
        if(cruise.getCruiseStatus() == Cruise.CURRENT) {
            binding.itineraryViewpager.setCurrentItem(cruise.getCurrentCruiseIndex());
        } else if(position != 0) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(position);
            if (tab != null) tab.select();
        } else {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(lastSelectedItineraryIndex);
            if (tab != null) tab.select();
        }

    }

    /**
     * Switches from the spinner or empty view to the detail view and leaves the detail spinner up
     * until setCruiseDetails hides it. Offline, the button bar is hidden and the download layout
     * shows only for a downloaded cruise. Online, the bar shows and the layout appears only for an
     * added cruise.
     */
    public void showCruiseView(Cruise cruise) {
        binding.progressBar.setVisibility(GONE);
        binding.noCruiseLayout.noCruiseView.setVisibility(GONE);
        binding.cruiseDetailView.setVisibility(VISIBLE);
        binding.cruiseDetailLayoutProgressBar.setVisibility(VISIBLE);
        binding.downloadOfflineLayout.setVisibility(GONE);

        if (!isOnline()) {
            binding.buttonBar.setVisibility(GONE);
            if(cruise.isDownloaded()) {
                binding.downloadOfflineLayout.setVisibility(VISIBLE);
            } else {
                binding.downloadOfflineLayout.setVisibility(GONE);
            }
        } else {
            binding.buttonBar.setVisibility(VISIBLE);

            if (cruise.isAdded()) {
                binding.downloadOfflineLayout.setVisibility(VISIBLE);
            } else {
                binding.downloadOfflineLayout.setVisibility(GONE);
            }
        }

        // A departure before now hides the price-alert button, and an unadded cruise hides the
        // cabin button.
        if (cruise.getDepartureDate().isBefore(ZonedDateTime.now())) {
            hidePriceAlertButon();
        }

        if (!cruise.isAdded()) {
            hideSaveCabinButton();
        }
    }

    public void showNoUpcomingCruiseView() {
        binding.noCruiseLayout.noCruiseViewTitle.setText(R.string.my_next_cruise);
        binding.noCruiseLayout.noCruiseViewDescription.setText(R.string.save_and_access_upcoming_cruise);
        binding.noCruiseLayout.noCruiseView.setVisibility(VISIBLE);
        binding.cruiseDetailView.setVisibility(GONE);
        binding.progressBar.setVisibility(GONE);
    }

    private void showProgressBar() {
        binding.noCruiseLayout.noCruiseView.setVisibility(GONE);
        binding.cruiseDetailView.setVisibility(GONE);
        binding.progressBar.setVisibility(VISIBLE);
    }

    /**
     * After hiding one button, the other three each get weight 1 so they share the row's space.
     */
    private void hidePriceAlertButon() {
        binding.priceAlertButton.setVisibility(GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.chatButton.getLayoutParams();
        params.weight = 1;
        binding.chatButton.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) binding.rollcallButton.getLayoutParams();
        params.weight = 1;
        binding.rollcallButton.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) binding.saveCabinButton.getLayoutParams();
        params.weight = 1;
        binding.saveCabinButton.setLayoutParams(params);
    }

    private void hideSaveCabinButton() {
        binding.saveCabinButton.setVisibility(GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.chatButton.getLayoutParams();
        params.weight = 1;
        binding.chatButton.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) binding.rollcallButton.getLayoutParams();
        params.weight = 1;
        binding.rollcallButton.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) binding.priceAlertButton.getLayoutParams();
        params.weight = 1;
        binding.priceAlertButton.setLayoutParams(params);
    }

    /**
     * Closes the screen only when hosted by CruiseDetailActivity. In any other host, bad data
     * leaves the view as is.
     */
    public void onBadCruiseData() {
        if (requireActivity() instanceof CruiseDetailActivity){
            requireActivity().finish();
        }
    }

    public void updateCruise(Cruise cruise) {
        // The presenter's cruise is set first so the button handlers, which read
        // getPresenter().getCruise(), use the new one. Any exception while redrawing is shown in a
        // generic error dialog.
        getPresenter().setCruise(cruise);

        try {
            CruiseDetailFragment.this.setCruiseDetails(cruise);
        } catch (Exception ex) {
            showGenericErrorDialog(ex);
        }
    }

    public void setCabinButtonText(UserCabin userCabin) {
        // With no cabin the button shows the plain label. Otherwise the cabin number is formatted
        // into the user_cabin_button_text string.
        if(userCabin == null) {
            binding.saveCabinButton.setText(R.string.cabin);
        } else {
            String cabinReturnText = getString(R.string.user_cabin_button_text);
            cabinReturnText = String.format(cabinReturnText, userCabin.getCabinNumber());
            binding.saveCabinButton.setText(cabinReturnText);
        }
    }

    /**
     * Used when online: opens a review by its id and asks for a result under
     * REQUEST_CODE_FULL_REVIEW_ACTIVITY.
     */
    private void startFullReviewActivity(long reviewId) {
        Intent intent = FullReviewActivity.getActivityStartIntent(getContext(), reviewId, -1);
        startActivityForResult(intent, REQUEST_CODE_FULL_REVIEW_ACTIVITY);
    }

    /**
     * Used when offline: opens the locally held review, and a null review is ignored.
     */
    private void startFullReviewActivity(WriteCruiseReview review) {
        if(review != null){
            Intent intent = FullReviewActivity.getActivityStartIntent(getContext(), review);
            startActivity(intent);
        }
    }

    /**
     * Returns early without a cruise. On or after departure (days till departure of 0 or less) the
     * button layout is shown, a default write-or-download action is attached, and the branches
     * below override it. Before departure the button reads "write a review" and only shows the
     * upcoming-cruise notice and logs the click.
     */
    public void setWriteReviewButtonText() {
        if(cruise == null) return;
        WriteCruiseReview reviewInProgress = getReviewInProgress(cruise.getId());
        CruiseReviewMap reviewMap = getReviewMap(cruise.getId());

        binding.writeReviewButton.bringToFront();

        if(cruise.getDaysTillDeparture() <= 0) {
            binding.writeReviewButtonLayout.setVisibility(VISIBLE);
            binding.writeReviewButton.setOnClickListener(v -> {
                if(cruise.isDownloaded()) {
                    Intent intent = WriteCruiseReviewActivity.getActivityStartIntent(getContext(), cruise, "Write A Review");
                    startActivity(intent);
                } else {
                    downloadCruiseInfoForReview();
                }
            });

            if(reviewMap != null) {//a review is already mapped to this cruise
                // A submitted id above 0 marks a locally submitted review. Online it opens by that
                // id, offline it opens the local copy.
                if(reviewInProgress != null && reviewInProgress.getSubmittedId() > 0) { //the local review has been submitted
                    if (isOnline()) {
                        binding.writeReviewButton.setOnClickListener(view -> startFullReviewActivity(reviewInProgress.getSubmittedId()));
                    } else {
                        binding.writeReviewButton.setOnClickListener(view -> startFullReviewActivity(reviewInProgress));
                    }
                } else if (isOnline()) {
                    binding.writeReviewButton.setOnClickListener(view -> startFullReviewActivity(reviewMap.getReviewId()));
                } else {
                    // The review is mapped but there is no local submitted copy, so reading it
                    // needs the network. Offline, the tap only shows the no-network dialog.
                    binding.writeReviewButton.setOnClickListener(view -> showNoNetworkDialog());
                }
                binding.writeReviewButton.setText(R.string.read_review);
            } else {
                // With no mapped review, a locally submitted review still reads as "read review",
                // an unsubmitted one continues editing, and none at all starts a new review.
                if (reviewInProgress != null && reviewInProgress.getSubmittedId() > 0) {
                    binding.writeReviewButton.setText(R.string.read_review);
                    if (isOnline()) {
                        binding.writeReviewButton.setOnClickListener(view -> startFullReviewActivity(reviewInProgress.getSubmittedId()));
                    } else {
                        binding.writeReviewButton.setOnClickListener(view -> startFullReviewActivity(reviewInProgress));
                    }
                } else if (reviewInProgress != null) {//user started the review but didn't submit it
                    binding.writeReviewButton.setText(R.string.continue_review);
                    binding.writeReviewButton.setOnClickListener(view -> {
                        Intent intent = WriteCruiseReviewActivity.getActivityStartIntent(getContext(), cruise, "Continue Review");
                        startActivity(intent);
                    });
                } else {//user never started the review
                    binding.writeReviewButton.setText(R.string.write_a_review);
                    binding.writeReviewButton.setOnClickListener(v -> {
                        if(cruise.isDownloaded()) {
                            Intent intent = WriteCruiseReviewActivity.getActivityStartIntent(getContext(), cruise, "Write A Review");
                            startActivity(intent);
                        } else {
                            downloadCruiseInfoForReview();
                        }
                    });
                }
            }
        } else {
            binding.writeReviewButton.setText(R.string.write_a_review);
            binding.writeReviewButton.setOnClickListener(view -> {
                new AlertDialog.Builder(requireActivity(), android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle(R.string.ahoy_norrerel)
                        .setMessage(R.string.write_review_upcoming_message)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        })
                        .create()
                        .show();
                    WriteReviewAnalytics.logPriorToCruiseClick(requireActivity(), cruise);
            });
        }
    }

    /**
     * This does not refresh the button, so review maps should arrive before setReviewsInProgress
     * for the label to use them.
     */
    public void setReviewMaps(List<CruiseReviewMap> reviewMaps) {
        this.reviewMaps = reviewMaps;
    }

    /**
     * This only affects the next setItineraryViews call, which runs from setCruiseDetails.
     */
    public void setUserSailings(List<CruiseUserSailing> userSailings) {
        this.userSailings = userSailings;
    }

    /**
     * Refreshes the review button at once with the new list.
     */
    public void setReviewsInProgress(List<WriteCruiseReview> reviewsInProgress) {
        this.reviewsInProgress = reviewsInProgress;
        setWriteReviewButtonText();
    }

    /**
     * Linear scan returning the first map whose rollcall id matches. setWriteReviewButtonText
     * passes the cruise id here.
     */
    private CruiseReviewMap getReviewMap(long rollcallId) {
        for(CruiseReviewMap reviewMap : reviewMaps) {
            if(reviewMap.getRollcallId() == rollcallId) {
                return reviewMap;
            }
        }
        return null;
    }

    /**
     * Matches on both the cruise id and the current user's id, so another user's draft for the
     * same cruise is ignored. The first match wins.
     */
    private WriteCruiseReview getReviewInProgress(long cruiseId) {
        for(WriteCruiseReview review : reviewsInProgress) {
            if(review.getId() == cruiseId && review.getUserId() == User.CurrentUser.getUserId()) {
                return review;
            }
        }
        return null;
    }
}
