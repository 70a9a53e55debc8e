/*
 * Wraps the "qa" payload with the liked ids from "my_likes", an empty list until set.
 */
package norrerel.carnival.cruiselinesdk.model.response

import com.google.gson.annotations.SerializedName

class QandA {
    @SerializedName("qa")
    var response: QuestionAndAnswerResponse? = null
    @SerializedName("my_likes")
    var myLikes: ArrayList<Long> = ArrayList()
}
