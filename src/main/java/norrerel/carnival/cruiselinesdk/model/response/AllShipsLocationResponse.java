/*
 * Maps the JSON key ships to a list of ship location entries, returned as the stored list rather
 * than a copy.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.data.ShipLocationEntity;

public class AllShipsLocationResponse {

    @SerializedName(value = "ships")
    private ArrayList<ShipLocationEntity> shipLocationEntities;

    public ArrayList<ShipLocationEntity> getShipLocationEntities() {
        return shipLocationEntities;
    }
}
