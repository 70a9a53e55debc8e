/*
 * Implements the card payment hooks of ExcursionBookingStep3BaseFragment with the Authorize.net
 * Accept SDK. Card data is rebuilt from the booking details each time it is needed and validated
 * synchronously. Tokenization authenticates with a login ID resource and the client key passed in,
 * then hands the encrypted data value to onPaymentTokenFetched. Google Pay is not supported here,
 * and loadPaymentData throws.
 */
package norrerel.carnival.ui.view;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import net.authorize.acceptsdk.AcceptSDKApiClient;
import net.authorize.acceptsdk.ValidationCallback;
import net.authorize.acceptsdk.datamodel.merchant.ClientKeyBasedMerchantAuthentication;
import net.authorize.acceptsdk.datamodel.transaction.CardData;
import net.authorize.acceptsdk.datamodel.transaction.EncryptTransactionObject;
import net.authorize.acceptsdk.datamodel.transaction.TransactionObject;
import net.authorize.acceptsdk.datamodel.transaction.TransactionType;
import net.authorize.acceptsdk.datamodel.transaction.callbacks.EncryptTransactionCallback;
import net.authorize.acceptsdk.datamodel.transaction.response.EncryptTransactionResponse;
import net.authorize.acceptsdk.datamodel.transaction.response.ErrorTransactionResponse;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.base.ExcursionBookingStep3BaseFragment;

import timber.log.Timber;

public class ExcursionBookingStep3AuthorizeNetFragment extends ExcursionBookingStep3BaseFragment {

    public static ExcursionBookingStep3AuthorizeNetFragment newInstance() {
        return new ExcursionBookingStep3AuthorizeNetFragment();
    }

    @Override
    public void setUpView() {
        super.setUpView();

        // Called after the base setup so the restriction to payment type 0 overrides whatever the
        // base configured.
        onlyShowPaymentType(0);
    }

    @Override
    public Drawable getSecuredByLogo() {
        return ContextCompat.getDrawable(requireContext(), R.drawable.icon_authorize_logo);
    }

    @Override
    public boolean validateCreditCard() {
        // validateCardData returns its result directly; the callback is used only to show the
        // first error message in a snackbar, and success needs no action.
        return getCardData().validateCardData(new ValidationCallback() {
            @Override
            public void OnValidationSuccessful() {

            }

            @Override
            public void OnValidationFailed(ErrorTransactionResponse errorTransactionResponse) {
                showSnackBar(getCoordinatorLayout(), errorTransactionResponse.getFirstErrorMessage().getMessageText());
            }
        });
    }

    @Override
    public void fetchPaymentToken(String clientKey) {
        // Merchant authentication pairs the login ID string resource with the client key passed
        // in, and the transaction then carries the same card data used for validation.
        ClientKeyBasedMerchantAuthentication merchantAuthentication = ClientKeyBasedMerchantAuthentication
                .createMerchantAuthentication(getString(R.string.rfad_api_login_id_prod), clientKey);
        EncryptTransactionObject transaction = TransactionObject.createTransactionObject(TransactionType.SDK_TRANSACTION_ENCRYPTION)
                .cardData(getCardData())
                .merchantAuthentication(merchantAuthentication)
                .build();

        AcceptSDKApiClient apiClient = new AcceptSDKApiClient.Builder(getContext(), AcceptSDKApiClient.Environment.PRODUCTION)
                .build();

        // Both callbacks hide the dialog first so it closes on either outcome; an error is logged
        // and replaced by a generic toast, while success forwards the encrypted data value.
        apiClient.getTokenWithRequest(transaction, new EncryptTransactionCallback() {
            @Override
            public void onErrorReceived(ErrorTransactionResponse error) {
                hideDialog();
                Timber.e(error.getFirstErrorMessage().toString());
                showToast(getString(R.string.check_credit_card_info));
            }

            @Override
            public void onEncryptionFinished(EncryptTransactionResponse response) {
                hideDialog();
                onPaymentTokenFetched(response.getDataValue());
            }
        });
    }

    @Override
    public void loadPaymentData(String tokenizationKey) {
        // Always throws a RuntimeException, so the Google Pay path must not be reached with this
        // fragment.
        throwGooglePayError();
    }

    private void throwGooglePayError() {
        throw new RuntimeException("Google Pay isn't ready for Authorize.net");
    }

    /**
     * A fresh CardData object is built on each call, so validation and tokenization both see the
     * current booking values.
     */
    private CardData getCardData() {
        return new CardData.Builder(getBookingDetails().getCCNumber(), getBookingDetails().getCCExpMonth(), getBookingDetails().getCCExpYear())
                .cvvCode(getBookingDetails().getCCCVC())
                .build();
    }
}
