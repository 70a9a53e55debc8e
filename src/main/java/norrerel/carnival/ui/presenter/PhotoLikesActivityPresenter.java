/*
 * Loads the users who liked one photo page by page from the server, using a time cursor: each
 * request asks for likes before lastPhotoEpochSeconds, and the cursor then moves to the last like
 * returned. Each page is added to the presenter's own list, which the view gets as its adapter
 * data on every attach, and is also passed to the view. After recreation only photoId is restored,
 * and onCreate fetches again from the current time.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.model.Like;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.PhotoLikesActivity;

public class PhotoLikesActivityPresenter extends NetworkingPresenter<PhotoLikesActivity> {

	private static final int POST_COMMENT_RESTARTABLE_ID = 1;
	private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 2;

	/**
	 * Page size sent to the server; a shorter page ends paging.
	 */
	private static final int PER_PAGE_FETCH_COUNT = 20;
	private static final int MAX_ATTEMPTS = 1;

	@State
	long photoId;

	private long lastPhotoEpochSeconds;
	private boolean canLoadMore = true;
	private int tryAttempts;

	private ArrayList<Like> likes;

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);

		likes = new ArrayList<>();
		registerFetchLikesFromServerRestartable();

		// savedState is non-null only on recreation, where the restored photoId is fetched again
		// into the new empty list.
		if (savedState != null) {
			fetchLikes(photoId);
		}
	}

	public void fetchLikes(long photoId) {
		this.photoId = photoId;
		// Integer division truncates to whole seconds, e.g. 1,234,567 ms becomes 1,234 s.
		this.lastPhotoEpochSeconds = System.currentTimeMillis() / 1000;

		start(FETCH_FROM_SERVER_RESTARTABLE_ID);
	}

	private void registerFetchLikesFromServerRestartable() {
		restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
				() -> ApiClient.getPhotoService().getLikesBefore(photoId,
						lastPhotoEpochSeconds, PER_PAGE_FETCH_COUNT)
						.map(likeResponse -> Like.newLikes(likeResponse.getResponseBody().getLikes()))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()),
				(view, likes) -> {
					if (!likes.isEmpty()) {
						// The last like's time becomes the cursor, so the next request continues
						// before it.
						lastPhotoEpochSeconds = likes.get(likes.size() - 1).getLikedDateEpochSeconds();

						// Example: a page of 12 likes is fewer than 20, so no more pages are
						// requested.
						if (likes.size() < PER_PAGE_FETCH_COUNT) {
							canLoadMore = false;
						}

						this.likes.addAll(likes);
					} else {
						canLoadMore = false;
					}

					view.addLikes(likes);
				},
				getOnNetworkErrorAction(null)
		);
	}

	@Override
	protected void onTakeView(PhotoLikesActivity view) {
		// The same list object is handed over on each attach, so a reattached view sees every like
		// loaded so far.
		view.setPhotoLikesAdapter(this.likes);
		super.onTakeView(view);
	}

	public boolean canLoadMore() {
		return canLoadMore;
	}

	public void requestNextPage() {
		// Only canLoadMore is checked. The restartable reads photoId and the current cursor when
		// it starts.
		if (canLoadMore()) {
			incrementTryAttempt();
			start(FETCH_FROM_SERVER_RESTARTABLE_ID);
		}
	}

	public void incrementTryAttempt() {
		tryAttempts++;
	}

	public void resetTryAttempts() {
		tryAttempts = 0;
	}

}
