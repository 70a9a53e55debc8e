package norrerel.carnival.utils;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.model.NewsfeedAdItem;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.view.base.BaseFragment;

import timber.log.Timber;

public class TwitterUtils {

	public static void shareAd(@NonNull final BaseFragment fragment, @NonNull final NewsfeedAdItem newsfeedAdItem) {

		fragment.showProgressDialogFragment("Loading...");

		// Glide's get() blocks, so the image download runs inside map on the io scheduler. Only
		// showing the composer happens on the main thread.
		fragment.addSubscription(Observable
				.just(newsfeedAdItem)
				.map(adItem -> {

					final String tweetText = adItem.getTitle() + " from " + adItem.getCompanyName() + ". For details, click: " + adItem.getContentUrl();

					final TweetComposer.Builder twitterBuilder = new TweetComposer.Builder(fragment.requireActivity()).text(tweetText);

					// A failed download or file write is only logged. The tweet still opens, just
					// without an image.
					try {
						Bitmap bitmap = Glide
								.with(fragment.requireActivity())
								.asBitmap()
								.load(adItem.getImageUrl())
								.submit(SIZE_ORIGINAL, SIZE_ORIGINAL)
								.get();
						twitterBuilder.image(getTempBitmapUri(fragment.getContext(), bitmap));
					} catch (Exception e) {
						Timber.e(e);
					}

					return twitterBuilder;

				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(twitterBuilder -> {
					fragment.hideDialog();
					twitterBuilder.show();
				}, fragment::showGenericErrorDialog));

	}

	/**
	 * Shares a review on twitter.
	 *
	 * @param text The text containing an overview of the review
	 * @param url  The url linking to where the review resides online.
	 */
	public static void shareReview(@NonNull final Activity activity, @NonNull final String text, @NonNull final String url) {
		final String tweetText = text + " " + url;

		TweetComposer.Builder builder = new TweetComposer
				.Builder(activity)
				.text(tweetText);

		builder.show();
	}

	public static void shareUrl(@NonNull final Activity activity, @NonNull final String url) {

		String tweet = activity.getString(R.string.share_text, url);

		final TweetComposer.Builder builder = new TweetComposer
				.Builder(activity)
				.text(tweet);

		builder.show();
	}

	/**
	 * Shares countdown/experience through twitter.
	 *
	 * @param activity  Activity to open twitter in.
	 * @param cruise    A cruise object describing the current cruise state.
	 * @param cruiseMap A {@link Bitmap} of the user's cruise map.
	 */
	public static void shareCountdown(@NonNull Activity activity, @NonNull Cruise cruise, @Nullable Bitmap cruiseMap) {

		String messageText;

		// Status 0 gets the countdown text. Every other status gets the current day of the cruise.
		if (cruise.getCruiseStatus() == 0) {
			// Whitespace is stripped so the ship name forms a single hashtag, e.g. "Sea Star"
			// becomes "#SeaStar".
			messageText = "#CruiseCountdown: " + cruise.getDaysTillDeparture() + " days until I'm #shipfaced on #" + cruise.getShipName().replaceAll("\\s", "") + " via @VoyageBuddyApp";
		}
		else {
			messageText = "I'm on Day " + cruise.getCurrentCruiseDay() + " of my #Cruise.";
		}

		final TweetComposer.Builder twitterBuilder = new TweetComposer
				.Builder(activity)
				.text(messageText);

		// If the image cannot be written, the error is logged and the tweet opens as text only.
		if (cruiseMap != null) {
			try {
				twitterBuilder.image(getTempBitmapUri(activity, cruiseMap));
			}
			catch (IOException e) {
				Timber.e(e);
			}
		}

		twitterBuilder.show();
	}

	/**
	 * Writes a {@link Bitmap} to a temporary file and returns a uri for twitter sharing.
	 *
	 * @param bitmap Bitmap to save and create uri for.
	 */
	@NonNull
	private static Uri getTempBitmapUri(@NonNull Context context, @NonNull Bitmap bitmap) throws IOException {

		// The file goes into the external cache directory. The provider registered under the
		// authority below must expose that directory, or getUriForFile throws.
		final File file = File.createTempFile("twitter_share_photo_temp", ".jpg", NorreRelApp.getAppContext().getExternalCacheDir());
		file.deleteOnExit();
		final FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();

		// A FileProvider content URI is returned so the receiving app can read the file through
		// this app's provider.
		return FileProvider.getUriForFile(context, "norrerel.carnival.fileprovider", file);
	}
}
