/*
 * Read-only record of a friendship, holding a nullable numeric status plus its created and updated
 * dates as parsed by Gson.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

public class FriendShipEntity {
    private Integer status;
    private DateObject updated;
    private DateObject created;

    public Integer getStatus() {
        return status;
    }

    public DateObject getUpdated() {
        return updated;
    }

    public DateObject getCreated() {
        return created;
    }
}
