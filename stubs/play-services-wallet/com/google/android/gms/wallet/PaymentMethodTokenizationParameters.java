/*
 * Part of the stand-in for the Google Pay API (com.google.android.gms:play-services-wallet, not served here), which
 * answers unpaid: never ready to pay, and every payment request comes back cancelled.
 * PaymentMethodTokenizationParameters: how a paid card would be tokenized (type and gateway parameters).
 */
package com.google.android.gms.wallet;

import android.os.Bundle;

public final class PaymentMethodTokenizationParameters {

    private final Bundle parameters = new Bundle();
    private int tokenizationType;

    private PaymentMethodTokenizationParameters() {
    }

    public static Builder newBuilder() {
        return new PaymentMethodTokenizationParameters().new Builder();
    }

    public final class Builder {

        private Builder() {
        }

        public Builder setPaymentMethodTokenizationType(int type) {
            tokenizationType = type;
            return this;
        }

        public Builder addParameter(String name, String value) {
            parameters.putString(name, value);
            return this;
        }

        public PaymentMethodTokenizationParameters build() {
            return PaymentMethodTokenizationParameters.this;
        }
    }
}
