/*
 * Part of the stand-in for the Authorize.Net Accept SDK (net.authorize:accept-sdk-android, not served here), which
 * answers unpaid: card data is validated for real, but encrypting it into a payment nonce is always refused with an
 * error response, as no payment gateway is reached.
 * ValidationCallback: told whether card data passed validation.
 */
package net.authorize.acceptsdk;

import net.authorize.acceptsdk.datamodel.transaction.response.ErrorTransactionResponse;

public interface ValidationCallback {
    void OnValidationSuccessful();

    void OnValidationFailed(ErrorTransactionResponse errorTransactionResponse);
}
