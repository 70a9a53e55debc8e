/*
 * Turns a JSON object whose members each hold an array into a map from member name to a list of
 * Pic, one list per member. Deserializer does the work. Pic carries a photo under the key "0", the
 * user under "login" and a review ship id.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrerel.carnival.cruiselinesdk.model.data.PhotoEntity;
import norrerel.carnival.cruiselinesdk.model.data.UserEntity;

public class ReviewPics {
    final HashMap<String, List<Pic>> reviewPics = new HashMap<>();

    public HashMap<String, List<Pic>> getReviewPics() {
        return reviewPics;
    }

    public static class Deserializer implements JsonDeserializer<ReviewPics> {
        @Override
        public ReviewPics deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ReviewPics reviewPics = new ReviewPics();
            List<Pic> pics;

            try {

                // Any exception is caught and ignored, including a root that is not an object or a
                // member value that is not an array. The result then keeps only the entries added
                // before the failure.
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    Type type = new TypeToken<ArrayList<Pic>>() {}.getType();
                    // A new default Gson parses each array, so adapters registered on the calling
                    // context are not applied to Pic.
                    pics = new Gson().fromJson(entry.getValue().getAsJsonArray(), type);

                    reviewPics.getReviewPics().put(entry.getKey(), pics);
                }

            } catch (Exception e) {
            }

            return reviewPics;
        }
    }

    public static class Pic {

        @Expose
        @SerializedName("0")
        PhotoEntity pic;
        @Expose
        @SerializedName("login")
        private UserEntity user;

        @Expose
        @SerializedName("review_ship_id")
        private Integer reviewShipId;

        public PhotoEntity getPic() {
            return pic;
        }

        public Integer getReviewShipId() {
            return reviewShipId;
        }

        public UserEntity getUser() {
            return user;
        }
    }


}
