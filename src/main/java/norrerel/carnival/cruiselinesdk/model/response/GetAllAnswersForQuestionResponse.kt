/*
 * Pairs a question with its answers, which arrive under "answers" as an object holding a "results"
 * array.
 */
package norrerel.carnival.cruiselinesdk.model.response

import com.google.gson.annotations.SerializedName
import norrerel.carnival.cruiselinesdk.model.QuestionEntity

class GetAllAnswersForQuestionResponse {
    @SerializedName("answers")
    val answers: AnswersResultsResponse? = null

    @SerializedName("question")
    val question: QuestionEntity? = null
}
