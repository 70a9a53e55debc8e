/*
 * Part of the stand-in for the Authorize.Net Accept SDK (net.authorize:accept-sdk-android, not served here), which
 * answers unpaid: card data is validated for real, but encrypting it into a payment nonce is always refused with an
 * error response, as no payment gateway is reached.
 * EncryptTransactionResponse: the encrypted card data (the payment nonce) of a successful request; never made here.
 */
package net.authorize.acceptsdk.datamodel.transaction.response;

public final class EncryptTransactionResponse {

    private final String dataValue;

    private EncryptTransactionResponse(String dataValue) {
        this.dataValue = dataValue;
    }

    public String getDataValue() {
        return dataValue;
    }
}
