/*
 * Part of the stand-in for the Authorize.Net Accept SDK (net.authorize:accept-sdk-android, not served here), which
 * answers unpaid: card data is validated for real, but encrypting it into a payment nonce is always refused with an
 * error response, as no payment gateway is reached.
 * AcceptSDKApiClient: takes an encryption request and answers on the main thread: the card data's validation error,
 * or else the refusal.
 */
package net.authorize.acceptsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.authorize.acceptsdk.datamodel.transaction.EncryptTransactionObject;
import net.authorize.acceptsdk.datamodel.transaction.callbacks.EncryptTransactionCallback;
import net.authorize.acceptsdk.datamodel.transaction.response.ErrorTransactionResponse;

public final class AcceptSDKApiClient {

    public enum Environment {
        SANDBOX,
        PRODUCTION
    }

    private final Environment environment;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AcceptSDKApiClient(Environment environment) {
        this.environment = environment;
    }

    public void getTokenWithRequest(EncryptTransactionObject transaction, EncryptTransactionCallback callback) {
        transaction.getCardData().validateCardData(new ValidationCallback() {
            @Override
            public void OnValidationSuccessful() {
                ErrorTransactionResponse refusal = ErrorTransactionResponse.withMessage("ENCRYPTION_REFUSED",
                        "Card data cannot be encrypted: no payment gateway is reachable (" + environment + ").");
                mainHandler.post(() -> callback.onErrorReceived(refusal));
            }

            @Override
            public void OnValidationFailed(ErrorTransactionResponse error) {
                mainHandler.post(() -> callback.onErrorReceived(error));
            }
        });
    }

    public static final class Builder {

        private final Environment environment;

        public Builder(Context context, Environment environment) {
            this.environment = environment;
        }

        public AcceptSDKApiClient build() {
            return new AcceptSDKApiClient(environment);
        }
    }
}
