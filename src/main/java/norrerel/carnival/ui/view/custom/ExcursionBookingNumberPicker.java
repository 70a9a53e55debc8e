package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrerel.carnival.R;
import norrerel.carnival.databinding.ExcursionBookingOptionNumberPickerItemBinding;

/**
 * A row with minus and plus buttons around an editable count, with price, total and optional info
 * texts. Count changes reach the listener as raw text.
 */
public class ExcursionBookingNumberPicker extends LinearLayout {

  private OnCountChangedListener countChangedListener;
  private OnLearnMoreClickListener learnMoreClickListener;

  TextView description;
  TextView ageClarification;
  TextView learnMoreButton;
  Button minusButton;
  EditText count;
  Button plusButton;
  TextView price;
  TextView total;
  TextView additionalInfo;

  public ExcursionBookingNumberPicker(Context context) {
    super(context);
    initializeViews(context);
  }

  public ExcursionBookingNumberPicker(Context context, AttributeSet attr) {
    super(context, attr);
    initializeViews(context);
  }

  public ExcursionBookingNumberPicker(Context context, AttributeSet attr,
                                      int defStyle) {
    super(context, attr, defStyle);
    initializeViews(context);
  }

  public ExcursionBookingNumberPicker(Context context, AttributeSet attr,
                                      int defStyleAttr, int defStyleRes) {
    super(context, attr, defStyleAttr, defStyleRes);
    initializeViews(context);
  }

  /**
   * Inits all of the UI components
   */
  private void initializeViews(Context context) {
    LayoutInflater inflater = (LayoutInflater)
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Passing this as the root attaches the inflated views directly to this LinearLayout, so
    // bind() on the returned root finds them.
    View rootView = inflater.inflate(R.layout.excursion_booking_option_number_picker_item, this);
    ExcursionBookingOptionNumberPickerItemBinding binding = ExcursionBookingOptionNumberPickerItemBinding.bind(rootView);
    description = binding.description;
    ageClarification = binding.ageClarification;
    learnMoreButton = binding.learnMoreButton;
    minusButton = binding.minus;
    count = binding.count;
    plusButton = binding.plus;
    price = binding.price;
    total = binding.total;
    additionalInfo = binding.additional;

    minusButton.setOnClickListener(v -> onMinusClicked());
    plusButton.setOnClickListener(v -> onPlusClicked());
    learnMoreButton.setOnClickListener(v -> onLearnMoreClicked());
    // afterTextChanged runs for button presses, typing and setCount alike, so the listener sees
    // programmatic changes too.
    count.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        onCountChanged(editable);
      }
    });
  }

  /**
   * Sets the description of the category
   */
  public void setDescription(String description) {
    this.description.setText(description);
  }

  /**
   * Sets the category subtext if necessary, otherwise hides it.
   *
   * @param additionalInfo String to be set.
   */
  public void setAdditionalInfo(String additionalInfo) {
    // Null or empty text hides the row. Non-empty text only sets the text and leaves the
    // visibility as it is.
    if (TextUtils.isEmpty(additionalInfo)) {
      hideAdditionalInfo();
    } else {
      this.additionalInfo.setText(additionalInfo);
    }
  }

  /**
   * Hides the additional info
   */
  public void hideAdditionalInfo() {
    additionalInfo.setVisibility(GONE);
  }

  /**
   * Sets the count number text
   */
  public void setCount(String text) {
    count.setText(text);
  }

  /**
   * Sets the total for this category
   */
  public void setTotal(String total) {
    this.total.setText(total);
  }

  /**
   * Set the original price
   */
  public void setPrice(String price) {
    this.price.setText(price);
  }

  /**
   * Sets the text for where the current age ranges are mapped to
   */
  public void setAgeClarificationText(String text) {
    ageClarification.setText(text);
    // The age clarification stays as the layout defines it until text is set here.
    ageClarification.setVisibility(VISIBLE);
  }

  /**
   * On count change listener.
   */
  public void setOnCountChangedListener(OnCountChangedListener onCountChangedListener) {
    this.countChangedListener = onCountChangedListener;
  }

  /**
   * On learn more listener.
   */
  public void setLearnMoreClickListener(OnLearnMoreClickListener learnMoreClickListener) {
    this.learnMoreClickListener = learnMoreClickListener;
    // The learn-more button is made visible only once a listener is set.
    learnMoreButton.setVisibility(VISIBLE);
  }

  /**
   * Reacts when the plus button is pressed.
   */
  void onPlusClicked() {
    // Empty or non-numeric count text is taken as zero.
    int count = parseCount();
    this.count.setText(Integer.toString(count + 1));
  }

  /**
   * Reacts when the minus button is pressed.
   */
  void onMinusClicked() {
    int count = parseCount();
    // The minus button never takes the count below zero. Typed text is not limited this way.
    if (count > 0) {
      this.count.setText(Integer.toString(count - 1));
    }
  }

  /**
   * Reads the count text as a number, or zero when it is empty or not a number.
   */
  private int parseCount() {
    try {
      return Integer.parseInt(this.count.getText().toString());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * On click listener.
   */
  void onLearnMoreClicked() {
    if (learnMoreClickListener != null) {
      learnMoreClickListener.onLearnMoreClicked();
    }
  }

  /**
   * Passes the changed count text on to the listener.
   */
  void onCountChanged(Editable editable) {
    if (countChangedListener != null) {
      // The listener gets the text as entered, except that an empty field is passed as "0".
      countChangedListener.onCountChanged(editable.length() == 0 ? "0" : editable.toString());
    }
  }

  /**
   * Interface for a OnCountChangedListener. A value is stored in the EditText when the plus and
   * minus button are hit.
   */
  public interface OnCountChangedListener {
    void onCountChanged(String count);
  }

  /**
   * On click listener.
   */
  public interface OnLearnMoreClickListener {
    void onLearnMoreClicked();
  }
}
