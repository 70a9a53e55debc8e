/*
 * Stand-in for the app's backend: an error answer. It is written as
 * {"code":status,"errors":{"<code>":"<message>"},"response":payload}, the form the app's
 * ApiClient.getErrors reads (field errors go in response.errors with an empty top-level map).
 */
package norrerel.stubserver;

import com.google.gson.JsonElement;

final class ApiError extends RuntimeException {
    final int status;
    final String code;
    final JsonElement response;

    ApiError(int status, String code, String message) {
        this(status, code, message, null);
    }

    ApiError(int status, String code, String message, JsonElement response) {
        super(message);
        this.status = status;
        this.code = code;
        this.response = response;
    }
}
