/*
 * Gson wrapper that reads the "results" array into a list of AnswerEntity, which is empty by
 * default.
 */
package norrerel.carnival.cruiselinesdk.model.response

import com.google.gson.annotations.SerializedName
import norrerel.carnival.cruiselinesdk.model.AnswerEntity

class AnswersResultsResponse {

    @SerializedName("results")
    val allAnswers: ArrayList<AnswerEntity> = ArrayList()
}
