/*
 * Part of the stand-in for the Authorize.Net Accept SDK (net.authorize:accept-sdk-android, not served here), which
 * answers unpaid: card data is validated for real, but encrypting it into a payment nonce is always refused with an
 * error response, as no payment gateway is reached.
 * TransactionType: the kind of request; only encryption of card data is used.
 */
package net.authorize.acceptsdk.datamodel.transaction;

public enum TransactionType {
    SDK_TRANSACTION_ENCRYPTION
}
