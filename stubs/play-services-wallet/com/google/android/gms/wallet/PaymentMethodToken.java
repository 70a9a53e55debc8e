/*
 * Part of the stand-in for the Google Pay API (com.google.android.gms:play-services-wallet, not served here), which
 * answers unpaid: never ready to pay, and every payment request comes back cancelled.
 * PaymentMethodToken: the gateway's token for a paid card.
 */
package com.google.android.gms.wallet;

public final class PaymentMethodToken {

    private final String token;

    private PaymentMethodToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
