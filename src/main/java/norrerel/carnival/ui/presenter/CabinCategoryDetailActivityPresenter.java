/*
 * Loads the details of one cabin category from the server in a single call: the category, its
 * photos, reviews and cabin numbers. It caches the photos, passes everything to the view, and then
 * shows up to 10 of the newest cached photos for photoListId. cabinCategory and photoListId are
 * kept in saved state, and onCreate restarts the detail fetch when that state comes back. reviews
 * is written in the background map step and read in the main-thread success handler, so it is
 * carried in a field rather than in the result map.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.CabinCategoryDetailResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.CabinCategory;
import norrerel.carnival.model.CabinNumber;
import norrerel.carnival.model.CabinReview;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.CabinCategoryDetailActivity;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.DatabaseUtils;

public class CabinCategoryDetailActivityPresenter extends NetworkingPresenter<CabinCategoryDetailActivity> {

	private static final int FETCH_DETAIL_FROM_SERVER_RESTARTABLE_ID = 1;
	/**
	 * Restartable ids only need to differ from each other within this presenter.
	 */
	private static final int UPDATE_PHOTOS_VIEW_RESTARTABLE_ID = 3;

	private static final String PHOTOS_KEY = "PHOTOS_KEY";
	private static final String CABIN_NUMBERS_KEY = "CABIN_NUMBERS_KEY";

	@State CabinCategory cabinCategory;
	@State String photoListId;

	private ArrayList<CabinReview> reviews;

	@Override protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		registerUpdatePhotosViewRestartable();
		registerFetchCabinCategoryDetailFromServerRestartable();
		// Non-null saved state means cabinCategory and photoListId were restored, so the fetch
		// restarts at once without the isOnline check.
		if (savedState != null) start(FETCH_DETAIL_FROM_SERVER_RESTARTABLE_ID);
	}

	public void fetchCabinCategoryDetail(CabinCategory cabinCategory, String photoListId) {
		this.cabinCategory = cabinCategory;
		this.photoListId = photoListId;

		if (isOnline()) {
			start(FETCH_DETAIL_FROM_SERVER_RESTARTABLE_ID);
		}
	}

	private void registerUpdatePhotosViewRestartable() {
		restartableFirst(UPDATE_PHOTOS_VIEW_RESTARTABLE_ID,
				() -> DatabaseModule.getStorIOSQLite().get()
						.listOfObjects(PhotoListItem.class)
						.withQuery(Query.builder()
								.table("photo_list_items")
								.where("photo_list_id = ?")
								.whereArgs(photoListId)
								.orderBy("photo_uploaded_date DESC")
								.build()
						).prepare()
						.asRxObservable()
						// show at most the 10 newest cached photos
						.map(photosList -> {
							// Rows come sorted newest first, so 25 cached photos give the first
							// 10, and 7 give all 7.
							if (photosList.size() > 10)
								return photosList.subList(0, 10);
							else return photosList;
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()),
				(contract, photos) -> {
					// With no cached photos, no photo section is added to the view.
					if (!photos.isEmpty()) {
						contract.addPhotosView(cabinCategory, photos);
					}
				},
				BaseActivity::showGenericErrorDialog
		);
	}

	private void registerFetchCabinCategoryDetailFromServerRestartable() {
		restartableLatestCache(FETCH_DETAIL_FROM_SERVER_RESTARTABLE_ID,
				() -> ApiClient.getCabinService().getCabinCategoryDetail(
						cabinCategory.getShipId(),
						cabinCategory.getShipId(),
						cabinCategory.getCategoryCode(),
						cabinCategory.getShipId(),
						cabinCategory.getCategoryCode(),
						cabinCategory.getShipId(),
						cabinCategory.getCategoryCode(),
						cabinCategory.getShipId(),
						cabinCategory.getCategoryCode()
				)
                .subscribeOn(Schedulers.io())
				        .map(cabinCategoryDetailResponses -> {
					        CabinCategoryDetailResponse cabinCategoryDetailResponse = cabinCategoryDetailResponses.getResponseBody();
					        // The cached category is replaced with the server's version, and the
					        // success handler passes that version to the view.
					        cabinCategory = CabinCategory.newInstance(cabinCategoryDetailResponse.getCabinCategoryEntity());
									// Photos are tagged with the current photoListId so the photo
									// query, which filters on photo_list_id, finds them.
									ArrayList<PhotoListItem> photos = PhotoListItem.newPhotoListItemList(
                              cabinCategoryDetailResponse.getPhotosResponse().getPhotosSearchCollection().getResults(),
                              cabinCategoryDetailResponse.getPhotosResponse().getLikedIds(),
                              cabinCategoryDetailResponse.getPhotosResponse().getSubscribedIds(),
                              photoListId
                      );
									reviews = CabinReview.newCabinReviews(
		                      cabinCategoryDetailResponse.getReviewResponse().getReviewEntitySearchCollection().getResults(),
		                      cabinCategoryDetailResponse.getReviewResponse().getLikedReviewIds(),
		                      cabinCategoryDetailResponse.getReviewResponse().getSubscribedReviewIds()
                      );
									ArrayList<CabinNumber> cabinNumbers = CabinNumber.newCabinNumbers(cabinCategoryDetailResponse
                                                                              .getCabinNumberEntitySearchCollection()
                                                                              .getResults());

									// Cached before the result is returned; the photo query
									// started in the success handler reads these rows under the
									// same list id.
									DatabaseUtils.cacheItems(photos);

									// The two lists travel to the main thread under PHOTOS_KEY and
									// CABIN_NUMBERS_KEY in a raw-typed map.
									HashMap<String, ArrayList> detailsMap = new HashMap<>();
									detailsMap.put(PHOTOS_KEY, photos);
									detailsMap.put(CABIN_NUMBERS_KEY, cabinNumbers);

									return detailsMap;
                })
                .observeOn(AndroidSchedulers.mainThread()),
        (contract, cabinDetailsMap) -> {
          contract.onDetailsFetched(cabinCategory,
		          reviews,
		          cabinDetailsMap.get(PHOTOS_KEY),
		          cabinDetailsMap.get(CABIN_NUMBERS_KEY));
					// The database photo view is refreshed only after details arrive, so it can
					// include the photos just cached.
					updatePhotosViewFromDatabase();
        }, getOnNetworkErrorAction(null));
	}

	/**
	 * The value set here is replaced the next time the detail fetch maps a response.
	 */
	public void setReviews(ArrayList<CabinReview> reviews) {
		this.reviews = reviews;
	}

	public String getPhotoListId() {
		return photoListId;
	}

	public CabinCategory getCabinCategory() {
		return cabinCategory;
	}

	/**
	 * Each start reruns the first-only query, which re-reads the current photoListId.
	 */
	public void updatePhotosViewFromDatabase() {
		start(UPDATE_PHOTOS_VIEW_RESTARTABLE_ID);
	}

}
