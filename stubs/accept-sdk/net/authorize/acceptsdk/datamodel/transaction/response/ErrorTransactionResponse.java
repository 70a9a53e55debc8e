/*
 * Part of the stand-in for the Authorize.Net Accept SDK (net.authorize:accept-sdk-android, not served here), which
 * answers unpaid: card data is validated for real, but encrypting it into a payment nonce is always refused with an
 * error response, as no payment gateway is reached.
 * ErrorTransactionResponse: a failed validation or request, with its error messages.
 */
package net.authorize.acceptsdk.datamodel.transaction.response;

import net.authorize.acceptsdk.datamodel.common.Message;

import java.util.Collections;
import java.util.List;

public final class ErrorTransactionResponse {

    private final List<Message> errorMessages;

    private ErrorTransactionResponse(List<Message> errorMessages) {
        this.errorMessages = errorMessages;
    }

    public static ErrorTransactionResponse withMessage(String code, String text) {
        return new ErrorTransactionResponse(Collections.singletonList(new Message(code, text)));
    }

    public Message getFirstErrorMessage() {
        return errorMessages.get(0);
    }
}
