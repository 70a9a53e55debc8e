/*
 * Holds a ship from "ship" and a list of venue entities read from the "features" key rather than a
 * key named after venues. Both stay null when their keys are absent.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;
import norrerel.carnival.cruiselinesdk.model.data.VenueEntity;

public class VenuesResponse {
    @SerializedName("ship")
    private CruiseShipEntity cruiseShipEntity;

    @SerializedName("features")
    private List<VenueEntity> venueEntities;

    public CruiseShipEntity getCruiseShipEntity() {
        return cruiseShipEntity;
    }

    public List<VenueEntity> getVenueEntities() {
        return venueEntities;
    }
}
