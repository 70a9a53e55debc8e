/*
 * Reads the key destinations into a list of destination entities, returning the stored list itself
 * rather than a copy.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.data.DestinationEntity;

public class DestinationResponse {

    @SerializedName(value = "destinations")
    private ArrayList<DestinationEntity> destinationEntities;

    public ArrayList<DestinationEntity> getDestinationEntities() {
        return destinationEntities;
    }
}
