/*
 * Wraps the top-level reviews array of a response so Gson parses it into a list of PortReview;
 * getPortReviews returns null when that key is absent.
 */
package norrerel.carnival.cruiselinesdk.model.data.fullreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * List of Port Reviews
 */

public class ReviewPort {
    @Expose
    @SerializedName("reviews")
    public final List<PortReview> reviews = null;

    public List<PortReview> getPortReviews() {
        return reviews;
    }
}
