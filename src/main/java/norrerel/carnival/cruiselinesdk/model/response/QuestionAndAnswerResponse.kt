/*
 * Gson model for a Q&A page, holding a question list, liked ids and answers grouped under string
 * keys. The LinkedHashMap keeps those keys in the order Gson reads them.
 */
package norrerel.carnival.cruiselinesdk.model.response

import com.google.gson.annotations.SerializedName
import norrerel.carnival.cruiselinesdk.model.AnswerEntity
import norrerel.carnival.cruiselinesdk.model.QuestionEntity

class QuestionAndAnswerResponse {
    @SerializedName("my_likes")
    var myLikes: ArrayList<Int>? = null
    @SerializedName("results")
    var questions: ArrayList<QuestionEntity>? = null
    @SerializedName("answers")
    var answerMap = LinkedHashMap<String, ArrayList<AnswerEntity>>()
}
