/*
 * Wraps any endpoint's payload, taken from the JSON key response, together with a status code and
 * a list of error messages.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class APIResponse<T> {

    private final int code;

    private final List<String>errors;

    @SerializedName(value = "response")
    private T responseBody;

    /**
     * A directly built instance starts with no errors and a null body.
     */
    public APIResponse(int code){
        this.code = code;
        this.errors = new ArrayList<>();
    }

    public List<String> getErrors() {
        return errors;
    }

    public int getCode() {
        return code;
    }

    public T getResponseBody() {
        return responseBody;
    }
}
