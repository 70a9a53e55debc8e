/*
 * Gson model for a port list reply; the "ports" object is read into a SearchCollection of
 * PortEntity, which the getter returns unchanged.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.PortEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;

public class PortsResponse {

    @SerializedName("ports")
    private SearchCollection<PortEntity> portSearchCollection;

    public SearchCollection<PortEntity> getPortSearchCollection() {
        return portSearchCollection;
    }
}
