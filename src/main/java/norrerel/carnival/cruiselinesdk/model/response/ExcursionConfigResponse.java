/*
 * Carries the payment key from an excursion config reply. The nested deserializer reads
 * config.payment_key and passes it to the constructor, so the field is set once and never changes.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ExcursionConfigResponse {

    private final String paymentKey;

    public ExcursionConfigResponse(String paymentKey) {
        this.paymentKey = paymentKey;
    }

    public String getPaymentKey() {
        return paymentKey;
    }

    public static class Deserializer implements JsonDeserializer<ExcursionConfigResponse> {
        @Override
        public ExcursionConfigResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A top-level "config" object is required; when it is absent, get returns null and the
            // chained call throws instead of yielding a response.
            JsonObject config = json.getAsJsonObject().get("config").getAsJsonObject();

            return new ExcursionConfigResponse(config.get("payment_key").getAsString());
        }
    }
}
