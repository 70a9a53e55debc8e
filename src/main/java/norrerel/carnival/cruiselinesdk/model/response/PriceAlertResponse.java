/*
 * Builds a map from cabin-type key to PriceAlertEntity out of a price-alert reply. The nested
 * deserializer first takes the cruise's price set from "prices", then one set from each
 * "prices_sponsored" entry. It passes each set through updatePriceAlertEntityMap, so every key
 * ends with its lowest price. Watchlist items then attach a watch id, start price and creation
 * date to keys already in the map. A JSON array input yields an empty map.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import norrerel.carnival.cruiselinesdk.model.data.PriceAlertEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

public class PriceAlertResponse  {

    private final HashMap<String, PriceAlertEntity> priceMap;

    public PriceAlertResponse(HashMap<String, PriceAlertEntity> priceMap) {
        this.priceMap = priceMap;
    }

    public HashMap<String, PriceAlertEntity> getPriceMap() {
        return priceMap;
    }

    public static class Deserializer implements JsonDeserializer<PriceAlertResponse> {

        // Adds new cabin types and keeps the lowest price for known ones.
        private static void updatePriceAlertEntityMap(HashMap<String, PriceAlertEntity> priceAlertEntityMap,
                                                      JsonObject priceSet, long cruiseId) {

            for (Map.Entry<String, JsonElement> stringJsonElementEntry : priceSet.entrySet()) {
                // The first time a key appears, an entity is created with that price and the
                // cruise id.
                if (!priceAlertEntityMap.containsKey(stringJsonElementEntry.getKey())) {
                    // A value that is not numeric makes getAsDouble throw, which ends the whole
                    // deserialization.
                    PriceAlertEntity priceAlertEntity = new PriceAlertEntity(stringJsonElementEntry.getKey(), stringJsonElementEntry.getValue().getAsDouble(), cruiseId);
                    priceAlertEntityMap.put(stringJsonElementEntry.getKey(), priceAlertEntity);
                } else {
                    double currentPrice = stringJsonElementEntry.getValue().getAsDouble();

                    // Only a strictly lower price replaces the stored one. For example, 500.0 from
                    // "prices", then 450.0 and 470.0 from sponsors, leaves 450.0, whatever order
                    // the sponsors come in.
                    if (currentPrice < priceAlertEntityMap.get(stringJsonElementEntry.getKey()).getCurrentPrice()) {
                        priceAlertEntityMap.get(stringJsonElementEntry.getKey()).setCurrentPrice(currentPrice);
                    }
                }

            }

        }

        @Override
        public PriceAlertResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // An array reply is answered with an empty map before any object keys are read.
            if (json.isJsonArray()) {
                return new PriceAlertResponse(new HashMap<String, PriceAlertEntity>());
            }

            // This Gson is used only to read the watchlist "created" values into DateObject.
            Gson gson = new Gson();

            JsonElement element = json.getAsJsonObject();

            HashMap<String, PriceAlertEntity> priceAlertEntityMap = new HashMap<>();

            JsonObject primaryObject = element.getAsJsonObject();
            // The id is read as a long and turned back into text because the price objects are
            // keyed by it; for example, 12345 becomes the key "12345". A missing "cruise" or
            // "cruise_id" throws.
            String cruiseId = String.valueOf(primaryObject.getAsJsonObject("cruise").get("cruise_id").getAsLong());

            JsonElement pricesElement = primaryObject.get("prices");

            // "prices" is optional: when it is missing or not an object, it is skipped and only
            // sponsored prices fill the map.
            if (null != pricesElement && pricesElement.isJsonObject()) {
                JsonObject prices = pricesElement.getAsJsonObject().getAsJsonObject(cruiseId);

                // Only the first entry under the cruise key is used, and its value must be an
                // object mapping cabin keys to prices.
                Map.Entry<String, JsonElement> entry = prices.entrySet().iterator().next();
                JsonObject priceSet = entry.getValue().getAsJsonObject();
                updatePriceAlertEntityMap(priceAlertEntityMap, priceSet, Long.parseLong(cruiseId));
            }


            // Unlike "prices", this key is read with no presence check, so the reply must contain
            // it as an array.
            JsonArray pricesSponsored = primaryObject.getAsJsonArray("prices_sponsored");

            for (JsonElement sponsor : pricesSponsored) {

                JsonObject data = sponsor.getAsJsonObject();

                // Each sponsor's "data" object is looked up by the same cruise id text as
                // "prices".
                JsonObject prices = data.getAsJsonObject("data").getAsJsonObject(cruiseId);

                Map.Entry<String, JsonElement> entry = prices.entrySet().iterator().next();
                JsonObject priceSet = entry.getValue().getAsJsonObject();
                updatePriceAlertEntityMap(priceAlertEntityMap, priceSet, Long.parseLong(cruiseId));
            }


            // An explicit null watchlist is skipped, but the key itself must be present, because
            // get on a missing key returns null.
            if (!primaryObject.get("watchlist").isJsonNull()) {
                JsonArray watchList = primaryObject.getAsJsonArray("watchlist");

                for (JsonElement jsonElement : watchList) {

                    JsonObject item = jsonElement.getAsJsonObject();
                    String roomCode = item.getAsJsonObject("cabin_type").get("value").getAsString();

                    // Watch items whose cabin type has no price in the map are dropped.
                    if (priceAlertEntityMap.containsKey(roomCode)) {
                        PriceAlertEntity entity = priceAlertEntityMap.get(roomCode);
                        entity.setWatchingInfo(item.get("id").getAsLong(), item.get("start_price").getAsDouble(), gson.fromJson(item.get("created"), DateObject.class));
                    }
                }
            }

            return new PriceAlertResponse(priceAlertEntityMap);
        }
    }
}
