/*
 * Request body for asking a question; its text goes under the JSON key content, as in the answer
 * request.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AskQuestionRequest {

    @Expose
    @SerializedName("content")
    String question;

    public AskQuestionRequest(String question) {

        this.question = question;
    }
}
