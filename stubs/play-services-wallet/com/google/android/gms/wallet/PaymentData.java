/*
 * Part of the stand-in for the Google Pay API (com.google.android.gms:play-services-wallet, not served here), which
 * answers unpaid: never ready to pay, and every payment request comes back cancelled.
 * PaymentData: what a completed payment request would hand back (the chosen card and its token). No request
 * completes here, so no result carries one.
 */
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {

    private final CardInfo cardInfo;
    private final PaymentMethodToken paymentMethodToken;

    private PaymentData(CardInfo cardInfo, PaymentMethodToken paymentMethodToken) {
        this.cardInfo = cardInfo;
        this.paymentMethodToken = paymentMethodToken;
    }

    /** The payment data in an activity result; none, since no payment request completes. */
    public static PaymentData getFromIntent(Intent data) {
        return null;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return paymentMethodToken;
    }
}
