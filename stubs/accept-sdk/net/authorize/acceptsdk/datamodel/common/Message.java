/*
 * Part of the stand-in for the Authorize.Net Accept SDK (net.authorize:accept-sdk-android, not served here), which
 * answers unpaid: card data is validated for real, but encrypting it into a payment nonce is always refused with an
 * error response, as no payment gateway is reached.
 * Message: one error of a response, a code and a text.
 */
package net.authorize.acceptsdk.datamodel.common;

public final class Message {

    private final String messageCode;
    private final String messageText;

    public Message(String messageCode, String messageText) {
        this.messageCode = messageCode;
        this.messageText = messageText;
    }

    public String getMessageText() {
        return messageText;
    }

    @Override
    public String toString() {
        return messageCode + ": " + messageText;
    }
}
