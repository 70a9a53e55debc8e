/*
 * Part of the stand-in for the Authorize.Net Accept SDK (net.authorize:accept-sdk-android, not served here), which
 * answers unpaid: card data is validated for real, but encrypting it into a payment nonce is always refused with an
 * error response, as no payment gateway is reached.
 * EncryptTransactionObject: a request to encrypt card data for a merchant.
 */
package net.authorize.acceptsdk.datamodel.transaction;

import net.authorize.acceptsdk.datamodel.merchant.ClientKeyBasedMerchantAuthentication;

public final class EncryptTransactionObject extends TransactionObject {

    private final CardData cardData;
    private final ClientKeyBasedMerchantAuthentication merchantAuthentication;

    private EncryptTransactionObject(Builder builder) {
        super(builder.type);
        cardData = builder.cardData;
        merchantAuthentication = builder.merchantAuthentication;
    }

    public CardData getCardData() {
        return cardData;
    }

    public static final class Builder {

        private final TransactionType type;
        private CardData cardData;
        private ClientKeyBasedMerchantAuthentication merchantAuthentication;

        Builder(TransactionType type) {
            this.type = type;
        }

        public Builder cardData(CardData cardData) {
            this.cardData = cardData;
            return this;
        }

        public Builder merchantAuthentication(ClientKeyBasedMerchantAuthentication merchantAuthentication) {
            this.merchantAuthentication = merchantAuthentication;
            return this;
        }

        public EncryptTransactionObject build() {
            return new EncryptTransactionObject(this);
        }
    }
}
