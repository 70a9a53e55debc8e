/*
 * Holds one packing item's id, name and packed flag, readable only through getters because no
 * setters exist.
 */
package norrerel.carnival.cruiselinesdk.model.data;

public class PackingItemEntity {
    private long id;
    private String name;
    private boolean packed;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isPacked() {
        return packed;
    }
}
