/*
 * Shows excursion reviews newest first, binding each one to an ExcursionReviewViewHolder. The
 * constructor sorts the caller's list in place, so the caller's list is reordered too.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionReviewEntity;
import norrerel.carnival.ui.adapter.viewholder.ExcursionReviewViewHolder;

public class ExcursionReviewsAdapter extends RecyclerView.Adapter<ExcursionReviewViewHolder> {

    private final ArrayList<ExcursionReviewEntity> reviews;

    public ExcursionReviewsAdapter(final ArrayList<ExcursionReviewEntity> reviews) {

        this.reviews = reviews;
        // The operands are swapped to sort in descending order, so a review with a later date
        // comes before an earlier one. A null date would throw here, since compareTo is called on
        // it.
        Collections.sort(reviews, (r1, r2) ->
                r2.getDate().compareTo(r1.getDate()));
    }

    @NonNull
    @Override
    public ExcursionReviewViewHolder onCreateViewHolder(
            @NonNull final ViewGroup parent, final int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.excursion_review_item, parent, false);
        return new ExcursionReviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull final ExcursionReviewViewHolder holder, final int position) {

        holder.bind(reviews.get(position));
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }
}
