/*
 * Holds the ship attribute list read from "ship_attributes". The final field starts as null, but
 * Gson sets it reflectively while parsing.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.ShipAttributeEntity;

public class ShipAttributeResponse {
    @SerializedName("ship_attributes")
    @Expose
    private final List<ShipAttributeEntity> shipAttributes = null;


    public List<ShipAttributeEntity> getShipAttributes() {
        return shipAttributes;
    }

}
