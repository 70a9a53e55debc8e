package norrerel.carnival.cruiselinesdk.model.data;

/**
 * An aspect of a ship that a full cruise review rates (embarkation, dining, ...). active is the
 * raw 0/1 the server sends.
 */
public class ShipAttributeEntity {
    private long id;
    private String name;
    private String detail;
    private int priority;
    private int active;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public int getPriority() {
        return priority;
    }

    public int getActive() {
        return active;
    }
}
