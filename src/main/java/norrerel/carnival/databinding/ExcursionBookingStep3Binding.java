/*
 * Binds the excursion_booking_step_3 layout to typed fields, among them a Stripe CardInputWidget
 * and the app's PaymentTypeButton and RadioCheckableGroup views. inflate creates the tree and
 * hands its root to bind, which resolves nine child ids in order and throws on the first that is
 * missing, so a returned binding never holds a null view. Nothing but the final view references is
 * stored.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.android.view.CardInputWidget;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.PaymentTypeButton;
import norrerel.carnival.ui.view.custom.RadioCheckableGroup;

/**
 * Constructed only from bind; coordinatorLayout refers to the same root object as rootView.
 */
public final class ExcursionBookingStep3Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout body;

  /**
   * Holds a view from the Stripe Android SDK, so the layout must declare that exact class at
   * card_input_widget for bind to succeed.
   */
  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final Button complete;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final PaymentTypeButton creditCardButton;

  @NonNull
  public final Button editGooglePay;

  @NonNull
  public final TextView googlePayCardInfo;

  @NonNull
  public final LinearLayout googlePayView;

  @NonNull
  public final RadioCheckableGroup paymentButtonGroup;

  @NonNull
  public final TextView securedBy;

  private ExcursionBookingStep3Binding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout body, @NonNull CardInputWidget cardInputWidget,
      @NonNull Button complete, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull PaymentTypeButton creditCardButton, @NonNull Button editGooglePay,
      @NonNull TextView googlePayCardInfo, @NonNull LinearLayout googlePayView,
      @NonNull RadioCheckableGroup paymentButtonGroup, @NonNull TextView securedBy) {
    this.rootView = rootView;
    this.body = body;
    this.cardInputWidget = cardInputWidget;
    this.complete = complete;
    this.coordinatorLayout = coordinatorLayout;
    this.creditCardButton = creditCardButton;
    this.editGooglePay = editGooglePay;
    this.googlePayCardInfo = googlePayCardInfo;
    this.googlePayView = googlePayView;
    this.paymentButtonGroup = paymentButtonGroup;
    this.securedBy = securedBy;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExcursionBookingStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent; the view is inflated detached and then
   * added, so bind receives the layout's root rather than the parent.
   */
  @NonNull
  public static ExcursionBookingStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.excursion_booking_step_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExcursionBookingStep3Binding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, which makes it the value read after any break out of
    // the labelled block.
    int id;
    missingId: {
      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.card_input_widget;
      // findChildViewById infers its return type from this assignment, so a view of another class
      // under this id throws ClassCastException instead of the missing-view error.
      CardInputWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.complete;
      Button complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      // Cast rather than looked up, and placed after complete; a root of any other class fails
      // here with ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.credit_card_button;
      PaymentTypeButton creditCardButton = ViewBindings.findChildViewById(rootView, id);
      if (creditCardButton == null) {
        break missingId;
      }

      id = R.id.edit_google_pay;
      Button editGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (editGooglePay == null) {
        break missingId;
      }

      id = R.id.google_pay_card_info;
      TextView googlePayCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (googlePayCardInfo == null) {
        break missingId;
      }

      id = R.id.google_pay_view;
      LinearLayout googlePayView = ViewBindings.findChildViewById(rootView, id);
      if (googlePayView == null) {
        break missingId;
      }

      id = R.id.payment_button_group;
      RadioCheckableGroup paymentButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentButtonGroup == null) {
        break missingId;
      }

      id = R.id.secured_by;
      TextView securedBy = ViewBindings.findChildViewById(rootView, id);
      if (securedBy == null) {
        break missingId;
      }

      return new ExcursionBookingStep3Binding((CoordinatorLayout) rootView, body, cardInputWidget,
          complete, coordinatorLayout, creditCardButton, editGooglePay, googlePayCardInfo,
          googlePayView, paymentButtonGroup, securedBy);
    }
    // Example: with every view present except google_pay_view, id holds R.id.google_pay_view when
    // the break fires, and getResourceName turns it into the package-qualified name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
