/*
 * Supplies a newsfeed filter row with a single label, inflated through newInstance. Three bind
 * overloads set that label from a string resource, a literal string, or a flag that chooses
 * between the recent-and-upcoming and all-cruises labels.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.R;
import norrerel.carnival.databinding.NewsfeedFilterItemBinding;

public class NewsfeedFilterViewHolder extends RecyclerView.ViewHolder
{
    public NewsfeedFilterItemBinding binding;

    public NewsfeedFilterViewHolder(View itemView)
    {
        super(itemView);
        binding = NewsfeedFilterItemBinding.bind(itemView);
    }

    public static NewsfeedFilterViewHolder newInstance(ViewGroup parent)
    {
        // Passing the parent with attachToRoot false gives the layout its parent's layout params
        // and leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsfeed_filter_item, parent, false);
        return new NewsfeedFilterViewHolder(view);
    }

    /**
     * An int argument selects this resource-id overload, a String selects the literal one, and a
     * boolean selects the flag one.
     */
    public void bind(@StringRes int StringRes)
    {
        binding.name.setText(StringRes);
    }

    public void bind(String filter)
    {
        binding.name.setText(filter);
    }

    public void bind(boolean isRecentAndUpcoming)
    {
        if (isRecentAndUpcoming)
        {
            binding.name.setText(R.string.recent_and_upcoming);
        }
        else
        {
            binding.name.setText(R.string.all_cruises);
        }
    }
}
