/*
 * Reads a ship, its location and the timestamp key parsed into a DateObject, which is exposed as
 * getLastUpdated.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;
import norrerel.carnival.cruiselinesdk.model.data.LocationEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

public class CruiseShipLocationResponse {

    @SerializedName(value = "ship")
    private CruiseShipEntity cruiseShipEntity;

    /**
     * Has no SerializedName, so the JSON key is the field name location.
     */
    private LocationEntity location;

    @SerializedName(value = "timestamp")
    private DateObject lastUpdated;

    public CruiseShipEntity getCruiseShipEntity() {
        return cruiseShipEntity;
    }

    public LocationEntity getLocation() {
        return location;
    }

    public DateObject getLastUpdated() {
        return lastUpdated;
    }
}
