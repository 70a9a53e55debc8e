/*
 * Parsed reply to posting an answer: the question under the key question and its answers, which
 * arrive wrapped in an object whose list sits under results.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.QuestionEntity;

public class AnswerQuestionResponse {

    @SerializedName("question")
    QuestionEntity question;

    @SerializedName("answers")
    AnswerQuestionResponseAnswerResponse answers;

    public QuestionEntity getQuestion() {

        return question;
    }

    public AnswerQuestionResponseAnswerResponse getAnswers() {
        return answers;
    }
}
