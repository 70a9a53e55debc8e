/*
 * Implements the card payment hooks of ExcursionBookingStep3BaseFragment with Stripe, and also
 * supports Google Pay. For card entry, the card is validated locally, tokenized with the Stripe
 * key passed in, and the token id is stored in the booking details before onStep3Completed is
 * called. For Google Pay, a request from the presenter is resolved through AutoResolveHelper. The
 * result comes back in onActivityResult, which extracts the Stripe token id and card info from the
 * PaymentData and passes them to saveGooglePayInfo.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.CardInfo;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.base.ExcursionBookingStep3BaseFragment;

import timber.log.Timber;

public class ExcursionBookingStep3StripeFragment extends ExcursionBookingStep3BaseFragment {
    /**
     * Request code given to AutoResolveHelper.resolveTask and matched in onActivityResult.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 1;

    public static ExcursionBookingStep3StripeFragment newInstance() {
        return new ExcursionBookingStep3StripeFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LOAD_PAYMENT_DATA_REQUEST_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // The Google Pay payment method token is itself Stripe token JSON, so
                        // Token.fromString parses it and only its id is kept along with the card
                        // info.
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        CardInfo card = paymentData.getCardInfo();

                        Token token = Token.fromString(paymentData.getPaymentMethodToken().getToken());
                        String paymentInfo = token.getId();
                        saveGooglePayInfo(card, paymentInfo);
                        break;
                    case Activity.RESULT_CANCELED:
                        // A cancellation reports a null status, while a resolution error passes
                        // the Status taken from the intent.
                        onGooglePayError(null);
                        break;
                    case AutoResolveHelper.RESULT_ERROR:
                        Status status = AutoResolveHelper.getStatusFromIntent(data);
                        onGooglePayError(status);
                        break;
                }
                break;

        }
    }

    @Override
    public Drawable getSecuredByLogo() {
        return ContextCompat.getDrawable(getContext(), R.drawable.logo_stripe);
    }

    @Override
    public boolean validateCreditCard() {
        // Validation is synchronous; any failure shows the same generic message and returns false.
        if (!isValidCard()) {
            showSnackBar(getCoordinatorLayout(), getString(R.string.info_invalid));
            return false;
        }
        return true;
    }

    @Override
    public void loadPaymentData(String tokenizationKey) {
        // The dialog is hidden before the Google Pay sheet opens, and nothing is launched when the
        // presenter returns no request.
        hideDialog();
        PaymentDataRequest request =
                getPresenter().getStripePaymentDataRequest(getBookingDetails());
        if (request != null) {
            AutoResolveHelper.resolveTask(
                    getPresenter().getPaymentsClient().loadPaymentData(request),
                    requireActivity(),
                    LOAD_PAYMENT_DATA_REQUEST_CODE);
        }
    }

    @Override
    public void fetchPaymentToken(String stripeAPIKey) {
        Stripe stripe = new Stripe(requireContext());
        // Unlike the Authorize.net flow, success stores the token id itself and advances straight
        // to onStep3Completed through the listener.
        stripe.createToken(
                getCard(),
                stripeAPIKey,
                new TokenCallback() {
                    public void onSuccess(Token token) {
                        hideDialog();
                        getBookingDetails().setPaymentToken(token.getId());
                        getFragmentInteractionListener().onStep3Completed();
                    }

                    public void onError(Exception error) {
                        hideDialog();
                        Timber.e(error);
                        showToast(error.getLocalizedMessage());
                    }
                }
        );
    }

    private boolean isValidCard() {
        try {
            Card card = getCard();
            // Stripe's validateCard checks the number, the expiry date and the CVC together.
            return card.validateCard();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Expiry strings are parsed as ints. Non-numeric text throws NumberFormatException here, which
     * isValidCard treats as an invalid card.
     */
    private Card getCard() {
        return new Card(
                getBookingDetails().getCCNumber(),
                Integer.parseInt(getBookingDetails().getCCExpMonth()),
                Integer.parseInt(getBookingDetails().getCCExpYear()),
                getBookingDetails().getCCCVC());
    }
}
