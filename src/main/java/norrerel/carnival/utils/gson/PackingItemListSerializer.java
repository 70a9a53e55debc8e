/*
 * Turns a list of packing items into a JSON array of objects holding an id, a name and a packed
 * flag. The static helper builds a Gson instance with this serializer registered under the generic
 * list type. It then hands the list to that instance, which calls serialize to build the array
 * element by element.
 */
package norrerel.carnival.utils.gson;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import norrerel.carnival.model.PackingItem;

/**
 * Serializes an array of {@link PackingItem}'s into JSON
 */

public class PackingItemListSerializer implements JsonSerializer<ArrayList<PackingItem>> {

    /**
     * The same parameterized type is used for registration and for toJson; calling toJson with
     * only the object would look up the raw ArrayList class and skip this serializer.
     */
    public static String getPackingItemListJson(ArrayList<PackingItem> packingItems) {
        return new GsonBuilder()
                .registerTypeAdapter(new TypeToken<ArrayList<PackingItem>>(){}.getType(), new PackingItemListSerializer())
                .create()
                .toJson(packingItems, new TypeToken<ArrayList<PackingItem>>(){}.getType());
    }

    @Override
    public JsonElement serialize(ArrayList<PackingItem> packingItems, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray packingItemsJsonArray = new JsonArray();
        for (PackingItem packingItem : packingItems) {
            JsonObject packingItemJsonObj = new JsonObject();
            // A null id leaves the "id" key out of that object entirely instead of writing it as
            // null.
            if (packingItem.getId() != null) {
                packingItemJsonObj.addProperty("id", packingItem.getId());
            }
            packingItemJsonObj.addProperty("name", packingItem.getName());
            packingItemJsonObj.addProperty("packed", packingItem.isPacked());
            packingItemsJsonArray.add(packingItemJsonObj);
        }
        // An empty list gives an empty JSON array, "[]".
        return packingItemsJsonArray;
    }
}
