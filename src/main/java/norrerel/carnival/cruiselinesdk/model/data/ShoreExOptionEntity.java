/*
 * Acts as the abstract base for excursion options, holding a description, additional info, a
 * required flag, a type, an include-in-total flag and an id. It parcels these in a fixed order
 * that subclasses extend by calling super first and then writing their own fields. Gson skips the
 * id because it is transient. Subclass deserializers set the id through deseralizeCommonItems
 * after Gson maps the rest.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

public abstract class ShoreExOptionEntity implements Parcelable{

    /**
     * Transient, so Gson never reads or writes it; only setId fills it.
     */
    private transient String id;

    private String description;

    @SerializedName("additional_info")
    private String additionalInfo;

    private boolean required;

    private String type;

    @SerializedName("include_in_total")
    private boolean includeInTotal;

    public ShoreExOptionEntity() { }

    /**
     * The reads must match writeToParcel field for field; subclass constructors read their own
     * fields after this returns.
     */
    protected ShoreExOptionEntity(Parcel in) {
        id = in.readString();
        description = in.readString();
        additionalInfo = in.readString();
        required = in.readByte() != 0;
        type = in.readString();
        includeInTotal = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) { this.id = id; }

    public String getDescription() {
        return description;
    }

    public String getAdditionalInfo() { return additionalInfo; }

    public boolean isRequired() { return required; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public boolean shouldIncludeInTotal() { return includeInTotal; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(description);
        dest.writeString(additionalInfo);
        dest.writeByte((byte) (required ? 1 : 0));
        dest.writeString(type);
        dest.writeByte((byte) (includeInTotal ? 1 : 0));
    }

    abstract static class Deserializer<E extends ShoreExOptionEntity> implements JsonDeserializer<E> {

        /**
         * True only when "id" exists and is not JSON null.
         */
        static boolean isValidKey(JsonObject jsonObject) {
            return jsonObject.has("id") && !jsonObject.get("id").isJsonNull();
        }

        void deseralizeCommonItems(JsonObject jsonObject, E entity) {
            // the id may be a string or a number
            JsonPrimitive id = jsonObject.get("id").getAsJsonPrimitive();
            // This requires "id" to be a JSON primitive. Numbers are cut to an int, so 42 gives
            // "42" and 42.9 gives "42".
            if(id.isString())
                entity.setId(id.getAsString());
            else
                entity.setId(Integer.toString(id.getAsNumber().intValue()));
        }
    }

}
