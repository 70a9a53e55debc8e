/*
 * Reads a ship and its deck cam list; with no SerializedName, the JSON keys are the field names
 * ship and cams.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.CamEntity;
import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;

public class DeckCamsResponse {

    private CruiseShipEntity ship;

    private List<CamEntity> cams;

    public  CruiseShipEntity getCruiseShip () {
        return ship;
    }

    public List<CamEntity> getDeckCams() {
        return cams;
    }
}
