/*
 * Gson model that reads the single "pic" object of a reply into a PhotoEntity returned by its
 * getter.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.PhotoEntity;

public class PhotoResponse {

    @SerializedName("pic")
    private PhotoEntity photoEntity;

    public PhotoEntity getPhotoEntity() {
        return photoEntity;
    }


}
