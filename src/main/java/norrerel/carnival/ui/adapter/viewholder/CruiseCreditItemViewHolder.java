/*
 * Holds a long-clickable cruise credit card and fills it from a CruiseCredit: the assignee, a
 * 'Book by:' date, a used marker and the cruise line icon.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import norrerel.carnival.databinding.CruiseCreditItemCardBinding;
import norrerel.carnival.model.database.CruiseCredit;
import norrerel.carnival.utils.glide.GlideUtil;

public class CruiseCreditItemViewHolder extends RecyclerView.ViewHolder {
  public CruiseCreditItemCardBinding binding;

  public CruiseCreditItemViewHolder(View view) {
    super(view);
    binding = CruiseCreditItemCardBinding.bind(view);
    view.setLongClickable(true);
  }

  public void bind(CruiseCredit cruiseCredit) {
    CruiseCreditItemCardBinding b = binding;
    b.name.setText(cruiseCredit.assignedTo);
    ZonedDateTime bookByDateTime = cruiseCredit.getBookByDate();
    // The day is not padded, so day 7 shows as 7, and the month is abbreviated in the default
    // locale.
    DateTimeFormatter format = DateTimeFormatter.ofPattern("MMM d, yyyy");
    String dateText = "Book by: " + bookByDateTime.format(format);
    b.bookByDate.setText(dateText);
    // The status matches 'used' in any letter case; INVISIBLE keeps the marker's space so the
    // layout does not shift.
    b.usedText.setVisibility(cruiseCredit.status.equalsIgnoreCase("used") ? View.VISIBLE : View.INVISIBLE);
    GlideUtil.loadCruiseLineIcon(cruiseCredit.cruiseLine.getIconURL(), binding.cruiselineIcon);
  }
}
