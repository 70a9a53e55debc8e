/*
 * Binds the excursion_review_item layout: a RelativeLayout root with a LinearLayout body, a
 * RatingBar and four TextViews for comment, submission time, title and username. inflate builds
 * the tree and passes the root to bind, which looks up the six views by id in alphabetical order.
 * Only when all six are found does it call the private constructor; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ExcursionReviewItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout body;

    @NonNull
    public final TextView comment;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView sinceSubmittedTime;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView username;

    /**
     * Private and reached only from bind after all six views were found; four arguments share the
     * type TextView, so their order must match the fields or the views are silently swapped.
     */
    private ExcursionReviewItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout body,
            @NonNull TextView comment, @NonNull RatingBar ratingBar,
            @NonNull TextView sinceSubmittedTime, @NonNull TextView title,
            @NonNull TextView username) {
        this.rootView = rootView;
        this.body = body;
        this.comment = comment;
        this.ratingBar = ratingBar;
        this.sinceSubmittedTime = sinceSubmittedTime;
        this.title = title;
        this.username = username;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExcursionReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExcursionReviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.excursion_review_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExcursionReviewItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The order body, comment, rating_bar, since_submitted_time, title, username decides which
        // id is reported: with both title and comment absent, the message names comment.
        missingId: {
            id = R.id.body;
            LinearLayout body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.comment;
            TextView comment = ViewBindings.findChildViewById(rootView, id);
            if (comment == null) {
                break missingId;
            }

            id = R.id.rating_bar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.since_submitted_time;
            TextView sinceSubmittedTime = ViewBindings.findChildViewById(rootView, id);
            if (sinceSubmittedTime == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.username;
            TextView username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            // The cast to RelativeLayout throws ClassCastException if bind is given a tree whose
            // root has another type.
            return new ExcursionReviewItemBinding((RelativeLayout) rootView, body, comment,
                    ratingBar, sinceSubmittedTime, title, username);
        }
        // The integer id becomes a readable package:type/entry resource name, and this runs only
        // when a lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
