/*
 * Models a dropdown-style excursion option whose choices come from the JSON "options" array. Those
 * choices travel through an Android parcel after the fields the base class writes. Its nested
 * Deserializer first maps the fields with a plain Gson. It then stamps the type as "DROPDOWN" and
 * fills the id through the base helper, so the id is set only after Gson has filled everything
 * else.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ShoreExDropdownOptionEntity extends ShoreExOptionEntity {
    public static final String TYPE = "DROPDOWN";

    public static final Parcelable.Creator<ShoreExDropdownOptionEntity> CREATOR = new Parcelable.Creator<ShoreExDropdownOptionEntity>() {
        @Override
        public ShoreExDropdownOptionEntity createFromParcel(Parcel in) {
            return new ShoreExDropdownOptionEntity(in);
        }

        @Override
        public ShoreExDropdownOptionEntity[] newArray(int size) {
            return new ShoreExDropdownOptionEntity[size];
        }
    };

    @SerializedName("options")
    private ArrayList<ShoreExDropDownChoiceEntity> dropDownChoiceEntities;

    public ShoreExDropdownOptionEntity() { }

    protected ShoreExDropdownOptionEntity(Parcel in) {
        super(in);
        // The choices are read after super(in) because writeToParcel writes the base fields first
        // and the typed list last; changing either order shifts every later read.
        dropDownChoiceEntities = in.createTypedArrayList(ShoreExDropDownChoiceEntity.CREATOR);
    }

    public ArrayList<ShoreExDropDownChoiceEntity> getDropDownChoiceEntities() {
        return dropDownChoiceEntities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.dropDownChoiceEntities);
    }

    public static class Deserializer extends ShoreExOptionEntity.Deserializer<ShoreExDropdownOptionEntity> {
        @Override
        public ShoreExDropdownOptionEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A fresh Gson has no adapter for this class, so this call cannot loop back into this
            // deserializer; the transient base id stays null until deseralizeCommonItems runs.
            Gson gson = new Gson();
            JsonObject jsonObject = json.getAsJsonObject();
            ShoreExDropdownOptionEntity entity = gson.fromJson(jsonObject, ShoreExDropdownOptionEntity.class);
            entity.setType(TYPE);
            deseralizeCommonItems(jsonObject, entity);
            return entity;
        }
    }
}
