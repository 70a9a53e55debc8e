/*
 * Unwraps the answers object of an answer reply, taking its list from the key results; the list is
 * null if that key is absent.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.AnswerEntity;

public class AnswerQuestionResponseAnswerResponse {

    @SerializedName("results")
    ArrayList<AnswerEntity> answers;

    public ArrayList<AnswerEntity> getAnswers() {

        return answers;
    }


}
