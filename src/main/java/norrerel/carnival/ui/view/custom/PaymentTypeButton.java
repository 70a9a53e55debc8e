/*
 * Checkable text button for choosing a payment type, styled in code and carrying the checked state
 * into its drawable state. That lets the selector background and text colors follow the state.
 * setChecked notifies registered listeners, a click only ever checks the button, and
 * setCheckedSilently changes the look without notifying. The checked value is saved and restored
 * with the view's instance state.
 */
package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.utils.DimenUtil;

public class PaymentTypeButton extends AppCompatTextView implements RadioCheckable {
  /**
   * Added to the drawable state while checked so the selectors can match the checked state.
   */
  private static final int[] checkedStateSet = {
      android.R.attr.state_checked
  };
  private boolean checked;
  /**
   * True while listeners are being notified; it blocks nested notification.
   */
  private boolean broadcasting;

  private ArrayList<OnCheckedChangeListener> onCheckedChangeListeners;

  public PaymentTypeButton(Context context) {
    super(context);
    init(context);
  }

  public PaymentTypeButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PaymentTypeButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    int innerMargin = DimenUtil.dimenToPx(R.dimen.single_margin);
    int doubleMargin = DimenUtil.dimenToPx(R.dimen.double_margin);
    float textSize = DimenUtil.getDimenValue(R.dimen.x_small_text);

    setCompoundDrawablePadding(innerMargin);
    setPadding(doubleMargin, doubleMargin, doubleMargin, doubleMargin);
    setClickable(true);
    setFocusable(true);
    setGravity(Gravity.CENTER);
    setTextSize(textSize);
    setBackgroundResource(R.drawable.selector_checkable_payment_button);
    setTextColor(ContextCompat.getColorStateList(context,
        R.color.selector_text_checkable_gray_to_app_blue));

    checked = false;
    broadcasting = false;

    onCheckedChangeListeners = new ArrayList<>();
  }

  @Override
  public void addOnCheckChangeListener(OnCheckedChangeListener listener) {
    onCheckedChangeListeners.add(listener);
  }

  @Override
  public void removeOnCheckChangeListener(OnCheckedChangeListener listener) {
    onCheckedChangeListeners.remove(listener);
  }

  @Override
  public int[] onCreateDrawableState(int extraSpace) {
    // Increase view state space to include space for checked state set
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    // mergeDrawableStates fills the slot reserved above.
    if (isChecked()) {
      mergeDrawableStates(drawableState, checkedStateSet);
    }
    return drawableState;
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  public void setChecked(boolean checked) {
    // An unchanged value is a no-op, with no redraw and no callbacks.
    if (this.checked != checked) {
      this.checked = checked;
      refreshDrawableState();

      // Avoid infinite recursions if setChecked() is called from a listener
      if (broadcasting) {
        // A nested call stores and draws the new value without notifying; the outer loop reads the
        // field each time, so later listeners get the newer value.
        return;
      }

      broadcasting = true;
      if (onCheckedChangeListeners != null && !onCheckedChangeListeners.isEmpty()) {
        for (OnCheckedChangeListener listener : onCheckedChangeListeners) {
          listener.onCheckedChanged(this, this.checked);
        }
      }
      broadcasting = false;
    }
  }

  @Override
  public boolean performClick() {
    /* When clicked, set the checked state */
    setChecked(true);
    // The button is checked before the click listener runs, so clicking a checked button never
    // unchecks it; only toggle or setChecked can.
    return super.performClick();
  }

  @Override
  public void toggle() {
    setChecked(!checked);
  }

  public void setCheckedSilently(boolean checked) {
    // Same change as setChecked but with no listener callbacks.
    if (this.checked != checked) {
      this.checked = checked;
      refreshDrawableState();
    }
  }

  static class SavedState extends BaseSavedState {
    boolean checked;

    SavedState(Parcelable superState) {
      super(superState);
    }

    private SavedState(Parcel in) {
      super(in);
      // Reads back the boxed Boolean written by writeValue below, in the same order.
      checked = (Boolean) in.readValue(null);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeValue(checked);
    }

    @Override
    public String toString() {
      return "SegmentedCheckableButton.SavedState{"
          + Integer.toHexString(System.identityHashCode(this))
          + " checked=" + checked + "}";
    }

    public static final Parcelable.Creator<SavedState> CREATOR =
        new Parcelable.Creator<SavedState>() {
          public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
          }

          public SavedState[] newArray(int size) {
            return new SavedState[size];
          }
        };
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState ss = new SavedState(superState);
    ss.checked = isChecked();
    return ss;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // The cast expects the state produced by onSaveInstanceState above.
    SavedState ss = (SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());
    // Goes through setChecked, so listeners hear the restored value when it differs.
    setChecked(ss.checked);
    requestLayout();
  }
}
