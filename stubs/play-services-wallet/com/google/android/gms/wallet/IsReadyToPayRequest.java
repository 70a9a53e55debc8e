/*
 * Part of the stand-in for the Google Pay API (com.google.android.gms:play-services-wallet, not served here), which
 * answers unpaid: never ready to pay, and every payment request comes back cancelled.
 * IsReadyToPayRequest: the payment methods the app would accept.
 */
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

public final class IsReadyToPayRequest {

    private final List<Integer> allowedPaymentMethods = new ArrayList<>();

    private IsReadyToPayRequest() {
    }

    public static Builder newBuilder() {
        return new IsReadyToPayRequest().new Builder();
    }

    public final class Builder {

        private Builder() {
        }

        public Builder addAllowedPaymentMethod(int paymentMethod) {
            allowedPaymentMethods.add(paymentMethod);
            return this;
        }

        public IsReadyToPayRequest build() {
            return IsReadyToPayRequest.this;
        }
    }
}
