/*
 * Runs the third excursion booking step, where the user picks a credit card or Google Pay and a
 * payment token is obtained before the host activity is told the step is done. The host activity,
 * cast in onAttach, supplies the ExcursionBookingDetails and excursion that almost every method
 * reads and writes; payment type 0 is card and 1 is Google Pay. setUpView restores the chosen type
 * and wires the card widget, and any card edit clears the stored token so complete must fetch a
 * new one. complete either reuses a stored token or, for a card, asks the presenter for a key.
 * onPaymentTokenFetched and saveGooglePayInfo write the result back into the booking details.
 */
package norrerel.carnival.ui.view.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.CardInfo;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.WalletConstants;
import com.stripe.android.model.Card;
import com.stripe.android.view.CardInputListener;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.databinding.ExcursionBookingStep3Binding;
import norrerel.carnival.model.ExcursionBookingDetails;
import norrerel.carnival.ui.presenter.ExcursionBookingStep3FragmentPresenter;

import timber.log.Timber;

@RequiresPresenter(ExcursionBookingStep3FragmentPresenter.class)
public abstract class ExcursionBookingStep3BaseFragment extends BaseFragment<ExcursionBookingStep3FragmentPresenter>
        implements CardInputListener {

    /**
     * Set in onCreateView and nulled in onDestroyView; the Google Pay readiness callback checks it
     * for null because it can arrive after the view is gone.
     */
    ExcursionBookingStep3Binding binding;

    private OnFragmentInteractionListener fragmentInteractionListener;

    /**
     * One instance serves the card number, expiry and CVC fields, so an edit to any of them voids
     * a token fetched for the earlier card details.
     */
    private final TextWatcher invalidatePaymentTokenWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // payment type 0 is credit card
            if (getBookingDetails().getPaymentType() == 0) {
                // Clearing the token makes complete fetch a fresh one instead of reusing a token
                // that no longer matches the typed card.
                getBookingDetails().setPaymentToken(null);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ExcursionBookingStep3Binding.inflate(inflater, container, false);
        CoordinatorLayout view = binding.getRoot();

        requireActivity().setTitle(R.string.excursion_booking_step_3);

        // Puts the padlock on the left and the subclass logo on the right of the secured-by label.
        binding.securedBy.setCompoundDrawablesWithIntrinsicBounds(getPadlockDrawable(),
                null,
                getSecuredByLogo(),
                null);

        // Runs before setUpView, which reads the presenter's payments client; the setup is keyed
        // on the excursion's vendor.
        getPresenter().setUpPaymentInfo(requireActivity(), getExcursion().getVendor());

        setUpView();

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken from requireActivity, not from the context; a host without the
        // interface fails here with a clearer ClassCastException message.
        if (context instanceof Activity) {
            try {
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, getBookingDetails and getExcursion throw NullPointerException because they
        // go through this listener.
        fragmentInteractionListener = null;
    }

    /**
     * A stored token finishes the step at once. For a card with no token, a null card from the
     * widget shows a toast, and a card that passes validateCreditCard starts a progress dialog and
     * a presenter key fetch. For Google Pay with no token nothing happens.
     */
    void complete() {
        hideKeyboard();

        if (!TextUtils.isEmpty(getBookingDetails().getPaymentToken())) {
            // use the token we already have
            fragmentInteractionListener.onStep3Completed();
        } else if (getBookingDetails().getPaymentType() == 0) {
            if (binding.cardInputWidget.getCard() == null) {
                showToast(getString(R.string.check_credit_card_info));
            } else if (validateCreditCard()) {
                showValidatingCardProgressDialog();
                getPresenter().fetchPaymentKeyToFetchPaymentToken();
            }
        }
    }

    public abstract boolean validateCreditCard();

    public abstract void fetchPaymentToken(String tokenJson);

    /**
     * The token is stored before the host is notified, so the host already sees it when
     * onStep3Completed runs.
     */
    public void onPaymentTokenFetched(String token) {
        getBookingDetails().setPaymentToken(token);
        getFragmentInteractionListener().onStep3Completed();
    }

    //
    // CardInputListener
    //

    @Override
    public void onCardComplete() {
        // Each completed card field copies the widget's current card into the booking details, and
        // showCreditCardView later refills the widget from them.
        saveCreditCardInfo();
    }

    @Override
    public void onExpirationComplete() {
        saveCreditCardInfo();
    }

    @Override
    public void onCvcComplete() {
        saveCreditCardInfo();
    }

    @Override
    public void onPostalCodeComplete() {
        saveCreditCardInfo();
    }

    @Override
    public void onFocusChange(String s) {
        // not implemented
    }

    protected CoordinatorLayout getCoordinatorLayout() {
        return binding.coordinatorLayout;
    }

    //
    // UI
    //

    public void setUpView() {
        // Amazon devices get card only, and Google Pay readiness is never queried.
        if (NorreRelApp.isAmazonDevice()) {
            onlyShowPaymentType(0);
        } else {
            IsReadyToPayRequest request = IsReadyToPayRequest.newBuilder()
                    .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                    .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                    .build();

            getPresenter().getPaymentsClient().isReadyToPay(request)
                    .addOnCompleteListener(task -> {
                        // The readiness result arrives asynchronously; without this check,
                        // onlyShowPaymentType would touch a null binding or listener.
                        if (binding == null || fragmentInteractionListener == null) {
                            // view already destroyed
                            return;
                        }
                        try {
                            // A true result leaves both payment buttons visible; false or an
                            // ApiException hides the button group and forces card.
                            boolean result = task.getResult(ApiException.class);
                            if (!result) {
                                // user can't use google pay - just show credit card
                                onlyShowPaymentType(0);
                            }
                        } catch (ApiException e1) {
                            // user can't use google pay - just show credit card
                            onlyShowPaymentType(0);
                        }
                    });
        }

        binding.complete.setOnClickListener(v -> complete());
        binding.editGooglePay.setOnClickListener(v -> chooseGooglePayCard());

        // if payment type is none, default to credit card
        if (getBookingDetails().getPaymentType() == -1) {
            // A type of -1 means nothing has been chosen yet.
            getBookingDetails().setPaymentType(0);
        }

        // A type other than 0 or 1 shows neither view here.
        if (getBookingDetails().getPaymentType() == 0) {
            showCreditCardView();
            binding.creditCardButton.setChecked(true);
        } else if (getBookingDetails().getPaymentType() == 1) {
            showGooglePayView();
            binding.creditCardButton.setChecked(false);
        }

        // Only a check of the credit card button is handled, and only when the type actually
        // changes. Re-checking card while card is already the type therefore keeps the token and
        // the Google Pay info.
        binding.paymentButtonGroup.setOnCheckedChangeListener((group, checkedId, isChecked, buttonId) -> {
            if (isChecked && buttonId == R.id.credit_card_button) {
                if (getBookingDetails().getPaymentType() != 0) {
                    showCreditCardView();

                    getBookingDetails().setPaymentType(0);

                    // because switched payment type, clear existing payment info
                    getBookingDetails().setPaymentToken(null);
                    getBookingDetails().clearGooglePayCardInfo();
                }
            }
        });

        // Runs after the listener is set, and only checks the credit card button when credit card
        // is the type restored above.
        if (getBookingDetails().getPaymentType() == 0) {
            binding.paymentButtonGroup.check(R.id.credit_card_button);
        }

        binding.cardInputWidget.setCardInputListener(this);
        // All three text watchers are the same shared instance.
        binding.cardInputWidget.setCardNumberTextWatcher(invalidatePaymentTokenWatcher);
        binding.cardInputWidget.setExpiryDateTextWatcher(invalidatePaymentTokenWatcher);
        binding.cardInputWidget.setCvcNumberTextWatcher(invalidatePaymentTokenWatcher);
    }

    public abstract Drawable getSecuredByLogo();

    //
    // Credit Card
    //

    void chooseGooglePayCard() {
        // Starts Google Pay card selection by asking the presenter for a payment key.
        getPresenter().fetchPaymentKeyToLoadPaymentData();
    }

    public abstract void loadPaymentData(String paymentToken);

    private void showCreditCardView() {
        binding.googlePayView.setVisibility(View.GONE);
        binding.cardInputWidget.setVisibility(View.VISIBLE);

        // Only the fields that were saved earlier are refilled; empty ones stay blank.
        if (!TextUtils.isEmpty(getBookingDetails().getCCNumber())) {
            binding.cardInputWidget.setCardNumber(getBookingDetails().getCCNumber());
        }
        if (!TextUtils.isEmpty(getBookingDetails().getCCExpMonth()) && !TextUtils.isEmpty(getBookingDetails().getCCExpYear())) {
            // Month and year are stored as strings and parsed here, so a non-numeric value throws
            // NumberFormatException.
            binding.cardInputWidget.setExpiryDate(Integer.parseInt(getBookingDetails().getCCExpMonth()), Integer.parseInt(getBookingDetails().getCCExpYear()));
        }
        if (!TextUtils.isEmpty(getBookingDetails().getCCCVC())) {
            binding.cardInputWidget.setCvcCode(getBookingDetails().getCCCVC());
        }
    }

    private void showGooglePayView() {
        binding.googlePayView.setVisibility(View.VISIBLE);
        binding.cardInputWidget.setVisibility(View.GONE);

        // Shows the saved card's description, or a no-card message when none has been chosen.
        if (getBookingDetails().getGooglePayCardInfo() != null) {
            binding.googlePayCardInfo.setText(getBookingDetails().getGooglePayCardInfo().getCardDescription());
        } else {
            binding.googlePayCardInfo.setText(R.string.no_card_chosen);
        }
    }

    // 0 shows the credit card view, 1 shows the Google Pay view
    public void onlyShowPaymentType(int paymentType) {
        // Hiding the group removes the choice, and writing the type keeps complete and setUpView
        // consistent with the view shown.
        binding.paymentButtonGroup.setVisibility(View.GONE);
        getBookingDetails().setPaymentType(paymentType);
        if (paymentType == 0) {
            showCreditCardView();
        } else if (paymentType == 1) {
            showGooglePayView();
        }
    }

    private void saveCreditCardInfo() {
        Card card = binding.cardInputWidget.getCard();

        // A null card from the widget leaves the previously saved card info in place.
        if (card != null) {
            getBookingDetails().setCCInfo(card);
        }

        binding.cardInputWidget.setCardInputListener(this);
        binding.cardInputWidget.setCardNumberTextWatcher(invalidatePaymentTokenWatcher);
        binding.cardInputWidget.setExpiryDateTextWatcher(invalidatePaymentTokenWatcher);
        binding.cardInputWidget.setCvcNumberTextWatcher(invalidatePaymentTokenWatcher);
    }

    //
    // Google Pay
    //

    public void saveGooglePayInfo(CardInfo cardInfo, String paymentToken) {
        // The card and its token are stored together, so the next complete reuses this token
        // directly.
        getBookingDetails().setGooglePayCardInfo(cardInfo);
        getBookingDetails().setPaymentToken(paymentToken);

        showGooglePayView();
    }

    public void onGooglePayError(Status status) {
        if (status != null) {
            Timber.e(status.toString());
        }
        // Any Google Pay error falls back to the card button. Through the listener set in
        // setUpView, this switches to card and clears the token and Google Pay info if the type
        // was not card already.
        binding.paymentButtonGroup.check(R.id.credit_card_button);
    }

    //
    // Helpers
    //

    private Drawable getPadlockDrawable() {
        return ContextCompat.getDrawable(getContext(), R.drawable.icon_padlock_sm);
    }

    public void showValidatingCardProgressDialog() {
        showProgressDialogFragment(getString(R.string.validating_card));
    }

    /**
     * Reads through the listener, so it works only between onAttach and onDetach.
     */
    public ExcursionBookingDetails getBookingDetails() {
        return fragmentInteractionListener.getBookingDetails();
    }

    public ExcursionEntity getExcursion() {
        return fragmentInteractionListener.getExcursion();
    }

    public OnFragmentInteractionListener getFragmentInteractionListener() {
        return fragmentInteractionListener;
    }

    /**
     * The host activity must implement this; it owns the booking details and excursion that this
     * fragment reads and edits.
     */
    public interface OnFragmentInteractionListener {
        void onStep3Completed();

        ExcursionEntity getExcursion();

        ExcursionBookingDetails getBookingDetails();
    }
}
