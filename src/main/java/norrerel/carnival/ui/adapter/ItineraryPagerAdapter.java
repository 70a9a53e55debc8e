/*
 * Pages through a cruise one calendar day at a time, and each page lists that day's itinerary
 * stops. The constructor fills itineraryMap with one empty list per day, starting at the user's
 * sail date when one is set and otherwise at the cruise departure date. It then sorts the cruise
 * itinerary into those days. instantiateItem and getTabView recompute the same start date plus the
 * page position, so page n, its tab and its map key all refer to the same day. Port stops get an
 * image, counts, times and links to the detail, excursion and edit screens. Stops without a port,
 * and days with no stops, get a bare day label.
 */
package norrerel.carnival.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.Source;
import norrerel.carnival.databinding.CalendarDayLayoutBinding;
import norrerel.carnival.databinding.CruiseDetailPortItemBinding;
import norrerel.carnival.model.CruiseUserSailing;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.ItineraryItem;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.view.EditItineraryActivity;
import norrerel.carnival.ui.view.ExcursionListActivity;
import norrerel.carnival.ui.view.PortDetailActivity;
import norrerel.carnival.utils.ThreeTenUtils;
import norrerel.carnival.utils.glide.GlideUtil;

/**
* PagerAdapter that holds calendar day information
*
*/
public class ItineraryPagerAdapter extends PagerAdapter {
  private final LayoutInflater layoutInflater;
  private final List<ItineraryItem> itineraryItems;
  private final Cruise cruise;
  private CruiseUserSailing userSailing;
  /**
   * Insertion-ordered map from each cruise day to its stops. The key order is the page order, and
   * the key count is the page count.
   */
  private final LinkedHashMap<ZonedDateTime, ArrayList<ItineraryItem>> itineraryMap = new LinkedHashMap<>();
  private final Callback callback;

  public ItineraryPagerAdapter(LayoutInflater layoutInflater, Callback callback, Cruise cruise, List<ItineraryItem> itineraryItems, CruiseUserSailing sailing) {
    this.layoutInflater = layoutInflater;
    this.itineraryItems = itineraryItems;
    this.cruise = cruise;
    this.userSailing = sailing;
    this.callback = callback;
    sortItineraryByDay();
  }

  /**
   * Start of day 1: the user's sail date when it is positive, otherwise the cruise departure date.
   * Every key and every lookup adds a day offset to this value, so it must return an equal value
   * on each call.
   */
  private ZonedDateTime getEarliestDate() {
    if (userSailing != null && userSailing.getSailDate() > 0) {
      return ThreeTenUtils.getZonedDateTime(userSailing.getSailDate());
    } else {
      return cruise.getDepartureDate();
    }
  }

  private void sortItineraryByDay() {
    // Stops that have only a day number get an all-day time counted from the start date. For
    // example, day 3 with a sail date on the 10th becomes the 12th.
    for (ItineraryItem i : cruise.getItinerary()) {
      if (i.getDate() == null) {
        if ( userSailing != null && userSailing.getSailDate() > 0) {
          i.setAllDaySeconds(ThreeTenUtils.getZonedDateTime(userSailing.getSailDate()).plusDays(i.getDay() - 1).toEpochSecond());
        } else {
          i.setAllDaySeconds(cruise.getDepartureDate().plusDays(i.getDay() - 1).toEpochSecond());
        }
      }
    }

    // Creates one key per day: the sailing length when a sail date is set, otherwise nights plus
    // one, because a 7-night cruise spans 8 calendar days.
    if (userSailing != null && userSailing.getSailDate() > 0) {
      ZonedDateTime startDate = getEarliestDate();
      for (int i = 0; i < userSailing.getLength(); i++) {
        itineraryMap.put(startDate.plusDays(i), new ArrayList<>());
      }
    } else {
      ZonedDateTime startDate = getEarliestDate();
      for (int i = 0; i < cruise.getNights() + 1; i++) {
        itineraryMap.put(startDate.plusDays(i), new ArrayList<>());
      }
    }

    // With no items every day stays empty, so each page shows only its day label.
    if (itineraryItems.isEmpty()) return;

    // The first item sets the matching mode for all stops. Without dates, a stop goes to the day
    // whose 1-based index equals its day number. With dates, it goes to the key on the same
    // calendar day. Stops are taken from cruise.getItinerary(). A stop whose day number exceeds
    // the key count, such as day 9 on an 8-key map, appears on no page.
    int currentDay = 1;
    if (itineraryItems.get(0).getDate() == null) {
      for (Object key : itineraryMap.keySet()) {
        for (ItineraryItem i : cruise.getItinerary()) {
          if (currentDay == i.getDay()) {
            ArrayList<ItineraryItem> items = itineraryMap.get((ZonedDateTime) key);
            items.add(i);
            itineraryMap.put((ZonedDateTime) key, items);
          }
        }
        currentDay++;
      }
    } else {
      for (Object key : itineraryMap.keySet()) {
        for (ItineraryItem i : cruise.getItinerary()) {
          if (ThreeTenUtils.isSameDay(i.getDate(), (ZonedDateTime) key)) {
            ArrayList<ItineraryItem> items = itineraryMap.get((ZonedDateTime) key);
            items.add(i);
            itineraryMap.put((ZonedDateTime) key, items);
          }
        }
      }
    }
  }

  @Override
  public int getCount() {
    return itineraryMap.keySet().size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the page view itself as its key object, so the test is whether the
    // two are the same view.
    return view.equals(object);
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    // Formatters are rebuilt for each page. Times use a 12-hour clock with AM/PM, such as 02:30
    // PM.
    final DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("hh:mm a");
    final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("MMM d, yyyy");
    final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("MMM d, yyyy, hh:mm a");
    final Context context = layoutInflater.getContext();

    // Rebuilds the key the same way the map was filled, so page 2 looks up the start date plus two
    // days. A null list falls through to the empty-day layout.
    ZonedDateTime dateKey = getEarliestDate().plusDays(position);
    List<ItineraryItem> items = itineraryMap.get(dateKey);
    LinearLayout parent = new LinearLayout(container.getContext());
    parent.setOrientation(LinearLayout.VERTICAL);

    if (items != null && !items.isEmpty()) {
      for (ItineraryItem item : items) {
        CruiseDetailPortItemBinding binding = CruiseDetailPortItemBinding.inflate(layoutInflater);
        Port port = item.getPort();

        if (port != null) {
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
          // The 24 is in pixels, because setMargins takes pixel values.
          layoutParams.setMargins(0, 0, 0, 24);
          binding.getRoot().setLayoutParams(layoutParams);

          // Day labels are 1-based, so page 0 shows day 1.
          binding.additionalInfo.setText(context.getString(R.string.day_number, position + 1));
          binding.name.setText(port.getName());
          GlideUtil.loadPortImage(port, binding.image);

          Intent intent = new Intent(context, EditItineraryActivity.class);
          intent.putExtra("rollcall_arg", cruise);
          // The field itself is replaced, so later pages and getEarliestDate see this object
          // instead of null.
          if (userSailing == null) {
            userSailing = new CruiseUserSailing();
          }
          intent.putExtra("sailing_arg", userSailing);
          intent.putExtra("itin_arg", item);

          // The intent is built once per stop and passed to the Callback, which decides how to
          // launch it.
          binding.editItineraryButton.setOnClickListener(view -> callback.startEditActivity(intent));
          binding.editItineraryButton.bringToFront();

          // A port with id 98 keeps its name, image and edit button. Counts, arrival and departure
          // times and excursions are hidden, and no detail link is set.
          if (port.getId() == 98) {
            binding.photoCount.setVisibility(View.GONE);
            binding.reviewCount.setVisibility(View.GONE);
            binding.arrivalAndDepartureView.setVisibility(View.GONE);
            binding.excursionsButton.setVisibility(View.GONE);
          } else {
            // The counts use plural resources, so the wording matches the number shown.
            if (port.getPhotoCount() > 0) {
              binding.photoCount.setText(context.getResources().getQuantityString(R.plurals.photo_plural, port.getPhotoCount(), port.getPhotoCount()));
            } else {
              binding.photoCount.setVisibility(View.GONE);
            }

            if (port.getReviewCount() > 0) {
              binding.reviewCount.setText(context.getResources().getQuantityString(R.plurals.review_plural, port.getReviewCount(), port.getReviewCount()));
            } else {
              binding.reviewCount.setVisibility(View.GONE);
            }

            binding.clickReceiver.setOnClickListener(view
              -> context.startActivity(PortDetailActivity.getActivityStartIntent(context, port, cruise, Source.CruiseDetail))
            );

            // Arrival and departure rows are hidden independently, so a stop with only a departure
            // time still shows that row.
            if (item.getArrivalDate() != null) {
              ZonedDateTime arrivalDate = item.getArrivalDate();
              binding.arrivalDateTime.setText(context.getString(R.string.arrive_depart_text_no_date, arrivalDate.format(timeFormatter)));
            } else {
              binding.arrivalView.setVisibility(View.GONE);
            }

            if (item.getDepartureDate() != null) {
              ZonedDateTime departureDate = item.getDepartureDate();
              binding.departureDateTime.setText(context.getString(R.string.arrive_depart_text_no_date, departureDate.format(timeFormatter)));
            } else {
              binding.departureView.setVisibility(View.GONE);
            }

            // The excursions button appears only when the port has at least one excursion.
            if (port.getExcursionCount() > 0) {
              binding.excursionsButton.setOnClickListener(view -> context.startActivity(ExcursionListActivity.getActivityStartIntent(context, port, cruise)));
            } else {
              binding.excursionsButton.setVisibility(View.GONE);
            }
          }
          parent.addView(binding.getRoot());
        } else {
          // A stop without a port reuses the port layout with the port-specific parts and the edit
          // button hidden, leaving only the day label set.
          CruiseDetailPortItemBinding sea = CruiseDetailPortItemBinding.inflate(layoutInflater);
          ImageView editItineraryButton = sea.editItineraryButton;
          TextView additionalInfo = sea.additionalInfo;
          TextView photoCount = sea.photoCount;
          TextView reviewCount = sea.reviewCount;
          LinearLayout arrivalAndDepartureView = sea.arrivalAndDepartureView;
          LinearLayout excursionsButton = sea.excursionsButton;

          photoCount.setVisibility(View.GONE);
          reviewCount.setVisibility(View.GONE);
          arrivalAndDepartureView.setVisibility(View.GONE);
          excursionsButton.setVisibility(View.GONE);

          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
          layoutParams.setMargins(0, 0, 0, 24);
          sea.getRoot().setLayoutParams(layoutParams);

          editItineraryButton.setVisibility(View.GONE);
          additionalInfo.setText(context.getString(R.string.day_number, position + 1));
          parent.addView(sea.getRoot());
        }
      }
    } else {
      // A day with no stops gets the same bare card as a stop without a port.
      CruiseDetailPortItemBinding binding = CruiseDetailPortItemBinding.inflate(layoutInflater);
      ImageView image = binding.image;
      ImageView editItineraryButton = binding.editItineraryButton;
      View clickReceiver = binding.clickReceiver;
      TextView additionalInfo = binding.additionalInfo;
      TextView name = binding.name;
      TextView photoCount = binding.photoCount;
      TextView reviewCount = binding.reviewCount;
      LinearLayout arrivalAndDepartureView = binding.arrivalAndDepartureView;
      LinearLayout arrivalView = binding.arrivalView;
      TextView arrivalDateTime = binding.arrivalDateTime;
      LinearLayout departureView = binding.departureView;
      TextView departureDateTime = binding.departureDateTime;
      LinearLayout excursionsButton = binding.excursionsButton;

      photoCount.setVisibility(View.GONE);
      reviewCount.setVisibility(View.GONE);
      arrivalAndDepartureView.setVisibility(View.GONE);
      excursionsButton.setVisibility(View.GONE);

      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(0, 0, 0, 24);
      binding.getRoot().setLayoutParams(layoutParams);

      editItineraryButton.setVisibility(View.GONE);
      additionalInfo.setText(context.getString(R.string.day_number, position + 1));
      parent.addView(binding.getRoot());
    }

    // The page is attached here and detached in destroyItem, which the PagerAdapter contract
    // requires.
    container.addView(parent);
    return parent;
  }

  /**
   * Builds the custom tab for a page. Day of week and month come from enum names, so they appear
   * in upper case, such as MONDAY and JANUARY.
   */
  public View getTabView(int position) {
    CalendarDayLayoutBinding layout = CalendarDayLayoutBinding.inflate(layoutInflater);
    TextView tvDayNum = layout.dayOfMonthText;
    TextView tvDayWeek = layout.dayOfWeekText;
    TextView monthText = layout.monthText;

    ZonedDateTime date = getEarliestDate().plusDays(position);

    tvDayNum.setText(String.valueOf(date.getDayOfMonth()));
    tvDayWeek.setText(date.getDayOfWeek().name());
    monthText.setText(date.getMonth().name());
    return layout.getRoot();
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    // object is the LinearLayout returned by instantiateItem for this position.
    container.removeView((View) object);
  }

  /**
   * Host hooks. startEditActivity receives the edit intent prepared for a port stop.
   */
  public interface Callback {
      void hideTabLayout();
      void goToDateCard(int dayPosition);
      void startEditActivity(Intent intent);
  }
}
