package norrerel.carnival.ui.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import norrerel.carnival.R;
import norrerel.carnival.databinding.NewsfeedCruiseCountdownItemBinding;
import norrerel.carnival.model.NewsfeedCruiseCountdownItem;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.CountdownPagerAdapter;

/**
 * Newsfeed row showing either the day of a departed cruise or a paged countdown. It listens for
 * page changes to remember the user's preferred countdown page.
 */
public class NewsfeedCountdownViewHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener
{
    public NewsfeedCruiseCountdownItemBinding binding;

    public NewsfeedCountdownViewHolder(View itemView)
    {
        super(itemView);
        binding = NewsfeedCruiseCountdownItemBinding.bind(itemView);
    }

    public void bind(NewsfeedCruiseCountdownItem newsfeedCruiseCountdownItem)
    {
        // The inflater uses the item's context and is only needed by the countdown pager adapter.
        LayoutInflater layoutInflater = LayoutInflater.from(binding.shipImage.getContext());

        //If true, cruise has departed. Show the day of cruise instead.
        if(newsfeedCruiseCountdownItem.getCruise().getCruiseStatus() == Cruise.CURRENT)
        {
            // day_x is a format string filled with the cruise's current day.
            binding.dayOfCruiseText.setText(String.format(binding.dayOfCruiseText.getContext().getString(R.string.day_x), newsfeedCruiseCountdownItem.getCruise().getCurrentCruiseDay()));
            binding.countdownContainer.setVisibility(View.GONE);
            binding.dayOfCruiseContainer.setVisibility(View.VISIBLE);
        }
        //Cruise hasn't departed, show the countdown
        else
        {
            binding.countdownViewpager.removeOnPageChangeListener(this);
            binding.countdownViewpager.setAdapter(new CountdownPagerAdapter(layoutInflater, newsfeedCruiseCountdownItem.getCruise()));
            binding.countdownViewpagerIndicator.setViewPager(binding.countdownViewpager);

             /* changes the viewpager page position based on the saved user preference */
            if (User.CurrentUser.getCountdownViewType().equals("mdh"))
            {
                binding.countdownViewpager.setCurrentItem(1, false);
            }

            /* attaches a listener so that we can change the user preferences when user
             changes pages in the CountdownViewPager */
            binding.countdownViewpager.addOnPageChangeListener(this);

            binding.countdownViewpagerIndicator.setViewPager(binding.countdownViewpager);

            binding.countdownContainer.setVisibility(View.VISIBLE);
            binding.dayOfCruiseContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the other bind, but takes the cruise directly instead of unwrapping it from a
     * newsfeed item.
     */
    public void bind(Cruise cruise)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(binding.shipImage.getContext());

        //If true, cruise has departed. Show the day of cruise instead.
        if(cruise.getCruiseStatus() == Cruise.CURRENT)
        {
            binding.dayOfCruiseText.setText(String.format(binding.dayOfCruiseText.getContext().getString(R.string.day_x), cruise.getCurrentCruiseDay()));
            binding.countdownContainer.setVisibility(View.GONE);
            binding.dayOfCruiseContainer.setVisibility(View.VISIBLE);
        }
        //Cruise hasn't departed, show the countdown
        else
        {
            binding.countdownViewpager.removeOnPageChangeListener(this);
            binding.countdownViewpager.setAdapter(new CountdownPagerAdapter(layoutInflater, cruise));
            binding.countdownViewpagerIndicator.setViewPager(binding.countdownViewpager);

             /* changes the viewpager page position based on the saved user preference */
            if (User.CurrentUser.getCountdownViewType().equals("mdh"))
            {
                binding.countdownViewpager.setCurrentItem(1, false);
            }

            /* attaches a listener so that we can change the user preferences when user
             changes pages in the CountdownViewPager */
            binding.countdownViewpager.addOnPageChangeListener(this);

            binding.countdownViewpagerIndicator.setViewPager(binding.countdownViewpager);

            binding.countdownContainer.setVisibility(View.VISIBLE);
            binding.dayOfCruiseContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // Positions map to saved values as 0 to "days" and 1 to "mdh". Other positions save
        // nothing. This mapping must match the "mdh" check in both bind methods.
        if (position == 0)
        {
            //save days view
            User.CurrentUser.saveCountdownViewType("days");
        }
        else if (position == 1)
        {
            //save m-d-h view
            User.CurrentUser.saveCountdownViewType("mdh");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
