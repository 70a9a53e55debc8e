/*
 * Gson model for a newsfeed reply. "code" and "errors" are read by field name but have no getters,
 * so only the "response" list of NewsfeedObjectEntity is exposed.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.NewsfeedObjectEntity;

public class NewsfeedAPIResponse {

    private int code;
    private List<String> errors;
    @SerializedName("response")
    private List<NewsfeedObjectEntity<?,?>> newsfeedObjectEntities;

    public List<NewsfeedObjectEntity<?, ?>> getNewsfeedObjectEntities() {
        return newsfeedObjectEntities;
    }
}
