/*
 * Wraps the reviews array of a response as a list of VenueReview; the field stays null unless Gson
 * finds the reviews key.
 */
package norrerel.carnival.cruiselinesdk.model.data.fullreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * List of Venue Reviews
 */


public class ReviewVenue {
    @SerializedName("reviews")
    @Expose
    public final List<VenueReview> reviews = null;

    public List<VenueReview> getReviews() {
        return reviews;
    }

}
