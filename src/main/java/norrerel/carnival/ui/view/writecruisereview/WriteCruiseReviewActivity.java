/*
 * Drives a seven-section cruise review form in which a spinner picks the section and each section
 * is a lazily created fragment swapped into one frame. Those fragments share one WriteCruiseReview
 * held here. Changing section, editing or deleting a photo and pressing back all run saveReview,
 * which stamps the review, hands it to the presenter to store, and recomputes section completion
 * and the progress bar. setReviewInProgress takes a loaded review, restores the last visited
 * section and builds port reviews from the itinerary when there are none. Once every section but
 * the optional ship tip is complete, Next on the last section swaps in the submit screen, and post
 * results come back through onPostSuccess or onPostFailed.
 */
package norrerel.carnival.ui.view.writecruisereview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.greysonparrelli.permiso.Permiso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.WriteReviewAnalytics;
import norrerel.carnival.cruiselinesdk.model.response.ReviewPostResponse;
import norrerel.carnival.cruiselinesdk.model.response.ReviewWeightsResponse;
import norrerel.carnival.databinding.LayoutWriteCruiseReviewBinding;
import norrerel.carnival.databinding.WriteReviewPhotoLayoutBinding;
import norrerel.carnival.model.ReviewWeights;
import norrerel.carnival.model.WriteCruiseReview;
import norrerel.carnival.model.WritePortReview;
import norrerel.carnival.model.WriteReviewSection;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.ItineraryItem;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.WriteCruiseReviewSectionAdapter;
import norrerel.carnival.ui.presenter.WriteCruiseReviewPresenter;
import norrerel.carnival.ui.view.ImageTaggingActivity;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.DatabaseUtils;
import norrerel.carnival.utils.DeviceUtil;
import norrerel.carnival.utils.IdGenerator;
import norrerel.carnival.utils.WebViewUtil;
import norrerel.carnival.utils.glide.GlideUtil;

/**
 * Nucleus builds the WriteCruiseReviewPresenter named here, and getPresenter returns it; the
 * activity itself is the section spinner's selection listener.
 */
@RequiresPresenter(WriteCruiseReviewPresenter.class)
public class WriteCruiseReviewActivity extends BaseActivity<WriteCruiseReviewPresenter>
    implements AdapterView.OnItemSelectedListener {

  /**
   * Extra keys used by getActivityStartIntent; onCreate reads the cruise back as a Parcelable and
   * passes the analytics string to the entry log.
   */
  public static final String CRUISE_ARG = "CRUISE_ARG";
  public static final String ANALYTICS_ARG = "ANALYTICS_ARG";
  /**
   * A summary shorter than this leaves section 5 incomplete in updateProgress: 49 characters
   * fails, 50 passes.
   */
  public static final int MIN_SUMMARY_LENGTH = 50;

  LayoutWriteCruiseReviewBinding binding;
  private WriteCruiseReviewSectionAdapter sectionAdapter;
  private ShareAboutYouFragment shareAboutYouFragment;
  private RatePortsFragment ratePortsFragment;
  private RateShipExperiencesFragment rateShipExperiencesFragment;
  private ShipTipFragment shipTipFragment;
  private RateCabinFragment rateCabinFragment;
  private TitleReviewFragment titleReviewFragment;
  private ReviewPhotosFragment reviewPhotosFragment;
  private SubmitCruiseReviewFragment submitCruiseReviewFragment;
  private ReviewSummaryFragment reviewSummaryFragment;

  /**
   * Seven sections in a fixed order, where index i is spinner position i, case i in
   * showSectionFragment and the index updateProgress writes, so reordering one means reordering
   * all three. The adapter holds this same list, so changes to it need notifyDataSetChanged.
   */
  final List<WriteReviewSection> sectionList = new ArrayList<>();
  /**
   * Filled only when populatePortReviews builds new port reviews; otherwise it stays empty.
   */
  List<ItineraryItem> uniquePortList = new ArrayList<>();

  private Cruise cruise;
  private User currentUser;
  /**
   * The state every section fragment edits; setReviewInProgress replaces it when a loaded review
   * arrives.
   */
  private WriteCruiseReview reviewInProgress;
  private ReviewWeights weights;
  /**
   * Index of the section on screen, set by showSectionFragment; onNextClick compares it against 6,
   * the last section.
   */
  private int currentPosition = 0;

  public static Intent getActivityStartIntent(Context context, Cruise sailing,
      String analyticsArgs) {
    Intent intent = new Intent(context, WriteCruiseReviewActivity.class);
    intent.putExtra(CRUISE_ARG, sailing);
    intent.putExtra(ANALYTICS_ARG, analyticsArgs);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = LayoutWriteCruiseReviewBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    Permiso.getInstance().setActivity(this);

    // The cruise extra must be present, because the lines below dereference it without a check.
    cruise = getIntent().getParcelableExtra(CRUISE_ARG);

    // The fetch completes later, so saves made before then leave photo items without a user.
    if (currentUser == null) {
      fetchCurrentUser();
    }

    final String analytics = getIntent().getStringExtra(ANALYTICS_ARG);
    setTitle(R.string.write_a_review);
    WriteReviewAnalytics.logReviewEntry(this, cruise, analytics);

    // A fresh review keyed by the cruise id stands in until setReviewInProgress supplies the
    // loaded one, so sections can be shown and saved at once.
    reviewInProgress = WriteCruiseReview.newInstance();
    reviewInProgress.setId(cruise.getId());
    reviewInProgress.setRollcallId(cruise.getId());
    reviewInProgress.setUserId(User.CurrentUser.getUserId());
    reviewInProgress.setCruise(cruise);

    // The adapter is bound to sectionList while it is still empty; initCompletedSectionsMap fills
    // it a few lines below.
    sectionAdapter =
        new WriteCruiseReviewSectionAdapter(WriteCruiseReviewActivity.this, sectionList);
    sectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    binding.sectionSpinner.setAdapter(sectionAdapter);
    getPresenter().init(cruise.getId());

    // Must run before updateProgress, which reads indices 0 to 6 and would throw
    // IndexOutOfBoundsException on an empty list.
    initCompletedSectionsMap();

    /** ------ Onclick Listeners ------ */
    binding.nextButton.setOnClickListener(v -> onNextClick());
    binding.saveAndReturnButton.setOnClickListener(v -> onSaveAndReturnClick());

    updateProgress();
    showReviewAdviceDialog();
  }

  /**
   * Errors are dropped, which leaves currentUser null and makes getUser_2 return null.
   */
  private void fetchCurrentUser() {
    User.CurrentUser.get().subscribe(currentUser -> {
      this.currentUser = currentUser;
    },throwable -> {
      //ignore
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only successful returns carrying an edited photo are handled. The photo's category, tag and
    // title are merged into the review first, then the request code picks which fragment's photo
    // views to refresh. Each fragment is null-checked because it exists only after its section has
    // been shown.
    if (resultCode == RESULT_OK) {
      if (data != null && data.hasExtra("EDITED_IMAGE_ARG")) {
        final Photo photo = data.getParcelableExtra("EDITED_IMAGE_ARG");
        updatePhoto(photo);

        switch (requestCode) {
          case RateShipExperiencesFragment.EMBARKATION_EDIT_REQUEST_CODE:
            if (rateShipExperiencesFragment != null) rateShipExperiencesFragment.updateEmbarkationPhotos();
            break;
          case RateShipExperiencesFragment.FOOD_DRINK_EDIT_REQUEST_CODE:
            if (rateShipExperiencesFragment != null) rateShipExperiencesFragment.updateFoodDrinkPhotos();
            break;
          case RateShipExperiencesFragment.ONBOARD_ACTIVITIES_EDIT_REQUEST_CODE:
            if (rateShipExperiencesFragment != null) rateShipExperiencesFragment.updateOnboardActivitiesPhotos();
            break;
          case RateShipExperiencesFragment.ENTERTAINMENT_EDIT_REQUEST_CODE:
            if (rateShipExperiencesFragment != null) rateShipExperiencesFragment.updateEntertainmentPhotos();
            break;
          case RateShipExperiencesFragment.CHILDRENS_PROGRAMS_EDIT_REQUEST_CODE:
            if (rateShipExperiencesFragment != null) rateShipExperiencesFragment.updateChildrensPhotos();
            break;
          case RateShipExperiencesFragment.SERVICE_STAFF_EDIT_REQUEST_CODE:
            if (rateShipExperiencesFragment != null) rateShipExperiencesFragment.updateServiceStaffPhotos();
            break;
          case RateShipExperiencesFragment.SHIP_DESIGN_EDIT_REQUEST_CODE:
            if (rateShipExperiencesFragment != null) rateShipExperiencesFragment.updateShipDesignPhotos();
            break;
          case RateShipExperiencesFragment.DISEMBARKATION_EDIT_REQUEST_CODE:
            if (rateShipExperiencesFragment != null) rateShipExperiencesFragment.updateDisembarkationPhotos();
            break;
          // The cabin, port and ship codes are declared on RateShipExperiencesFragment but are
          // routed to the cabin, ports and ship-tip fragments.
          case RateShipExperiencesFragment.CABIN_EDIT_REQUEST_CODE:
            if (rateCabinFragment != null) rateCabinFragment.updateCabinPhotos();
            break;
          case RateShipExperiencesFragment.PORT_EDIT_REQUEST_CODE:
            if (ratePortsFragment != null) ratePortsFragment.updatePortViews();
            break;
          case RateShipExperiencesFragment.SHIP_EDIT_REQUEST_CODE:
            if (shipTipFragment != null) shipTipFragment.updateShipPhotos();
            break;
          default: // do nothing
            break;
        }
      }
    }
  }

  @Override protected void onResume() {
    super.onResume();
    Permiso.getInstance().setActivity(this);
    // The presenter fetch is started, then the saved section is selected without animation before
    // the listener is attached, and the section is shown by a direct call.
    getPresenter().fetchReviewFromDb();
    binding.sectionSpinner.setSelection(reviewInProgress.getLastSectionVisited(), false);
    binding.sectionSpinner.setOnItemSelectedListener(this);
    showSectionFragment(reviewInProgress.getLastSectionVisited());
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[],
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
  }

  /**
   * Saves on every back press. While the submit screen is up, back returns to section 6 (Share
   * About You) with the section views restored instead of leaving the activity.
   */
  @Override public void onBackPressed() {
    saveReview();
    if (submitCruiseReviewFragment != null) {
      showSectionFragment(6);
      submitCruiseReviewFragment = null;
      setTitle(R.string.write_a_review);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * The server's review id replaces the cruise-based id and is also stored as the submitted id and
   * on every photo of the review.
   */
  public void onPostSuccess(ReviewPostResponse response, boolean isOffline) {
    WriteReviewAnalytics.logReviewSubmission(this, cruise, "Success",
        response.getReviewEntity().getId(), "", isOffline);
    setTitle(response.getReviewEntity().getReviewTitle());
    reviewInProgress.setId(response.getReviewEntity().getId());
    reviewInProgress.setSubmittedId(response.getReviewEntity().getId());

    for (PhotoListItem photoListItem : reviewInProgress.getPhotoListItems()) {
      photoListItem.getPhoto().setReviewId(response.getReviewEntity().getId());
    }

    if (submitCruiseReviewFragment != null) {
      submitCruiseReviewFragment.onPostSuccess(response);
    }
  }

  /**
   * Only one message is shown, taken from whichever key the HashMap yields first, which is not
   * insertion order. An empty map shows the dialog with a null message and logs review id -1.
   */
  public void onPostFailed(HashMap<String, String> invalidFormFieldMap, boolean isOffline) {
    String errorMessage = null;
    if (!invalidFormFieldMap.isEmpty()) {
      String invalidKey = invalidFormFieldMap.keySet().iterator().next();
      errorMessage = invalidFormFieldMap.get(invalidKey);
    }
    showErrorDialog(errorMessage);
    WriteReviewAnalytics.logReviewSubmission(this, cruise, "Error", -1L, errorMessage, isOffline);
  }

  /**
   * Port reviews are built only when there are none, so ratings in a loaded review are never
   * overwritten.
   */
  public void populatePortReviews() {
    if (getReviewInProgress().getPortReviews() == null || getReviewInProgress().getPortReviews().isEmpty()) {
      uniquePortList = removeDuplicates(cruise.getItinerary());
      getReviewInProgress().setPortReviews(new ArrayList<>());

      for (ItineraryItem item : uniquePortList) {
        // Port id 98 is skipped here, as it is in removeDuplicates.
        if (item.getPort().getId() != 98) {
          WritePortReview portReview =
              new WritePortReview(item.getPort().getName(), item.getPortId(), item.getDay(),
                  cruise.getId());
          // -1 marks a port as unrated; updateProgress treats any negative rating as incomplete.
          portReview.setRating(-1);
          getReviewInProgress().getPortReviews().add(portReview);
        }
      }

      // Temp ids follow itinerary order and are set before sorting, so they survive the reorder:
      // days 1, 3, 5 get ids 0, 1, 2 and after the sort appear as days 5, 3, 1 with ids 2, 1, 0.
      for (int j = 0; j < getReviewInProgress().getPortReviews().size(); j++) {
        getReviewInProgress().getPortReviews().get(j).setTempId(j);
      }

      // Comparing o2 to o1 sorts by day in descending order, so the latest port comes first.
      Collections.sort(getReviewInProgress().getPortReviews(),
          (o1, o2) -> Long.compare(o2.getDay(), o1.getDay()));
      saveReview();
    }
  }

  // Init completed sections list
  private void initCompletedSectionsMap() {
    sectionList.add(new WriteReviewSection(getString(R.string.title_review_rate_embarkation), false, true, true));
    sectionList.add(new WriteReviewSection(getString(R.string.rate_your_ship_experience), false, true, false));
    sectionList.add(new WriteReviewSection(getString(R.string.rate_your_cabin), false, true, false));
    // onNextClick and isReviewComplete identify this optional section by comparing names against
    // this same string resource, not by index.
    sectionList.add(new WriteReviewSection(getString(R.string.share_a_tip_about_your_ship_optional), false, false, false));
    sectionList.add(new WriteReviewSection(getString(R.string.rate_your_ports_of_call), false, true, false));
    sectionList.add(new WriteReviewSection(getString(R.string.rate_disembarkation_add_summary), false, true, false));
    sectionList.add(new WriteReviewSection(getString(R.string.share_about_you), false, true, false));
  }

  /**
   * Called from setReviewInProgress once a loaded review is in place.
   */
  private void setupViews() {
    populatePortReviews();
  }

  /**
   * The two-argument animated setProgress is used only on Android 7.0 (API 24) and later, where
   * that overload exists.
   */
  public void updateProgressIndicator(int percentage) {
    binding.progressBarPercentText.setText(getString(R.string.progress_percentage, percentage));
    if (DeviceUtil.is24NougatOrAbove()) {
      binding.reviewProgress.setProgress(percentage, true);
    } else {
      binding.reviewProgress.setProgress(percentage);
    }
  }

  /*-----------------------------------
                  CLICK EVENTS
  -----------------------------------*/

  @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Hides the keyboard before the chosen section's fragment replaces the current one.
    hideKeyboard();
    showSectionFragment(position);
  }

  @Override public void onNothingSelected(AdapterView<?> parent) {

  }

  void onNextClick() {
    // Completion flags are refreshed first, so the isReviewComplete check below sees the latest
    // edits.
    updateProgress();
    hideKeyboard();

    if (currentPosition < 6) {
      currentPosition++;
      binding.sectionSpinner.setSelection(currentPosition);
      showSectionFragment(currentPosition++);
    } else if (currentPosition == 6 && isReviewComplete()) {
      // The submit fragment goes into its own scroll view while the section frame, buttons and
      // progress bar are hidden; showSectionFragment reverses these four visibilities.
      binding.submitScrollView.setVisibility(View.VISIBLE);
      binding.scrollView.setVisibility(View.GONE);
      binding.saveNextLayout.setVisibility(View.GONE);
      binding.progressLayout.setVisibility(View.GONE);
      submitCruiseReviewFragment = new SubmitCruiseReviewFragment();
      FragmentTransaction transaction =
          getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.submit_scroll_view, submitCruiseReviewFragment,
          SubmitCruiseReviewFragment.TAG);
      transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down);
      transaction.commitAllowingStateLoss();
      WriteReviewAnalytics.logReviewSubmitScreen(this, cruise, "Success");
    } else {
      // All sections are not completed, show error message indicating which sections to complete.
      for (WriteReviewSection section : sectionList) {
        if (!section.getName().equals(getString(R.string.share_a_tip_about_your_ship_optional)) && !section.isCompleted()) {
          section.setShowRequiredFlag(true);
        }
      }
      sectionAdapter.notifyDataSetChanged();
      showIncompleteDialog();
      WriteReviewAnalytics.logReviewSubmitScreen(this, cruise, "Incomplete");
    }
  }

  /**
   * Saves and closes without submitting; the stored review can be resumed later.
   */
  void onSaveAndReturnClick() {
    saveReview();
    super.finish();
  }

  /**
   * Every switch records the position as last visited and saves, so reopening the review returns
   * to this section.
   */
  private void showSectionFragment(int position) {
    binding.submitScrollView.setVisibility(View.GONE);
    binding.scrollView.setVisibility(View.VISIBLE);
    binding.saveNextLayout.setVisibility(View.VISIBLE);
    binding.progressLayout.setVisibility(View.VISIBLE);
    reviewInProgress.setLastSectionVisited(position);
    saveReview();
    binding.scrollView.scrollTo(0, 0);
    // Resets the label that case 6 changes to save and review.
    binding.nextButton.setText(R.string.next);
    currentPosition = position;
    // Each fragment is created once and reused, so its state outlives section switches.
    // commitAllowingStateLoss lets a switch go through even after the activity has saved its
    // state. Positions outside 0 to 6 throw.
    switch (position) {
      case 0:
        if (titleReviewFragment == null) {
          titleReviewFragment = new TitleReviewFragment();
        }
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.frame_layout, titleReviewFragment)
            .commitAllowingStateLoss();
        break;

      case 1:
        if (rateShipExperiencesFragment == null) {
          rateShipExperiencesFragment = new RateShipExperiencesFragment();
        }
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.frame_layout, rateShipExperiencesFragment)
            .commitAllowingStateLoss();
        break;

      case 2:
        /*
         * Rate Your Cabin
         */
        if (rateCabinFragment == null) {
          rateCabinFragment = new RateCabinFragment();
        }
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.frame_layout, rateCabinFragment)
            .commitAllowingStateLoss();
        break;

      case 3:
        /*
         * Share a Tip
         */
        if (shipTipFragment == null) {
          shipTipFragment = new ShipTipFragment();
        }

        getSupportFragmentManager().beginTransaction()
            .replace(R.id.frame_layout, shipTipFragment)
            .commitAllowingStateLoss();
        break;

      case 4:
        /*
         * Rate Your Ports
         */
        getReviewInProgress().getPortReviews().isEmpty();

        if (ratePortsFragment == null) {
          ratePortsFragment = new RatePortsFragment();
        }
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.frame_layout, ratePortsFragment)
            .commitAllowingStateLoss();
        break;

      case 5:
        /*
         * Rate Disembarkation and Add Summary
         */
        if (reviewSummaryFragment == null) {
          reviewSummaryFragment = new ReviewSummaryFragment();
        }
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.frame_layout, reviewSummaryFragment)
            .commitAllowingStateLoss();
        break;

      case 6:
        /*
         * Share About You
         */
        if (shareAboutYouFragment == null) {
          shareAboutYouFragment = new ShareAboutYouFragment();
        }
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.frame_layout, shareAboutYouFragment)
            .commitAllowingStateLoss();
        // On the last section, Next leads to the submit screen, so the button says so.
        binding.nextButton.setText(R.string.save_and_review);
        break;

      default:
        throw new IllegalArgumentException("This shouldn't happen when writing a review");
    }
  }

  public void saveReview() {
    // Marks every photo item with the review's photo list id and, once fetchCurrentUser has set
    // it, the current user.
    for (PhotoListItem photoItem : reviewInProgress.getPhotoListItems()) {
      photoItem.setPhotoListId(reviewInProgress.getPhotoListId());
      if (currentUser != null) {
        photoItem.getPhoto().setUserId(currentUser.getId());
        photoItem.setUser(currentUser);
      }
    }
    // Stamps the time, has the presenter store the review, then refreshes completion flags and the
    // progress bar.
    reviewInProgress.setLastUpdated(System.currentTimeMillis());
    getPresenter().saveReviewToDatabase(reviewInProgress);
    updateProgress();
  }

  public WriteCruiseReview getReviewInProgress() {
    return reviewInProgress;
  }

  public void setReviewInProgress(WriteCruiseReview reviewInProgress) {
    // A null review means nothing was saved. A new one is keyed by the cruise id. A review without
    // a photo list id (a new one, or the placeholder a section saved before the read) gets a
    // random one.
    if (reviewInProgress != null) {
      this.reviewInProgress = reviewInProgress;
    } else {
      this.reviewInProgress = WriteCruiseReview.newInstance();
      this.reviewInProgress.setId(cruise.getId());
      this.reviewInProgress.setRollcallId(cruise.getId());
      this.reviewInProgress.setUserId(User.CurrentUser.getUserId());
      this.reviewInProgress.setShipName(getCruise().getShipName());
    }
    if (TextUtils.isEmpty(this.reviewInProgress.getPhotoListId())) {
      this.reviewInProgress.setPhotoListId(IdGenerator.getRandomId());
    }

    // The loaded review's section is restored in the spinner and the frame, port reviews are
    // filled in if missing, and the result is saved, which also stores any newly generated photo
    // list id.
    binding.sectionSpinner.setSelection(this.reviewInProgress.getLastSectionVisited(), false);
    binding.sectionSpinner.setOnItemSelectedListener(this);
    showSectionFragment(this.reviewInProgress.getLastSectionVisited());
    setupViews();
    saveReview();
  }

  public Cruise getCruise() {
    return cruise;
  }

  /**
   * Null until fetchCurrentUser's subscription delivers the user.
   */
  public User getUser_2() {
    return currentUser;
  }

  private void updateProgress() {
    // Each section's completed flag is recomputed from the review's fields on every call.
    sectionList.get(0).setCompleted(!TextUtils.isEmpty(reviewInProgress.getTitle()));

    // Ratings must be positive, except entertainment and children's programs, where 0 also counts
    // and only a negative value leaves the section incomplete.
    sectionList.get(1).setCompleted(
        reviewInProgress.getFoodDrinkRating() > 0
            && reviewInProgress.getOnboardActivitiesRating() > 0
            && reviewInProgress.getEmbarkationRating() > 0
            && reviewInProgress.getDisembarkationRating() > 0
            && reviewInProgress.getEntertainmentRating() > -1
            && reviewInProgress.getChildrensProgramsRating() > -1
            && reviewInProgress.getServiceStaffRating() > 0
            && reviewInProgress.getShipDesignCleanlinessRating() > 0);

    sectionList.get(2).setCompleted(reviewInProgress.getCabinRating() > 0);

    sectionList.get(3).setCompleted(!TextUtils.isEmpty(getReviewInProgress().getShipTip()));

    // With no port reviews, section 4 keeps its previous flag. Otherwise it ends true only if no
    // port is below 0; the loop stops at the first unrated port.
    if (reviewInProgress.getPortReviews() != null && !reviewInProgress.getPortReviews().isEmpty()) {
      for (WritePortReview portReview : reviewInProgress.getPortReviews()) {
        if (portReview.getRating() < 0) {
          sectionList.get(4).setCompleted(false);
          break;
        } else {
          sectionList.get(4).setCompleted(true);
        }
      }
    }

    sectionList.get(5).setCompleted(!TextUtils.isEmpty(reviewInProgress.getReviewSummary())
        && reviewInProgress.getReviewSummary().length() >= MIN_SUMMARY_LENGTH);
    // -1 counts as unanswered for both the cruise count and the traveling party.
    sectionList.get(6).setCompleted(reviewInProgress.getNumberOfCruises() > -1
        && reviewInProgress.getTravelingParty() > -1);

    // Only sections that are both required and completed count, against a fixed 6: four such
    // sections give 4 / 6 * 100 = 66.67, rounded to 67.
    float progress = 0;
    for (WriteReviewSection section : sectionList) {
      progress = section.isRequired() && section.isCompleted() ? progress + 1 : progress;
    }
    int progressPercentage = Math.round(progress / 6 * 100);
    updateProgressIndicator(progressPercentage);
    sectionAdapter.notifyDataSetChanged();
  }

  /**
   * Keeps the first itinerary item for each port id, in itinerary order, and drops port id 98; a
   * null or empty list yields an empty list. For ports A, B, A, B the result is the first A and
   * the first B.
   */
  public List<ItineraryItem> removeDuplicates(List<ItineraryItem> list) {
    List<ItineraryItem> uniquePortItems = new ArrayList<>();
    if (list != null && !list.isEmpty()) {
      List<Long> portIds = new ArrayList<>();

      for (ItineraryItem item : list) {
        long portId = item.getPort().getId();
        if (!portIds.contains(portId) && portId != 98) {
          portIds.add(portId);
        }
      }

      for (ItineraryItem item : list) {
        long portId = item.getPort().getId();
        if (portIds.contains(portId)) {
          uniquePortItems.add(item);
          // portId is a long and can't narrow to int implicitly, so it is boxed and this calls
          // List.remove(Object); taking the id out makes later items for the same port fail the
          // contains check.
          portIds.remove(portId);
        }
      }
    }
    return uniquePortItems;
  }

  /**
   * The show me button opens the section spinner, so the newly flagged sections are in view.
   */
  private void showIncompleteDialog() {
    new AlertDialog.Builder(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle(R.string.required_sections_title)
        .setMessage(R.string.required_sections_message)
        .setPositiveButton(R.string.show_me, (dialog, which) -> {
          binding.sectionSpinner.performClick();
          dialog.dismiss();
        })
        .create()
        .show();
  }

  /**
   * Shows advice dialog on how to write helpful review.
   */
  private void showReviewAdviceDialog() {
    // Only the two buttons set the flag, so a dialog closed any other way shows again next time.
    if (!User.CurrentUser.hasShownReviewAdviceDialog()) {
      final AlertDialog reviewAdviceDialog = new AlertDialog.Builder(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle(
          R.string.ahoy_norrerel)
          .setMessage(R.string.review_advice_message)
          .setPositiveButton(R.string.learn_more, (dialog, which) -> {
            User.CurrentUser.setHasShownWriteReviewAdviceDialog(true);
            WebViewUtil.openWebpage(this, getString(R.string.review_advice_url));
            dialog.dismiss();
          })
          .setNegativeButton(R.string.no_thanks, (dialog, which) -> {
            User.CurrentUser.setHasShownWriteReviewAdviceDialog(true);
            dialog.dismiss();
          })
          .create();
      reviewAdviceDialog.show();
    }
  }

  /**
   * Returns true if device is online. Shows error if device is offline, and returns false.
   */
  public boolean canUploadPhotos() {
    boolean isConnected = isOnline();

    boolean canUploadPhotos = true;
    if (!isConnected) {
      canUploadPhotos = false;
      // Show Error
      AlertDialog noConnectionDialog =
          new AlertDialog.Builder(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setMessage(R.string.photo_upload_error)
              .setPositiveButton(R.string.ok, (dialog, which) -> {
                dialog.dismiss();
              })
              .create();
      noConnectionDialog.show();
    }

    return canUploadPhotos;
  }

  /**
   * Binds an already inflated photo row, fills in tag and title, wires edit and delete, loads the
   * image and appends the row to photoContainer. Edit starts the tagging screen for a result under
   * requestCode, so onActivityResult gets that code back and uses it to pick the fragment to
   * refresh.
   */
  public void setPhotoListeners(RelativeLayout layout, final LinearLayout photoContainer,
      final Photo photo, final int requestCode, final Context context) {
    WriteReviewPhotoLayoutBinding photoMenuBinding = WriteReviewPhotoLayoutBinding.bind(layout);

    TextView tagTextView = photoMenuBinding.tagTextview;
    TextView titleTextView = photoMenuBinding.titleTextview;
    TextView tagHeader = photoMenuBinding.tagHeader;
    TextView titleHeader = photoMenuBinding.titleHeader;
    TextView delete = photoMenuBinding.deleteTextview;
    TextView edit = photoMenuBinding.editTextview;

    //hide headers when nothing to show
    if (TextUtils.isEmpty(photo.getTag())) {
      tagHeader.setVisibility(View.INVISIBLE);
      tagTextView.setVisibility(View.INVISIBLE);
    }
    if (TextUtils.isEmpty(photo.getTitle())) {
      titleHeader.setVisibility(View.INVISIBLE);
      titleTextView.setVisibility(View.INVISIBLE);
    }

    tagTextView.setText(photo.getTag());
    titleTextView.setText(photo.getTitle());

    edit.setOnClickListener(view -> startActivityForResult(
        ImageTaggingActivity.getEditPhotoStartIntent(context, photo, null, cruise,
            photo.getWriteReviewSection()), requestCode));

    // Nothing is deleted until the user confirms with yes; then the photo is removed from the
    // database, the review is saved and this row leaves the container.
    delete.setOnClickListener(view -> new AlertDialog.Builder(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setMessage(
        R.string.delete_photo_message)
        .setPositiveButton(R.string.yes, (dialog, which) -> {
          getReviewInProgress().getPhotoListItems().remove(photo);
          DatabaseUtils.removeItem(photo);
          saveReview();
          photoContainer.removeView(photoMenuBinding.getRoot());
        })
        .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
        .create()
        .show());

    GlideUtil.loadImageUri(photo.getPhotoURL(), photoMenuBinding.imageview);

    photoContainer.addView(photoMenuBinding.getRoot());
  }

  /**
   * Items are matched by photo file path, and category, tag and title are copied to each match;
   * the review is saved even when nothing matched.
   */
  public void updatePhoto(Photo photo) {
    for (PhotoListItem item : reviewInProgress.getPhotoListItems()) {
      if (item.getPhoto().getPhotoFilePath().equals(photo.getPhotoFilePath())) {
        item.getPhoto().setCategory(photo.getCategory());
        item.getPhoto().setTag(photo.getTag());
        item.getPhoto().setTitle(photo.getTitle());
      }
    }
    saveReview();
  }

  /**
   * Shows a progress dialog, then passes the review, cruise and offline flag to the presenter's
   * uploadOfflinePics.
   */
  public void submitReview(boolean isOffline) {
    showProgressDialogFragment(getString(R.string.submitting_review));
    getPresenter().uploadOfflinePics(reviewInProgress, cruise, isOffline);
  }

  /**
   * Reads the flags left by the last updateProgress, so run that first for current results; the
   * optional tip is recognised by its localized name.
   */
  public boolean isReviewComplete() {
    for (WriteReviewSection section : sectionList) {
      if (!section.getName().equals(getString(R.string.share_a_tip_about_your_ship_optional)) && !section.isCompleted()) {
        return false;
      }
    }

    return true;
  }

  /**
   * Opens the photo list screen with the review's photo items, its photo list id and its review
   * id.
   */
  public void viewAllPhotosClicked() {
    startActivity(
        ReviewPhotoListActivity.getActivityStartIntent(this, reviewInProgress.getPhotoListItems(),
            reviewInProgress.getPhotoListId(), reviewInProgress.getId()));
  }

  /**
   * Weights can be built from a server response here or passed in ready-made through the overload
   * below.
   */
  public void setWeights(ReviewWeightsResponse response) {
    this.weights = new ReviewWeights(response);
  }

  public void setWeights(ReviewWeights reviewWeights) {
    this.weights = reviewWeights;
  }
}
