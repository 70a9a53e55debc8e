package norrerel.carnival.utils;

import androidx.fragment.app.FragmentActivity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import timber.log.Timber;

/**
 * The in-app review prompt. fetchReviewInfo asks the store for a review flow ahead of time;
 * launchReview shows it over the same activity once it has arrived, and does nothing before that
 * or when the store refused. Whether the prompt really appears is up to the store.
 */
public class AppReviewUtil {
    private FragmentActivity activity;
    private ReviewManager reviewManager;
    private ReviewInfo reviewInfo;

    public void fetchReviewInfo(FragmentActivity activity) {
        this.activity = activity;
        reviewManager = ReviewManagerFactory.create(activity);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            } else {
                Timber.e(task.getException());
            }
        });
    }

    public void launchReview() {
        if (reviewInfo != null) {
            reviewManager.launchReviewFlow(activity, reviewInfo);
        }
    }
}
