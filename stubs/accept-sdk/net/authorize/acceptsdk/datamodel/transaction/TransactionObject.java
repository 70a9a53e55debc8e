/*
 * Part of the stand-in for the Authorize.Net Accept SDK (net.authorize:accept-sdk-android, not served here), which
 * answers unpaid: card data is validated for real, but encrypting it into a payment nonce is always refused with an
 * error response, as no payment gateway is reached.
 * TransactionObject: a request of a TransactionType, begun with createTransactionObject.
 */
package net.authorize.acceptsdk.datamodel.transaction;

public abstract class TransactionObject {

    private final TransactionType type;

    TransactionObject(TransactionType type) {
        this.type = type;
    }

    public static EncryptTransactionObject.Builder createTransactionObject(TransactionType type) {
        return new EncryptTransactionObject.Builder(type);
    }
}
