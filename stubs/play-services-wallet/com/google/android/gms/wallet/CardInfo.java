/*
 * Part of the stand-in for the Google Pay API (com.google.android.gms:play-services-wallet, not served here), which
 * answers unpaid: never ready to pay, and every payment request comes back cancelled.
 * CardInfo: the description of a chosen card, kept by the app in a Parcel.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public final class CardInfo implements Parcelable {

    public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel in) {
            return new CardInfo(in.readString());
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };

    private final String cardDescription;

    private CardInfo(String cardDescription) {
        this.cardDescription = cardDescription;
    }

    public String getCardDescription() {
        return cardDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardDescription);
    }
}
