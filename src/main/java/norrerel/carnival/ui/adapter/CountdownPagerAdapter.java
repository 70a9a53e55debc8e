/*
 * Supplies a two-page countdown for one cruise: page 0 shows a single day count and page 1 a
 * months, days and hours breakdown. Both pages read the cruise status, counting toward departure
 * for an upcoming cruise and since arrival for a past one, and leave their fields as laid out or
 * at zero for any other status. Each page is inflated fresh in instantiateItem, added to the
 * container and returned as its own key, which isViewFromObject checks by equality and destroyItem
 * removes.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.databinding.NewsfeedCruiseCountdownMdhViewBinding;
import norrerel.carnival.databinding.NewsfeedCruiseCoutdownDaysViewBinding;
import norrerel.carnival.model.database.Cruise;

public class CountdownPagerAdapter extends PagerAdapter {

    private final LayoutInflater layoutInflater;
    private final Cruise cruise;

    public CountdownPagerAdapter(LayoutInflater layoutInflater, Cruise cruise){
        this.layoutInflater = layoutInflater;
        this.cruise = cruise;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Any position other than 0 gets the breakdown page; getCount limits positions to 0 and 1.
        if(position == 0){
            NewsfeedCruiseCoutdownDaysViewBinding binding = NewsfeedCruiseCoutdownDaysViewBinding.inflate(layoutInflater);
            TextView daysNumber = binding.daysNumber;
            TextView daysUntilText = binding.daysUntilText;

            switch (cruise.getCruiseStatus()) {
                case Cruise.UPCOMING:
                    // just show the number of days
                    long daysTillDeparture = cruise.getDaysTillDeparture();

                    daysNumber.setText(Long.toString(daysTillDeparture));
                    // The long count is narrowed to int only to pick the plural form, e.g. in
                    // English 1 selects the singular wording and 5 the plural.
                    daysUntilText.setText(NorreRelApp.getAppContext().getResources().getQuantityString(R.plurals.days_until_cruise, (int)daysTillDeparture));
                    break;
                case Cruise.PAST:
                    // just show the number of days
                    long daysAfterArrival = cruise.getDaysAfterArrival();

                    daysNumber.setText(Long.toString(daysAfterArrival));
                    daysUntilText.setText(NorreRelApp.getAppContext().getResources().getQuantityString(R.plurals.days_since_cruise, (int)daysAfterArrival));
                    break;
                // Other statuses leave the layout's own text in both views.
                default:
                    break;
            }

            container.addView(binding.getRoot());
            return binding.getRoot();
        }

        NewsfeedCruiseCountdownMdhViewBinding binding = NewsfeedCruiseCountdownMdhViewBinding.inflate(layoutInflater);
        TextView monthsNumber = binding.monthsNumber,
                monthsUntilText = binding.monthsUntilText,
                daysNumber = binding.daysNumber,
                daysUntilText = binding.daysUntilText,
                hoursNumber = binding.hoursNumber,
                hoursUntilText = binding.hoursUntilText,
                sinceCruiseText = binding.sinceCruiseText;

        // Starting at zero means a status outside the two cases shows 0 months, 0 days and 0
        // hours.
        long numberOfMonths = 0,
             numberOfDays = 0,
             numberOfHours = 0;

        switch (cruise.getCruiseStatus()) {
            case Cruise.UPCOMING:
            {
                HashMap<String, Long> map = cruise.getMDHTillDeparture();
                // The map must hold MONTHS, DAYS and HOURS, since each value is unboxed into a
                // long.
                numberOfMonths = map.get("MONTHS");
                numberOfDays = map.get("DAYS");
                numberOfHours = map.get("HOURS");

                // The since-cruise label is hidden for upcoming and shown for past; other statuses
                // keep the layout's visibility.
                sinceCruiseText.setVisibility(View.GONE);
            }
                break;
            case Cruise.PAST:
            {
                HashMap<String, Long> map = cruise.getMDHAfterArrival();
                numberOfMonths = map.get("MONTHS");
                numberOfDays = map.get("DAYS");
                numberOfHours = map.get("HOURS");

                sinceCruiseText.setVisibility(View.VISIBLE);
            }

                break;
            default:
                break;
        }

        monthsNumber.setText(Long.toString(numberOfMonths));
        monthsUntilText.setText(NorreRelApp.getAppContext().getResources().getQuantityString(R.plurals.months, (int)numberOfMonths));

        daysNumber.setText(Long.toString(numberOfDays));
        daysUntilText.setText(NorreRelApp.getAppContext().getResources().getQuantityString(R.plurals.days, (int)numberOfDays));

        hoursNumber.setText(Long.toString(numberOfHours));
        hoursUntilText.setText(NorreRelApp.getAppContext().getResources().getQuantityString(R.plurals.hours, (int)numberOfHours));

        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the root view itself, so a page matches only the view inflated for it.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The key returned by instantiateItem is the root view, so it can be removed directly.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return 2; // two pages
    }
}
