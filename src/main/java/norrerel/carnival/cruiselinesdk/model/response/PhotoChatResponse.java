/*
 * Chat reply variant that adds the PhotoEntity found under "object" to the fields it inherits from
 * ChatResponse.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.PhotoEntity;

public class PhotoChatResponse extends ChatResponse{

    @SerializedName("object")
    private PhotoEntity photoEntity;

    public PhotoEntity getPhotoEntity() {
        return photoEntity;
    }
}
