/*
 * Prepares Google Pay for the third booking step. It fetches the booking's Stripe publishable key
 * from the server, builds a payments client for the build's environment, and assembles the payment
 * data request. The key lives in paymentKey, set by the fetch's success handler on the main
 * thread. The two fetchPaymentKeyTo methods poll it on a computation thread and pass it to a
 * fragment method once it appears, or report an error once the fetch has ended without it.
 * setUpPaymentInfo must run before those methods, since only it starts the fetch they wait on.
 */
package norrerel.carnival.ui.presenter;

import android.app.Activity;

import com.evernote.android.state.State;
import com.google.android.gms.wallet.CardRequirements;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import java.util.Arrays;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.ApiConfig;
import norrerel.carnival.model.ExcursionBookingDetails;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.base.ExcursionBookingStep3BaseFragment;

/**
 * Presenter for {@link ExcursionBookingStep3BaseFragment}
 */
public class ExcursionBookingStep3FragmentPresenter
        extends NetworkingPresenter<ExcursionBookingStep3BaseFragment> {

    /**
     * One id is for the key fetch and one for the work that waits on it; both waiting methods
     * share the second id.
     */
    private static final int FETCH_PAYMENT_KEY_RESTARTABLE_ID = 1;
    private static final int DO_WITH_PAYMENT_KEY_RESTARTABLE_ID = 2;

    @State volatile String paymentKey;
    /**
     * Null until setUpPaymentInfo has run.
     */
    private PaymentsClient paymentsClient;

    /**
     * Fetches the {@link String} publishable key
     * and initializes the {@link PaymentsClient}
     *
     * @param bookingId the {@link String} excursion's booking id
     */
    public void setUpPaymentInfo(Activity activity, String bookingId) {
        // The key is requested before the client is built; the fetch is asynchronous, so building
        // the client does not wait for it.
        fetchPaymentKey(bookingId);

        // Initialize a Google Pay API client for the environment matching the build type.
        if (ApiClient.getBuildType().equals(ApiConfig.Build.PROD)) {
            paymentsClient =
                    Wallet.getPaymentsClient(
                            activity,
                            new Wallet.WalletOptions.Builder()
                                    .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                                    .build());
        } else {
            paymentsClient =
                    Wallet.getPaymentsClient(
                            activity,
                            new Wallet.WalletOptions.Builder()
                                    .setEnvironment(WalletConstants.ENVIRONMENT_TEST)
                                    .build());
        }
    }

    private void fetchPaymentKey(String bookingId) {
        // Skips the request when a key is already held, such as one restored from saved state, so
        // a repeated call issues no network request.
        if (paymentKey == null) {
            restartableFirst(FETCH_PAYMENT_KEY_RESTARTABLE_ID,
                    () -> ApiClient.getExcursionService()
                            .getPaymentKey(bookingId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                    (view, response) -> {

                        // The two fetchPaymentKeyTo methods wait on this field, and they proceed
                        // once it is set, or fail once the fetch has ended without it.
                        paymentKey = response.getResponseBody().getPaymentKey();
                    },
                    getOnNetworkErrorAction(null)
            );

            start(FETCH_PAYMENT_KEY_RESTARTABLE_ID);
        }
    }

    /**
     * Waits for the payment key, then calls the fetchPaymentToken
     * method in the fragment
     */
    public void fetchPaymentKeyToFetchPaymentToken() {
        restartableFirst(DO_WITH_PAYMENT_KEY_RESTARTABLE_ID,
                () -> Observable.fromCallable(() -> {
                    // Busy-polls on the computation scheduler until the key arrives or
                    // isUnsubscribed reports the key fetch as unsubscribed. Both conditions read
                    // state that other threads change.
                    while (paymentKey == null && !isUnsubscribed(FETCH_PAYMENT_KEY_RESTARTABLE_ID))
                        ;
                    // A key still null after the loop means the fetch ended without one. The
                    // exception goes to showGenericErrorDialog instead of fetchPaymentToken.
                    if (paymentKey == null)
                        throw new IllegalStateException("The payment key could not be fetched");

                    return paymentKey;
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                ExcursionBookingStep3BaseFragment::fetchPaymentToken,
                BaseFragment::showGenericErrorDialog
        );

        start(DO_WITH_PAYMENT_KEY_RESTARTABLE_ID);
    }

    /**
     * Waits for the payment key, then calls the loadPaymentData
     * method in the fragment
     */
    public void fetchPaymentKeyToLoadPaymentData() {
        // Same wait as fetchPaymentKeyToFetchPaymentToken, registered under the same id, but the
        // key goes to loadPaymentData.
        restartableFirst(DO_WITH_PAYMENT_KEY_RESTARTABLE_ID,
                () -> Observable.fromCallable(() -> {
                    while (paymentKey == null && !isUnsubscribed(FETCH_PAYMENT_KEY_RESTARTABLE_ID)) ;
                    if (paymentKey == null)
                        throw new IllegalStateException("The payment key could not be fetched");

                    return paymentKey;
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                ExcursionBookingStep3BaseFragment::loadPaymentData,
                BaseFragment::showGenericErrorDialog
        );

        start(DO_WITH_PAYMENT_KEY_RESTARTABLE_ID);
    }

    /**
     * Null until setUpPaymentInfo has run.
     */
    public PaymentsClient getPaymentsClient() {
        return paymentsClient;
    }

    public PaymentDataRequest getStripePaymentDataRequest(
            ExcursionBookingDetails excursionBookingDetails) {
        // The amount the user must pay is turned into a plain decimal string and sent as a final
        // total in US dollars.
        String totalPrice = excursionBookingDetails.getTotalUserHasToPay().toPlainString();
        // Both raw card and tokenized card payments are accepted, on four networks: Amex,
        // Discover, Visa and Mastercard.
        PaymentDataRequest.Builder request =
                PaymentDataRequest.newBuilder()
                        .setTransactionInfo(
                                TransactionInfo.newBuilder()
                                        .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                                        .setTotalPrice(totalPrice)
                                        .setCurrencyCode("USD")
                                        .build())
                        .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                        .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                        .setCardRequirements(
                                CardRequirements.newBuilder()
                                        .addAllowedCardNetworks(Arrays.asList(
                                                WalletConstants.CARD_NETWORK_AMEX,
                                                WalletConstants.CARD_NETWORK_DISCOVER,
                                                WalletConstants.CARD_NETWORK_VISA,
                                                WalletConstants.CARD_NETWORK_MASTERCARD))
                                        .build());

        // Asks Google Pay to tokenize the card for the Stripe gateway, using paymentKey as it
        // stands when this method is called.
        PaymentMethodTokenizationParameters params =
                PaymentMethodTokenizationParameters.newBuilder()
                        .setPaymentMethodTokenizationType(
                                WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
                        .addParameter("gateway", "stripe")
                        .addParameter("stripe:publishableKey", paymentKey)
                        .addParameter("stripe:version", "7.0.0")
                        .build();

        // The tokenization parameters must be attached to the builder before build produces the
        // final request.
        request.setPaymentMethodTokenizationParameters(params);

        return request.build();
    }
}
