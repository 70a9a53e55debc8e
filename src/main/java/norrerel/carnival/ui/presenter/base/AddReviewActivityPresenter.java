/*
 * Declares the review post and update operations that presenters of an AddReviewActivity view must
 * supply, and an id for the posting restartable.
 */
package norrerel.carnival.ui.presenter.base;

import norrerel.carnival.ui.view.base.AddReviewActivity;

public abstract class AddReviewActivityPresenter<V extends AddReviewActivity> extends NetworkingPresenter<V> {

    protected static final int POST_REVIEW_RESTARTABLE_ID = 1;


    public abstract void postReview(long id, int rating, String review);
    public abstract void updateReview(long id, long reviewId, int rating, String review);

}
