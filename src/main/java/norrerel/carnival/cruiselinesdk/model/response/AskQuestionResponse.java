/*
 * Parsed reply to asking a question, holding the question object from the JSON key question.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.QuestionEntity;

public class AskQuestionResponse {

    @SerializedName("question")
    QuestionEntity question;

    public QuestionEntity getQuestion() {

        return question;
    }


}
