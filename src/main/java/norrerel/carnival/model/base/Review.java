/*
 * Defines the common shape of a cruise review shown in the newsfeed and builds concrete reviews
 * from network responses. Factory methods check each entity's source object type and hand it to
 * ShipReview, PortReview or VenueReview, passing liked and subscribed flags taken either from the
 * response or from lists of ids. The full-review factory instead wraps the response in an
 * anonymous ship review that reads every value from it on demand. The like and reply helpers
 * change counts only through the abstract setters, so their effect depends on each subclass.
 */
package norrerel.carnival.model.base;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.cruiselinesdk.model.data.ReviewEntity;
import norrerel.carnival.cruiselinesdk.model.response.FullReviewResponse;
import norrerel.carnival.cruiselinesdk.model.response.ReviewEntitySearchCollection;
import norrerel.carnival.cruiselinesdk.model.response.ReviewReplyResponse;
import norrerel.carnival.model.NewsfeedItem;
import norrerel.carnival.model.database.PortReview;
import norrerel.carnival.model.database.ShipReview;
import norrerel.carnival.model.database.User;
import norrerel.carnival.model.database.VenueReview;
import norrerel.carnival.utils.LikeUtil;

public abstract class Review implements NewsfeedItem.NewsfeedTypeObject {

    public abstract long getId();

    /**
     *
     * @return Convert the "created" parameter to long value if necessary
     */
    @Override
    public abstract long getCreatedDateEpochSeconds();

    public abstract String getText();

    /**
     *
     * @return The rating of the review
     */
    public abstract int getRating();

    public abstract int getLikeCount();

    public abstract void setLikeCount(int count);

    public abstract int getReplyCount();

    public abstract void setReplyCount(int replyCount);

    public abstract long getUserId();

    public abstract String getContentUrl();

    /**
     * @return Whether the user's own profile has liked this review.
     */
    public abstract boolean hasLiked();

    public abstract void setHasLiked(boolean liked);

    /**
     * @return Whether the user's own profile has subscribed to reply notifications for this review
     */
    public abstract boolean hasSubscribed();

    public abstract void setHasSubscribed(boolean hasSubscribed);

    public abstract ReviewService.Source getSource();

    public abstract String getSourceName();

    public abstract String getSourceSlug();

    public abstract long getSourceId();

    public abstract User getUser();

    public abstract void setUser(User user);

    public abstract String getCabinNumber();

    public abstract String getSailDate();

    public abstract String getShipImageUrl();

    public abstract String getTravelerType();

    public abstract boolean getVerifiedReview();

    public abstract String getFloatRating();

    public abstract String getReviewTitle();

    public abstract String getUserRank();

    /**
     * Builds the review carried by a reply response. The entity's liked and subscribed flags are
     * Boolean objects, so a null value is read as false. Ship reviews also get the attribute list
     * stored in the response's ship attribute map under the review id. Any other source type goes
     * through newInstance(ReviewEntity, boolean, boolean), which returns null for an unrecognized
     * type.
     */
    public static Review newInstance(ReviewReplyResponse response){
        ReviewEntity entity = response.getReviewEntity();

        boolean hasLiked = false;
        if(entity.hasLiked() != null){
            hasLiked = entity.hasLiked();
        }

        boolean hasSubscribed = false;
        if(entity.hasSubscribed() != null){
            hasSubscribed = entity.hasSubscribed();
        }

        if(entity.getSourceObjectType().equals(ReviewService.Source.SHIP.objectType)){
            // The map value is cast to a raw ArrayList. When the map has no entry for this id, the
            // attributes are null, which is also what the entity-only factory passes for ship
            // reviews.
            ArrayList attributes = (ArrayList) response.getShipAttributeReviewMap().get(entity.getId());
            return ShipReview.newInstance(entity, attributes, hasLiked, hasSubscribed);
        }
        else
            return Review.newInstance(entity, hasLiked, hasSubscribed);
    }

    /**
     *
     * @param searchCollection Review result from server
     * @return ArrayList<Review> A list of generic reviews
     */
    public static ArrayList<Review> newReviews(ReviewEntitySearchCollection searchCollection, List<Long> likeIds, List<Long> subscriptionIds){

        // Sets turn the membership checks in the loop into hash lookups, and a null id list means
        // nothing is liked or subscribed. For example, likeIds [5, 9] marks only the reviews with
        // id 5 or 9 as liked.
        HashSet<Long> likeSet;
        if(likeIds != null)
            likeSet = new HashSet<>(likeIds);
        else
            likeSet = new HashSet<>();

        HashSet<Long> subscriptionSet;
        if(subscriptionIds != null)
            subscriptionSet = new HashSet<>(subscriptionIds);
        else
            subscriptionSet = new HashSet<>();


        ArrayList<ReviewEntity> reviewEntities = searchCollection.getResults();
        searchCollection.getShipAttributeReviewMap();

        ArrayList<Review> reviews = new ArrayList<>(reviewEntities.size());

        for(ReviewEntity reviewEntity : reviewEntities){
            if(reviewEntity.getSourceObjectType().equals(ReviewService.Source.SHIP.objectType)){
                // Ship reviews take their attribute list from the collection's map, keyed by
                // review id.
                reviews.add(ShipReview.newInstance(reviewEntity,
                        searchCollection.getShipAttributeReviewMap().get(reviewEntity.getId()),
                        likeSet.contains(reviewEntity.getId()),
                        subscriptionSet.contains(reviewEntity.getId())));
            }
            else{
                // Non-ship entities go through the dispatching factory, which returns null for an
                // unrecognized source type. That null is added to the list as it is, so the result
                // can contain null elements.
                reviews.add(Review.newInstance(reviewEntity,
                        likeSet.contains(reviewEntity.getId()),
                        subscriptionSet.contains(reviewEntity.getId())));
            }
        }

        return reviews;
    }

    /**
     *
     * @param reviewEntity A network Review object
     * @return Review
     */
    public static Review newInstance(ReviewEntity reviewEntity, boolean hasLiked, boolean hasSubscribed){

        // Dispatches on the entity's source object type, comparing it against the objectType of
        // the SHIP, PORT and VENUE sources in that order. Ship reviews built here get null
        // attributes, and any other type returns null, so callers must handle a null result.
        if(reviewEntity.getSourceObjectType().equals(ReviewService.Source.SHIP.objectType))
            return ShipReview.newInstance(reviewEntity, null, hasLiked, hasSubscribed);
        else if(reviewEntity.getSourceObjectType().equals(ReviewService.Source.PORT.objectType))
            return PortReview.newInstance(reviewEntity, hasLiked, hasSubscribed);
        else if(reviewEntity.getSourceObjectType().equals(ReviewService.Source.VENUE.objectType))
            return VenueReview.newInstance(reviewEntity, hasLiked, hasSubscribed);
        else
            return null;
    }

    /**
     * Wraps a full review response in an anonymous review without copying its values: each getter
     * reads from the response when it is called. The source is always reported as SHIP and every
     * setter is a no-op. As a result, like() and unlike() still pass the id to LikeUtil, but the
     * liked flag and like count keep returning the response's values.
     */
    public static Review newInstance(final FullReviewResponse fullReviewResponse){
        return new Review(){

            @Override
            public long getId() {
                return fullReviewResponse.getFullReview().getId();
            }

            @Override
            public long getCreatedDateEpochSeconds() {
                // The created text is parsed as a zone-aware ISO date-time, so a string without an
                // offset or zone makes ZonedDateTime.parse throw DateTimeParseException instead of
                // returning a value.
                String created = fullReviewResponse.getFullReview().getCreated();
                return ZonedDateTime.parse(created).toInstant().getEpochSecond();
            }

            @Override
            public String getText() {
                return fullReviewResponse.getFullReview().getCommentPlain();
            }

            @Override
            public int getRating() {
                return fullReviewResponse.getFullReview().getRating();
            }

            @Override
            public int getLikeCount() {
                return fullReviewResponse.getFullReview().getLikes();
            }

            @Override
            public int getReplyCount() {
                return fullReviewResponse.getFullReview().getComments();
            }

            @Override
            public long getUserId() {
                return fullReviewResponse.getFullReview().getUser().getId();
            }

            @Override
            public String getContentUrl() {
                return fullReviewResponse.getFullReview().getUrl();
            }

            @Override
            public boolean hasLiked() {
                // Liked and subscribed state comes from whether the review id appears in the
                // response's own id lists, so there is no stored flag for the matching setters to
                // change.
                return fullReviewResponse.getMyLikes().contains(fullReviewResponse.getFullReview().getId());
            }

            @Override
            public boolean hasSubscribed() {
                return fullReviewResponse.getMySubscriptions().contains(fullReviewResponse.getFullReview().getId());
            }

            @Override
            public ReviewService.Source getSource() {
                return ReviewService.Source.SHIP;
            }

            @Override
            public String getSourceName() {
                return fullReviewResponse.getShip().getName();
            }

            @Override
            public String getSourceSlug() {
                return fullReviewResponse.getShip().getSlug();
            }

            @Override
            public long getSourceId() {
                return fullReviewResponse.getShip().getId();
            }

            @Override
            public User getUser() {
                // A new User is built from the response on every call.
                return User.newInstance(fullReviewResponse.getFullReview().getUser());
            }

            @Override
            public String getCabinNumber() {
                return fullReviewResponse.getCabin().getNumber();
            }

            @Override
            public String getSailDate() {
                return fullReviewResponse.getFullReview().getSaildate();
            }

            @Override
            public String getShipImageUrl() {
                return fullReviewResponse.getShip().getLargeImageURL();
            }

            @Override
            public String getTravelerType() {
                return fullReviewResponse.getFullReview().getTravelerType();
            }


            @Override
            public void setHasLiked(boolean liked) {
                // not supported
            }

            @Override
            public void setHasSubscribed(boolean hasSubscribed) {
                // not supported
            }

            @Override
            public void setLikeCount(int likeCount) {
                // not supported
            }

            @Override
            public void setReplyCount(int replyCount) {
                // not supported
            }

            @Override
            public void setUser(User user) {

                // not supported
            }

            @Override
            public boolean getVerifiedReview() {
                return fullReviewResponse.review.getVerified();
            }

            @Override
            public String getFloatRating() {
                // The real-valued rating is returned as text through String.valueOf; for example,
                // 4.5 becomes "4.5".
                return String.valueOf(fullReviewResponse.review.getRatingReal());
            }

            @Override
            public String getReviewTitle() {
                return fullReviewResponse.review.getTitle();
            }

            @Override
            public String getUserRank() {
                return fullReviewResponse.review.getUser().getRank();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }

        };
    }

    /**
     * Goes through the subclass setter. In the full-response review that setter ignores the value,
     * so the count stays the same.
     */
    public void addReplyCount(){
        setReplyCount(getReplyCount() + 1);
    }

    public void subtractReplyCount(){
        // Keeps the count from going below zero: at 0 the call returns without changing it, while
        // 3 becomes 2.
        if(getReplyCount() <= 0)
            return;

        setReplyCount(getReplyCount() - 1);
    }

    public void like(){

        // The like is first handed to LikeUtil with the review id, then mirrored locally as the
        // liked flag and a count one higher.
        LikeUtil.like(getId());

        setHasLiked(true);
        setLikeCount(getLikeCount()+1);
    }

    public void unlike(){

        // The count is lowered only while it is positive, so unliking a review that shows 0 likes
        // leaves 0 rather than -1.
        LikeUtil.unlike(getId());

        setHasLiked(false);

        if(getLikeCount()>0)
            setLikeCount(getLikeCount() - 1);

    }
}
