/*
 * Request body that sends an answer's text under the JSON key content.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerQuestionRequest {

    /**
     * Expose only matters if Gson is set to skip unannotated fields.
     */
    @Expose
    @SerializedName("content")
    String answerText;

    public AnswerQuestionRequest(String answerText) {

        this.answerText = answerText;
    }
}
