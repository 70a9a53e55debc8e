/*
 * Part of the stand-in for the Authorize.Net Accept SDK (net.authorize:accept-sdk-android, not served here), which
 * answers unpaid: card data is validated for real, but encrypting it into a payment nonce is always refused with an
 * error response, as no payment gateway is reached.
 * CardData: a card's number, expiry month and year and, optionally, its code, checked by validateCardData: the number
 * is 13 to 19 digits passing the Luhn check; the month is 1 to 12; the year has 2 or 4 digits; the card has not
 * expired (it is good through its expiry month); a code given is 3 or 4 digits.
 */
package net.authorize.acceptsdk.datamodel.transaction;

import net.authorize.acceptsdk.ValidationCallback;
import net.authorize.acceptsdk.datamodel.transaction.response.ErrorTransactionResponse;

import java.util.Calendar;

public final class CardData {

    private final String cardNumber;
    private final String expirationMonth;
    private final String expirationYear;
    private final String cvvCode;

    private CardData(Builder builder) {
        cardNumber = builder.cardNumber;
        expirationMonth = builder.expirationMonth;
        expirationYear = builder.expirationYear;
        cvvCode = builder.cvvCode;
    }

    /**
     * @return whether the card data is valid; the callback is told the same, with the first error found
     */
    public boolean validateCardData(ValidationCallback callback) {
        ErrorTransactionResponse error = findError();
        if (error == null) {
            callback.OnValidationSuccessful();
            return true;
        }
        callback.OnValidationFailed(error);
        return false;
    }

    private ErrorTransactionResponse findError() {
        if (!isDigits(cardNumber, 13, 19) || !passesLuhn(cardNumber)) {
            return ErrorTransactionResponse.withMessage("INVALID_CARD_NUMBER", "The card number is invalid.");
        }
        if (!isDigits(expirationMonth, 1, 2) || Integer.parseInt(expirationMonth) < 1 || Integer.parseInt(expirationMonth) > 12) {
            return ErrorTransactionResponse.withMessage("INVALID_EXPIRATION_MONTH", "The expiration month is invalid.");
        }
        if (!isDigits(expirationYear, 2, 2) && !isDigits(expirationYear, 4, 4)) {
            return ErrorTransactionResponse.withMessage("INVALID_EXPIRATION_YEAR", "The expiration year is invalid.");
        }
        int year = Integer.parseInt(expirationYear) + (expirationYear.length() == 2 ? 2000 : 0);
        int month = Integer.parseInt(expirationMonth);
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        if (year < thisYear || (year == thisYear && month < thisMonth)) {
            return ErrorTransactionResponse.withMessage("CARD_EXPIRED", "The card has expired.");
        }
        if (cvvCode != null && !isDigits(cvvCode, 3, 4)) {
            return ErrorTransactionResponse.withMessage("INVALID_CVV", "The card code is invalid.");
        }
        return null;
    }

    private static boolean isDigits(String text, int minLength, int maxLength) {
        if (text == null || text.length() < minLength || text.length() > maxLength) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) < '0' || text.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    /** From the rightmost digit, every second digit is doubled (less 9 when over 9); the sum must end in 0. */
    private static boolean passesLuhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    public static final class Builder {

        private final String cardNumber;
        private final String expirationMonth;
        private final String expirationYear;
        private String cvvCode;

        public Builder(String cardNumber, String expirationMonth, String expirationYear) {
            this.cardNumber = cardNumber;
            this.expirationMonth = expirationMonth;
            this.expirationYear = expirationYear;
        }

        public Builder cvvCode(String cvvCode) {
            this.cvvCode = cvvCode;
            return this;
        }

        public CardData build() {
            return new CardData(this);
        }
    }
}
