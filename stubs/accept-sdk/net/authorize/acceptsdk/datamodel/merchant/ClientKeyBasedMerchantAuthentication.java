/*
 * Part of the stand-in for the Authorize.Net Accept SDK (net.authorize:accept-sdk-android, not served here), which
 * answers unpaid: card data is validated for real, but encrypting it into a payment nonce is always refused with an
 * error response, as no payment gateway is reached.
 * ClientKeyBasedMerchantAuthentication: the merchant's API login id with its public client key.
 */
package net.authorize.acceptsdk.datamodel.merchant;

public final class ClientKeyBasedMerchantAuthentication {

    private final String apiLoginId;
    private final String clientKey;

    private ClientKeyBasedMerchantAuthentication(String apiLoginId, String clientKey) {
        this.apiLoginId = apiLoginId;
        this.clientKey = clientKey;
    }

    public static ClientKeyBasedMerchantAuthentication createMerchantAuthentication(String apiLoginId, String clientKey) {
        return new ClientKeyBasedMerchantAuthentication(apiLoginId, clientKey);
    }
}
